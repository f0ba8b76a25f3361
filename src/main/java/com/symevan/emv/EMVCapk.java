package com.symevan.emv;

/**
 * A certification authority public key: RID and key index, modulus and exponent (hex), expiry
 * (yyMMdd) and the SHA-1 check sum over RID, index, modulus and exponent.
 */
public class EMVCapk {
    private String RID;
    private byte keyID;
    private String modul;
    private String exponent;
    private String expDate;
    private String checkSum;

    public String getRID() {
        return RID;
    }

    public void setRID(String RID) {
        this.RID = RID;
    }

    public byte getKeyID() {
        return keyID;
    }

    public void setKeyID(byte keyID) {
        this.keyID = keyID;
    }

    public String getModul() {
        return modul;
    }

    public void setModul(String modul) {
        this.modul = modul;
    }

    public String getExponent() {
        return exponent;
    }

    public void setExponent(String exponent) {
        this.exponent = exponent;
    }

    public void setExpDate(String expDate) {
        this.expDate = expDate;
    }

    public String getCheckSum() {
        return checkSum;
    }

    public void setCheckSum(String checkSum) {
        this.checkSum = checkSum;
    }
}
