package mobile.android.emvl2test.activity;

/**
 * Terminal parameters of the qPBOC kernel, read by EmvCoreInit. Strings are as the EMV data
 * elements hold them (codes as digits, names as text).
 */
public class EmvTermParam {
    public static String IFD;
    public static String TerminalCountry;
    public static int ucTermType;
    public static String TermCapa;
    public static String AdducTermCapa;
    public static String MerchantNameLocation;
    public static String MerchantCode;
    public static String MerchantID;
    public static String AcquirerID;
    public static String TermID;
    public static int ucTranRefCurrExp;
    public static String TranRefCurr;
    public static int ucTranCurrExp;
    public static String TranCurrCode;
    public static int ucTermSMSupportIndicator;
    public static int ucTermFLmtFlg;
    public static int ucRFTxnLmtFlg;
    public static int ucRFFLmtFlg;
    public static int ucRFCVMLmtFlg;
    public static int ucRFStatusCheckFlg;
    public static int ucRFZeroAmtNoAllowed;
    public static int ucPrintfDebugInfo;
    public static int ucUseFangba;
    public static int ucEmvTest;
    public static String emvParamFilePath;
}
