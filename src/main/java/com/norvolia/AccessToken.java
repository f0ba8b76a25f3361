package com.norvolia;

/**
 * The access token Constants.getToken makes: store code, the millisecond time stamp, and the MD5
 * of that time stamp followed by the store secret. Sent as JSON in the "accessToken" header.
 */
public class AccessToken {
    private long timeStamp;
    private String storeCode;
    private String token;

    public long getTimeStamp() {
        return timeStamp;
    }

    public void setTimeStamp(long timeStamp) {
        this.timeStamp = timeStamp;
    }

    public String getStoreCode() {
        return storeCode;
    }

    public void setStoreCode(String storeCode) {
        this.storeCode = storeCode;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
