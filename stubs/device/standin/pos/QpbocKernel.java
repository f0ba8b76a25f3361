// Stand-in for libEmvCoreJNI, the qPBOC (contactless) kernel behind the native methods of
// mobile.android.emvl2test.activity.EmvCoreJNI (stubs/device/native/emvcorejni.c hands each call to
// the method of the same name here). It runs the quick transaction with the card through
// EmvCoreJNI.EmvCbExchangeApdu: SELECT of the PPSE, SELECT of the first terminal application the
// card offers (partial AID match), GET PROCESSING OPTIONS with the data the card's PDOL asks for,
// READ RECORD of every record in the AFL, and keeps every tag of the terminal and the card. The
// result is the card's decision from its cryptogram information data (ONLINE_M / APPROVE_M /
// DECLINE_M), negative on failure: -1 card link, -2 no common application, -3 no cryptogram. It
// performs no offline data authentication, and reads no parameter files (terminal applications
// come from addApp).
package standin.pos;

import com.symevan.emv.EMVApp;
import com.symevan.emv.EMVCapk;
import com.symevan.emv.EMVRevoc;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import mobile.android.emvl2test.activity.EmvCoreJNI;
import mobile.android.emvl2test.activity.EmvTermParam;
import mobile.android.emvl2test.activity.EmvTransParam;

public final class QpbocKernel {

    private static final Map<Integer, String> TERMINAL = new HashMap<>();
    private static final Map<Integer, String> CARD = new HashMap<>();
    private static final List<EMVApp> APPS = new ArrayList<>();
    private static final List<EMVCapk> CAPKS = new ArrayList<>();
    private static final List<EMVRevoc> REVOCS = new ArrayList<>();

    private QpbocKernel() {
    }

    private static String ascii(String s) {
        return s == null ? null : Terminal.hex(s.getBytes());
    }

    private static String digits(String s) {
        return s == null ? null : s.length() % 2 == 1 ? "0" + s : s;
    }

    private static void put(int tag, String value) {
        if (value != null) {
            TERMINAL.put(tag, value.toLowerCase());
        }
    }

    public static synchronized void EmvCoreInit(EmvCoreJNI core) {
        TERMINAL.clear();
        CARD.clear();
        APPS.clear();
        CAPKS.clear();
        REVOCS.clear();
        put(0x9f1e, ascii(EmvTermParam.IFD));
        put(0x9f1a, digits(EmvTermParam.TerminalCountry));
        put(0x9f35, String.format("%02x", EmvTermParam.ucTermType));
        put(0x9f33, EmvTermParam.TermCapa);
        put(0x9f40, EmvTermParam.AdducTermCapa);
        put(0x9f4e, ascii(EmvTermParam.MerchantNameLocation));
        put(0x9f15, digits(EmvTermParam.MerchantCode));
        put(0x9f16, ascii(EmvTermParam.MerchantID));
        put(0x9f01, digits(EmvTermParam.AcquirerID));
        put(0x9f1c, ascii(EmvTermParam.TermID));
        put(0x9f3c, digits(EmvTermParam.TranRefCurr));
        put(0x9f3d, String.format("%02x", EmvTermParam.ucTranRefCurrExp));
        put(0x5f2a, digits(EmvTermParam.TranCurrCode));
        put(0x5f36, String.format("%02x", EmvTermParam.ucTranCurrExp));
    }

    public static synchronized void EmvTransParamInit(EmvCoreJNI core, EmvTransParam p) {
        CARD.clear();
        put(0x9f66, p.ReaderTTQ);
        put(0x9a, p.TransDate);
        put(0x9f21, p.TransTime);
        put(0x9f02, p.AmountAuth);
        put(0x9f03, p.AmountOther);
        put(0x9f41, digits(p.TransNo));
        put(0x9c, String.format("%02x", p.ucTransType));
    }

    public static synchronized int addApp(EmvCoreJNI core, EMVApp app) {
        APPS.add(app);
        return 0;
    }

    public static synchronized int addCapk(EmvCoreJNI core, EMVCapk capk) {
        CAPKS.add(capk);
        return 0;
    }

    public static synchronized int addRevoc(EmvCoreJNI core, EMVRevoc revoc) {
        REVOCS.add(revoc);
        return 0;
    }

