/*
 * Holds one application's selection and risk management settings as plain fields, each filled by
 * its own setter; the AID is the only value that can be read back.
 */
package com.symevan.emv;

/**
 * A terminal application (AID) with its risk management data, handed to the kernel by addApp.
 * Amounts are in minor units, TACs and DOLs hex.
 */
public class EMVApp {
    private String appName;
    private String AID;
    private byte selFlag;
    private byte priority;
    /**
     * Target and maximum target percentages for random transaction selection, each held as a byte.
     */
    private byte targetPer;
    private byte maxTargetPer;
    private byte floorLimitCheck;
    /**
     * Floor limit and threshold in minor units: with two currency decimals, 5000 stands for 50.00.
     */
    private int floorLimit;
    private int threshold;
    /**
     * Terminal action codes for denial, online and default, each a hex string.
     */
    private String TACDenial;
    private String TACOnline;
    private String TACDefault;
    private String acquierId;
    /**
     * Default dynamic and transaction data object lists, as hex strings.
     */
    private String DDOL;
    private String TDOL;
    private String version;

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getAID() {
        return AID;
    }

    public void setAID(String AID) {
        this.AID = AID;
    }

    public void setSelFlag(byte selFlag) {
        this.selFlag = selFlag;
    }

    public void setPriority(byte priority) {
        this.priority = priority;
    }

    public void setTargetPer(byte targetPer) {
        this.targetPer = targetPer;
    }

    public void setMaxTargetPer(byte maxTargetPer) {
        this.maxTargetPer = maxTargetPer;
    }

    public void setFloorLimitCheck(byte floorLimitCheck) {
        this.floorLimitCheck = floorLimitCheck;
    }

    public void setFloorLimit(int floorLimit) {
        this.floorLimit = floorLimit;
    }

    public void setThreshold(int threshold) {
        this.threshold = threshold;
    }

    public void setTACDenial(String TACDenial) {
        this.TACDenial = TACDenial;
    }

    public void setTACOnline(String TACOnline) {
        this.TACOnline = TACOnline;
    }

    public void setTACDefault(String TACDefault) {
        this.TACDefault = TACDefault;
    }

    public void setAcquierId(String acquierId) {
        this.acquierId = acquierId;
    }

    public void setDDOL(String DDOL) {
        this.DDOL = DDOL;
    }

    public void setTDOL(String TDOL) {
        this.TDOL = TDOL;
    }

    public void setVersion(String version) {
        this.version = version;
    }
}
