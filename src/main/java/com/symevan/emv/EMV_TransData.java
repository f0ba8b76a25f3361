package com.symevan.emv;

/**
 * Transaction data handed to the kernel by kernelInit: amounts in minor units, date yyMMdd and
 * time HHmmss.
 */
public class EMV_TransData {
    private int authAmnt;
    private int otherAmnt;
    private String transDate;
    private String transTime;

    public int getAuthAmnt() {
        return authAmnt;
    }

    public void setAuthAmnt(int authAmnt) {
        this.authAmnt = authAmnt;
    }

    public int getOtherAmnt() {
        return otherAmnt;
    }

    public void setOtherAmnt(int otherAmnt) {
        this.otherAmnt = otherAmnt;
    }

    public String getTransDate() {
        return transDate;
    }

    public void setTransDate(String transDate) {
        this.transDate = transDate;
    }

    public String getTransTime() {
        return transTime;
    }

    public void setTransTime(String transTime) {
        this.transTime = transTime;
    }
}
