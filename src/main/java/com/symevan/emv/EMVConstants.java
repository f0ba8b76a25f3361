package com.symevan.emv;

/**
 * Status codes of the EMV kernel, left in EMVHandler.status after each step. STATUS_OK is 0,
 * failures are negative and CVM requests positive, as process() tests them.
 */
public class EMVConstants {
    public static final int STATUS_OK = 0;

    // CVM requests from transProcess
    public static final int EMV_CVM_OFF_PLAIN_PIN = 1;
    public static final int EMV_CVM_ONLINE_PIN = 2;
    public static final int EMV_CVM_OFF_ENCRYPT_PIN = 3;

    // failures
    public static final int EMV_USER_CANCEL = -1;
    public static final int EMV_DENIAL = -2;
    public static final int EMV_NOT_ACCEPT = -3;
    public static final int EMV_RESELECT_APP = -4;
    public static final int EMV_RSP_ERR = -5;
    public static final int ICC_RSP_6985 = -6;
    /** the kernel's signature (licence) check failed */
    public static final int EMV_SIG_ERR = -7;

    /** AC type from actionAnalyse: TC, as in the cryptogram information data */
    public static final int EMV_AC_TC = 0x40;

    // host results passed in EMVResponse.getStatus()
    public static final int ONLINE_APPROVE = 0;
    public static final int ONLINE_FAILED = 1;
    public static final int ONLINE_DENIAL = 2;

    /** application selection by partial AID match */
    public static final byte PART_MATCH = 0;
}
