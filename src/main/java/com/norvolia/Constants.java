/*
 * Builds request credentials for a store. There are two kinds: an access token made from the
 * current time and a store secret, and a check value ("ck") signed over a JSON parameter set. The
 * no-argument getToken reads the store code and secret from SharedPreferencesUtil under
 * STORE_CODE_STR and STORE_CODE_TOKEN_STR, while the overload takes them directly.
 */
package com.norvolia;

import android.util.Log;

import com.norvolia.utils.SharedPreferencesUtil;
import com.norvolia.utils.StringUtils;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class Constants {

    public static String STORE_NAME = ""; // 门店名称
    public static String STORE_CODE_TOKEN = ""; // 门店密钥

    public static String WAITER_NO = "0001"; // 编号
    public static String WAITER_NAME = "收款员1"; // 收款员名称

    public static String STORE_CODE_STR = "STORE_CODE"; //门店编码
    public static String STORE_NAME_STR = "STORE_NAME"; //门店编码名字
    public static String STORE_CODE_TOKEN_STR = "STORE_CODE_TOKEN"; //门店密钥
    public static String STORE_ID = "STORE_ID"; //门店id

    public static String NET_FAILE = "网络请求异常，请重试～"; //网络请求失败

    public static String TAG_CONNECTFAILURE = "failure"; //网络连接异常
    public static String TAG_FAILURE = "failure"; //数据请求异常

    public static int ORDER_HAVE_IN_HAND = 0; //手中订单
    public static int ORDER_SUCCESS = 1; //历史订单
    public static int ORDER_CANCEL = 2; //已取消订单

    /**
     * The token is the MD5 of the millisecond timestamp's decimal string followed by the saved
     * secret, so a checker needs the same timestamp and secret; missing preferences fall back to
     * "".
     */
    public static AccessToken getToken() {
        long dateStr;
        String md5Token;
        dateStr = System.currentTimeMillis();
        AccessToken accessToken = new AccessToken();
        accessToken.setTimeStamp(dateStr);
        accessToken.setStoreCode((String) SharedPreferencesUtil.getData(Constants.STORE_CODE_STR, ""));
        md5Token = StringUtils.string2MD5(String.valueOf(dateStr) + (String) SharedPreferencesUtil.getData(Constants.STORE_CODE_TOKEN_STR, ""));
        accessToken.setToken(md5Token);
        return accessToken;
    }

    public static AccessToken getToken(String storeCode, String storeToken) {
        long dateStr;
        String md5Token;
        dateStr = System.currentTimeMillis();
        AccessToken accessToken = new AccessToken();
        Log.e("tag", "storeCode = " + storeCode);
        accessToken.setTimeStamp(dateStr);
        accessToken.setStoreCode(storeCode);
        md5Token = StringUtils.string2MD5(String.valueOf(dateStr) + storeToken);
        accessToken.setToken(md5Token);
        return accessToken;
    }


    /**
     * Adds "ts" in seconds to the caller's param object, so that object is changed. It then joins
     * every key=value pair with "&" in the object's iteration order and MD5s the result. Finally
     * it interleaves that hash with the hex form of ts, for example hex "ab" and a hash starting
     * "12" give "a1b2", returned as "A0a1b2".
     */
    public static String getCk(JSONObject param) {
        String urlParam = "";
        //拿到当前的时间戳
        int tsInt = Integer.parseInt(System.currentTimeMillis() / 1000 + "");
        try {
            param.put("ts", tsInt);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        String tsHex = StringUtils.intTohex(tsInt);
        Iterator it = param.keys();
        while (it.hasNext()) {
            String key = (String) it.next();
            // A value that can't be read as a string stays null and is appended as "null".
            String value = null;
            try {
                value = param.getString(key);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            urlParam += key + "=" + value + "&";
        }
        // Drops the trailing "&" left by the loop.
        urlParam = urlParam.substring(0, urlParam.length() - 1);
        //请求参数进行md5
        String str2MD5 = StringUtils.string2MD5(urlParam);
        //获取CK的初值
        String ck_o = "";
        for (int i = 0; i < tsHex.length(); i++) {
            ck_o += tsHex.charAt(i);
            ck_o += str2MD5.charAt(i);
        }
        return "A0" + ck_o;
    }
}
