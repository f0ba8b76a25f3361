/*
 * Bean holding the login result: a token string and the code and name of the store.
 */
package com.norvolia.server.neweserver.bean;

/**
 * What the store login returns: the access token and the store logged into.
 */
public class LoginDate {
    private String token;
    private String storeCode;//门店编号
    private String storeName;//门店名称

    public LoginDate() {
    }

    /**
     * The three arguments are all Strings, so the order token, storeCode, storeName must be kept;
     * a swap compiles without error.
     */
    public LoginDate(String token, String storeCode, String storeName) {
        this.token = token;
        this.storeCode = storeCode;
        this.storeName = storeName;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getStoreCode() {
        return storeCode;
    }

    public void setStoreCode(String storeCode) {
        this.storeCode = storeCode;
    }

    public String getStoreName() {
        return storeName;
    }

    public void setStoreName(String storeName) {
        this.storeName = storeName;
    }
}
