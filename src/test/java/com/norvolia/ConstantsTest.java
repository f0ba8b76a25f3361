package com.norvolia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.norvolia.utils.SharedPreferencesUtil;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.math.BigInteger;
import java.security.MessageDigest;

/** The request signature (ck) of the registration calls and the store access token. */
@RunWith(RobolectricTestRunner.class)
public class ConstantsTest {

    private static String md5(String text) throws Exception {
        byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
        return String.format("%032x", new BigInteger(1, digest));
    }

    /** "A0", then the seconds in hex interleaved with the MD5 of "k=v&...&ts=seconds". */
    private static String ck(int ts, String params) throws Exception {
        String hex = Integer.toHexString(ts);
        String digest = md5(params + "ts=" + ts);
        StringBuilder ck = new StringBuilder("A0");
        for (int i = 0; i < hex.length(); i++) {
            ck.append(hex.charAt(i)).append(digest.charAt(i));
        }
        return ck.toString();
    }

    @Test
    public void ckSignsTheParamsWithTheTime() throws Exception {
        JSONObject mobile = new JSONObject().put("mobile", "13900000009");
        String signed = Constants.getCk(mobile);
        int ts = mobile.getInt("ts");
        assertTrue(Math.abs(System.currentTimeMillis() / 1000 - ts) <= 2);
        assertEquals(ck(ts, "mobile=13900000009&"), signed);
        assertEquals(18, signed.length());

        JSONObject none = new JSONObject();
        String empty = Constants.getCk(none);
        assertEquals(ck(none.getInt("ts"), ""), empty);
    }

    @Test
    public void tokenIsTheDigestOfTheTimeAndTheStoreSecret() throws Exception {
        SharedPreferencesUtil.saveData(Constants.STORE_CODE_STR, "1001");
        SharedPreferencesUtil.saveData(Constants.STORE_CODE_TOKEN_STR, "secret-1001");
        AccessToken saved = Constants.getToken();
        assertEquals("1001", saved.getStoreCode());
        assertEquals(md5(saved.getTimeStamp() + "secret-1001"), saved.getToken());
        assertTrue(Math.abs(System.currentTimeMillis() - saved.getTimeStamp()) < 2000);

        AccessToken given = Constants.getToken("2002", "secret-2002");
        assertEquals("2002", given.getStoreCode());
        assertEquals(md5(given.getTimeStamp() + "secret-2002"), given.getToken());
    }
}
