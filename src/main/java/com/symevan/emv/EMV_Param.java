/*
 * Carries the terminal's identity and transaction settings as private fields, each behind a plain
 * getter and setter with no checks, so any value, null included, is kept as given.
 */
package com.symevan.emv;

/**
 * Terminal parameters handed to the kernel by kernelInit. Strings are hex; merchName, merchId,
 * termId and termIFDSn arrive as hex of their ASCII text.
 */
public class EMV_Param {
    /**
     * Terminal capabilities and, below, additional capabilities; as EMV tags 9F33 and 9F40 they
     * are 3 and 5 bytes, so 6 and 10 hex characters.
     */
    private String capability;
    /**
     * Terminal country code as a numeric code in hex, such as 4 hex digits for a 2-byte value.
     */
    private String countryCode;
    private String exCapability;
    private String merchCateCode;
    /**
     * Each ASCII character of these texts takes two hex digits, so a termId of 8 characters
     * arrives as 16 hex characters.
     */
    private String merchId;
    private String merchName;
    private String termIFDSn;
    private String termId;
    private byte terminalType;
    /**
     * Currency code in hex, with its exponent below; with an exponent of 2, an amount of 1234
     * minor units means 12.34.
     */
    private String transCurrCode;
    private byte transCurrExp;
    private byte transType;

    public String getCapability() {
        return capability;
    }

    public void setCapability(String capability) {
        this.capability = capability;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public String getExCapability() {
        return exCapability;
    }

    public void setExCapability(String exCapability) {
        this.exCapability = exCapability;
    }

    public String getMerchCateCode() {
        return merchCateCode;
    }

    public void setMerchCateCode(String merchCateCode) {
        this.merchCateCode = merchCateCode;
    }

    public String getMerchId() {
        return merchId;
    }

    public void setMerchId(String merchId) {
        this.merchId = merchId;
    }

    public String getMerchName() {
        return merchName;
    }

    public void setMerchName(String merchName) {
        this.merchName = merchName;
    }

    public String getTermIFDSn() {
        return termIFDSn;
    }

    public void setTermIFDSn(String termIFDSn) {
        this.termIFDSn = termIFDSn;
    }

    public String getTermId() {
        return termId;
    }

    public void setTermId(String termId) {
        this.termId = termId;
    }

    public byte getTerminalType() {
        return terminalType;
    }

    public void setTerminalType(byte terminalType) {
        this.terminalType = terminalType;
    }

    public String getTransCurrCode() {
        return transCurrCode;
    }

    public void setTransCurrCode(String transCurrCode) {
        this.transCurrCode = transCurrCode;
    }

    public byte getTransCurrExp() {
        return transCurrExp;
    }

    public void setTransCurrExp(byte transCurrExp) {
        this.transCurrExp = transCurrExp;
    }

    public byte getTransType() {
        return transType;
    }

    public void setTransType(byte transType) {
        this.transType = transType;
    }
}
