package mobile.android.emvl2test.activity;

/**
 * Data of one qPBOC transaction, handed to EmvTransParamInit: reader TTQ (hex), date yyMMdd, time
 * HHmmss, amounts as 12 digits and the transaction sequence number as 8 digits.
 */
public class EmvTransParam {
    public int ucTransKernalType;
    public int ucEcTerminalSupportIndicator;
    public int ucTransType;
    public String ReaderTTQ;
    public String TransDate;
    public String TransTime;
    public String AmountAuth;
    public String AmountOther;
    public String TransNo;
}