    /**
     * @param amount the amount as ASCII digits, or null / empty to keep EmvTransParamInit's
     * @param tags   the tags wanted back (BER tags one after another)
     * @param resp   filled with the wanted tags the transaction knows, as TLV
     */
    public static synchronized int EmvQTrans(EmvCoreJNI core, byte[] amount, byte[] tags, byte[] resp) {
        if (amount != null && amount.length > 0) {
            put(0x9f02, String.format("%12s", new String(amount)).replace(' ', '0'));
        }
        int ret = readCard(core);
        if (ret < 0) {
            return ret;
        }
        String cid = CARD.get(0x9f27);
        if (cid == null) {
            return -3;
        }
        if (tags != null && resp != null) {
            byte[] out = Terminal.bytes(field(tags));
            System.arraycopy(out, 0, resp, 0, Math.min(out.length, resp.length));
        }
        return Integer.parseInt(cid, 16) & 0xc0;
    }

    public static synchronized String EmvGetTLVData(EmvCoreJNI core, int tag) {
        String v = CARD.get(tag);
        return v != null ? v : TERMINAL.get(tag);
    }

    /** Selects the application and reads the electronic cash balance (9F79) into out. */
    public static synchronized int EmvQBalanceQuery(EmvCoreJNI core, byte[] in, byte[] out) {
        int ret = select(core);
        if (ret < 0) {
            return ret;
        }
        byte[] rsp = core.EmvCbExchangeApdu(Terminal.bytes("80ca9f7900"));
        if (!ok(rsp)) {
            return -1;
        }
        parse(rsp, 0, rsp.length - 2);
        String balance = CARD.get(0x9f79);
        if (balance == null) {
            return -1;
        }
        byte[] b = Terminal.bytes(balance);
        System.arraycopy(b, 0, out, 0, Math.min(b.length, out.length));
        return b.length;
    }

    /** Reads the card's application data and gives its PAN and track 2 equivalent data. */
    public static synchronized int EmvReadPANProc(EmvCoreJNI core, int mode, byte[] panInfo, String[] pan, String[] track2) {
        int ret = readCard(core);
        return ret < 0 ? ret : EmvGetTrack2AndPAN(core, track2, pan);
    }

    public static synchronized int EmvGetTrack2AndPAN(EmvCoreJNI core, String[] track2, String[] pan) {
        String t2 = CARD.get(0x57), p = CARD.get(0x5a);
        if (t2 == null && p == null) {
            return -1;
        }
        track2[0] = t2 == null ? null : t2.replaceAll("f$", "");
        pan[0] = p == null ? null : p.replaceAll("f$", "");
        return 0;
    }

    // ---- the card dialogue

    private static boolean ok(byte[] rsp) {
        return rsp != null && rsp.length >= 2 && rsp[rsp.length - 2] == (byte) 0x90 && rsp[rsp.length - 1] == 0;
    }

    private static byte[] command(EmvCoreJNI core, String header, String data) {
        int lc = data.length() / 2;
        return core.EmvCbExchangeApdu(Terminal.bytes(header + String.format("%02x", lc) + data + "00"));
    }

    /** PPSE, then the first application of the card (by its priority) that the terminal has. */
    private static int select(EmvCoreJNI core) {
        CARD.clear();
        byte[] rsp = command(core, "00a40400", Terminal.hex("2PAY.SYS.DDF01".getBytes()));
        if (!ok(rsp)) {
            return -1;
        }
        String chosen = null;
        int best = Integer.MAX_VALUE;
        List<Map<Integer, String>> entries = new ArrayList<>();
        tlv(rsp, 0, rsp.length - 2, new HashMap<Integer, String>(), entries);
        for (Map<Integer, String> entry : entries) {
            String aid = entry.get(0x4f);
            int priority = entry.containsKey(0x87) ? Integer.parseInt(entry.get(0x87), 16) & 0x0f : 15;
            if (aid != null && priority < best && known(aid)) {
                chosen = aid;
                best = priority;
            }
        }
        if (chosen == null) {
            return -2;
        }
        rsp = command(core, "00a40400", chosen);
        if (!ok(rsp)) {
            return -1;
        }
        CARD.put(0x4f, chosen);
        parse(rsp, 0, rsp.length - 2);
        return 0;
    }

