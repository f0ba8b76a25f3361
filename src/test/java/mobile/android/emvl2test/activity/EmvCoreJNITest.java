/*
 * Runs a qPBOC quick transaction through EmvCoreJNI against a contactless card scripted in
 * TransAPDU. The card answers the two SELECTs, GET PROCESSING OPTIONS and one READ RECORD with TLV
 * built by tlv(), and returns 6A82 to anything else. The test then checks the online result, the
 * requested tags written to resp, the PAN held by the kernel, the packed request and track 2.
 */
package mobile.android.emvl2test.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.symevan.emv.EMVApp;
import com.symevan.utils.StringUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * A qPBOC quick transaction on the stand-in kernel with a contactless card that asks to go
 * online.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class EmvCoreJNITest {

    /**
     * Length is the value's hex length divided by 2, written as two hex digits. For example,
     * tlv("9f36", "0001") gives "9f36020001".
     */
    static String tlv(String tag, String value) {
        return tag + String.format("%02x", value.length() / 2) + value;
    }

    @Test
    public void quickTransactionGoesOnline() {
        final String aid = "a000000333010101";
        TransAPDU card = new TransAPDU() {
            public byte[] onTransmitApdu(byte[] apdu) {
                String c = StringUtils.convertBytesToHex(apdu);
                String r = "6a82";
                // A SELECT by name with a 14-byte (0x0e) name. Characters 10 to 38 echo that name
                // back as tag 84, and the reply lists the single application with priority 01.
                if (c.startsWith("00a404000e")) {
                    r = tlv("6f", tlv("84", c.substring(10, 38)) + tlv("a5", tlv("bf0c",
                            tlv("61", tlv("4f", aid) + tlv("87", "01"))))) + "9000";
                } else if (c.startsWith("00a4040008" + aid)) {
                    r = tlv("6f", tlv("84", aid) + tlv("a5", tlv("9f38", "9f66049f02069f37045f2a02"))) + "9000";
                } else if (c.startsWith("80a8")) {
                    // The AFL 08010100 gives SFI 0x08 >> 3 = 1, records 1 to 1, which is why only
                    // record 1 of SFI 1 is read. CID 80 is what makes the transaction go online.
                    r = tlv("77", tlv("82", "7c00") + tlv("94", "08010100") + tlv("9f36", "0001")
                            + tlv("9f26", "1122334455667788") + tlv("9f27", "80")) + "9000";
                } else if (c.equals("00b2010c00")) {
                    r = tlv("70", tlv("57", "6222021234567890d261220112345f") + tlv("5a", "6222021234567890")) + "9000";
                }
                return StringUtils.convertHexToBytes(r);
            }

            public String onGetDataPath() {
                return "/sdcard/";
            }
        };
        EmvCoreJNI core = new EmvCoreJNI();
        core.addTransMethod(card);
        EMVApp app = new EMVApp();
        app.setAID("A000000333");
        // The registered AID A000000333 is a prefix of the card's A000000333010101.
        assertEquals(0, core.addApp(app));
        // The amount is given as twelve digits, in minor units.
        core.EmvQTransParamInit("000000000100");

        byte[] resp = new byte[32];
        int ret = core.EmvQTrans("250".getBytes(), StringUtils.convertHexToBytes("9f279f26"), resp);
        assertEquals(EmvCoreJNI.ONLINE_M, ret);
        // Tags come back in the order requested: 9F27 01 80, then 9F26 08 with the 8-byte
        // cryptogram.
        assertTrue(StringUtils.convertBytesToHex(resp).startsWith("9f2701809f26081122334455667788"));
        assertEquals("6222021234567890", core.EmvGetTLVData(0x5a));
        // The request starts with the AIP, then the ATC, then the cryptogram, all as returned by
        // the card.
        assertTrue(core.packRequest().startsWith("82027c009f360200019f26081122334455667788"));

        String[] track2 = new String[1], pan = new String[1];
        assertEquals(0, core.EmvGetTrack2AndPAN(track2, pan));
        // Track 2 is returned without the card's trailing F pad digit.
        assertEquals("6222021234567890d261220112345", track2[0]);
    }
}
