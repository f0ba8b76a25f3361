package com.symevan.emv;

/**
 * A revoked issuer certificate: RID, CA key index and certificate serial number (hex).
 */
public class EMVRevoc {
    private String UCRID;
    private byte UCIndex;
    private String UCCertSn;

    public String getUCRID() {
        return UCRID;
    }

    public void setUCRID(String UCRID) {
        this.UCRID = UCRID;
    }

    public byte getUCIndex() {
        return UCIndex;
    }

    public void setUCIndex(byte UCIndex) {
        this.UCIndex = UCIndex;
    }

    public String getUCCertSn() {
        return UCCertSn;
    }

    public void setUCCertSn(String UCCertSn) {
        this.UCCertSn = UCCertSn;
    }
}