    private static boolean known(String aid) {
        for (EMVApp app : APPS) {
            if (app.getAID() != null && aid.startsWith(app.getAID().toLowerCase())) {
                return true;
            }
        }
        return false;
    }

    private static int readCard(EmvCoreJNI core) {
        int ret = select(core);
        if (ret < 0) {
            return ret;
        }
        byte[] random = new byte[4];
        new SecureRandom().nextBytes(random);
        put(0x9f37, Terminal.hex(random));
        put(0x95, "0000000000");
        StringBuilder pdol = new StringBuilder();
        String dol = CARD.get(0x9f38);
        if (dol != null) {
            byte[] d = Terminal.bytes(dol);
            for (int i = 0; i < d.length; ) {
                int tag = d[i++] & 0xff;
                if ((tag & 0x1f) == 0x1f) {
                    tag = tag << 8 | d[i++] & 0xff;
                }
                int len = d[i++] & 0xff;
                String v = TERMINAL.get(tag);
                v = v == null ? "" : v;
                v = v.length() >= 2 * len ? v.substring(0, 2 * len) : String.format("%-" + 2 * len + "s", v).replace(' ', '0');
                pdol.append(v);
            }
        }
        String data = "83" + String.format("%02x", pdol.length() / 2) + pdol;
        byte[] rsp = command(core, "80a80000", data);
        if (!ok(rsp)) {
            return -1;
        }
        if (rsp[0] == (byte) 0x80) {
            CARD.put(0x82, Terminal.hex(rsp, 2, 2));
            CARD.put(0x94, Terminal.hex(rsp, 4, (rsp[1] & 0xff) - 2));
        } else {
            parse(rsp, 0, rsp.length - 2);
        }
        String afl = CARD.get(0x94);
        if (afl != null) {
            byte[] a = Terminal.bytes(afl);
            for (int i = 0; i + 3 < a.length; i += 4) {
                for (int rec = a[i + 1] & 0xff; rec <= (a[i + 2] & 0xff); rec++) {
                    rsp = core.EmvCbExchangeApdu(new byte[]{0x00, (byte) 0xb2, (byte) rec, (byte) (a[i] | 4), 0x00});
                    if (!ok(rsp)) {
                        return -1;
                    }
                    parse(rsp, 0, rsp.length - 2);
                }
            }
        }
        return 0;
    }

    private static void parse(byte[] data, int off, int end) {
        tlv(data, off, end, CARD, null);
    }

    /**
     * Reads BER-TLV from data[off..end): primitive values into out, templates opened; each
     * directory entry (61) into a map of its own in entries, when given.
     */
    private static void tlv(byte[] data, int off, int end, Map<Integer, String> out, List<Map<Integer, String>> entries) {
        int i = off;
        while (i < end) {
            int first = data[i++] & 0xff;
            if (first == 0x00 || first == 0xff) {
                continue;
            }
            int tag = first;
            if ((first & 0x1f) == 0x1f) {
                do {
                    tag = tag << 8 | data[i] & 0xff;
                } while ((data[i++] & 0x80) != 0);
            }
            int len = data[i++] & 0xff;
            if (len > 0x80) {
                int n = len & 0x7f;
                len = 0;
                for (int k = 0; k < n; k++) {
                    len = len << 8 | data[i++] & 0xff;
                }
            }
            if (tag == 0x61 && entries != null) {
                Map<Integer, String> entry = new HashMap<>();
                tlv(data, i, i + len, entry, null);
                entries.add(entry);
            } else if ((first & 0x20) != 0) {
                tlv(data, i, i + len, out, entries);
            } else {
                out.put(tag, Terminal.hex(data, i, len));
            }
            i += len;
        }
    }

    /** The wanted tags the transaction knows, as TLV. */
    private static String field(byte[] tags) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < tags.length; ) {
            int tag = tags[i++] & 0xff;
            if ((tag & 0x1f) == 0x1f) {
                tag = tag << 8 | tags[i++] & 0xff;
            }
            String v = EmvGetTLVData(null, tag);
            if (v != null) {
                sb.append(Integer.toHexString(tag)).append(String.format("%02x", v.length() / 2)).append(v);
            }
        }
        return sb.toString();
    }
}
