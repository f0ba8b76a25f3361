/*
 * Runs an EMV chip-card transaction through a native kernel loaded from the JNIEMV library, with
 * this class supplying card I/O, user choices and host results. kernelInit(EMVParam) must run
 * first: it performs a handshake, loads the kernel's parameters and applications, and stores the
 * EMVParam whose key and revocation lists process() later searches. process() starts a background
 * thread that passes each command from getApduCommand to the card through icExchange and returns
 * the reply with setApduResult. Meanwhile it calls the kernel steps in order, reads the shared
 * status field after each, and stops on cancel or failure. Registered EMVListener objects are
 * asked for PINs, an application choice, permission to continue and the host response, and are
 * told to confirm or reverse; auto-read mode skips these calls. With online GAC enabled, process()
 * stops after action analysis and setOnlineTransData finishes the online phase.
 */
package com.symevan.emv;

import static com.symevan.emv.EMVConstants.*;

import android.content.Context;
import android.util.Log;

import com.google.gson.Gson;
import com.symevan.Constants;
import com.symevan.Settings;
import com.symevan.SwipeHandler;
import com.symevan.utils.StringUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONObject;

/**
 * Holds one transaction's state at a time: whileFlag, sendFlag, verfityFlag, cancelFlag and status
 * are shared between the calling thread and the exchange thread, and most are reset at the start
 * of each run.
 */
public class EMVHandler extends SwipeHandler {

    private static final String TAG = "EMVHandler";
    /**
     * Queries such as readPin, dispatchReadData, onSelectApp and requestOnlineResponse ask
     * listeners in registration order, and the first useful answer wins. Confirm and reversal
     * notices go to every listener.
     */
    private List<EMVListener> _listeners = new ArrayList<EMVListener>();
    /**
     * Assigned only by kernelInit(EMVParam). process() reads the slot and read-only flag from it,
     * and the CAPK and revocation helpers iterate its lists, so kernelInit must be called before
     * process().
     */
    EMVParam param;
    /**
     * Reader-supplied transaction count, rebuilt by icReset; process() writes its last four
     * decimal digits to tag 9F41.
     */
    private long counter = 0;
    private static final String CHAR_HEX = "0123456789ABCDEF";
    Settings _settings;
    /**
     * True while an exchange thread should keep polling. process() and setOnlineTransData set it
     * under exchangeLock before starting a thread, and endExchange clears it, which ends that
     * thread's loop. icOff waits for it to fall.
     */
    volatile boolean whileFlag = false;
    /**
     * True only while the exchange thread is blocked in icExchange, so icOff can wait for an
     * in-flight card command to complete before powering the card off.
     */
    volatile boolean sendFlag = false;
    /**
     * Set by cancel() from any thread and polled after each kernel call in process() and
     * setOnlineTransData; kernelInit, icReset and process() clear it.
     */
    volatile boolean cancelFlag = false;
    /**
     * Guards the check-then-set of whileFlag so two callers cannot both see it clear and start
     * competing exchange threads.
     */
    private final Object exchangeLock = new Object();
    /**
     * Identity of the one exchange thread allowed to loop; starting a new thread replaces it, so
     * an older thread still running sees the mismatch and exits.
     */
    private volatile Thread _exchangeThread;
    private boolean showFlag = false;
    /**
     * While true, the exchange thread's outer loop skips fetching commands; process() raises it
     * only around verifyPin.
     */
    private volatile boolean verfityFlag = false;
    /**
     * When true, listeners are bypassed. dispatchReadData returns true, the first sorted
     * application is chosen, no host response is requested (so the online step runs as failed),
     * and no confirm or reversal notices are sent.
     */
    private boolean isAutoRead = false;
    /**
     * When true, process() returns after action analysis instead of going online itself, leaving
     * the host step to setOnlineTransData.
     */
    private boolean onlineGAC = false;
    /**
     * Cryptogram type returned by actionAnalyse, saved when process() stops for online GAC and
     * handed back to onlineDataProcess by setOnlineTransData. It stays -1 until such a stop.
     */
    private int _ucACType = -1;
    /**
     * Outcome of the last kernel step, read after every native call. In this class it is assigned
     * only in verifyPin, apart from the starting value 0xff.
     */
    int status = 0xff;
    /**
     * Human-readable outcome returned by getMessage; cleared by kernelInit, icReset and process()
     * and set on every exit path of a run.
     */
    private String msg = "";
    private String icRandom;
    private String encrypedField55;

    /**
     * Gson fills aid, priority, preName and label from one application's JSON by matching field
     * names. rawJson keeps the original text so an entry, once sorted, can be mapped back to its
     * index in the kernel's list.
     */
    private class AppEntry implements Comparable {
        private String aid;
        private int priority;
        private String preName;
        private String label;
        private String rawJson;

        @Override
        public String toString() {
            // Picks the first non-empty of preferred name, label and AID as the display text,
            // falling back to the raw JSON when all three are null or empty.
            return preName != null && !"".equals(preName) ?
                    "appPreName: " + preName
                    :
                    label != null && !"".equals(label) ?
                            "appLabel: " + label
                            :
                            aid != null && !"".equals(aid) ?
                                    "AID: " + aid
                                    : rawJson
                    ;
        }

        /**
         * Only the low four bits of priority are compared, so 0x81 (value 1) sorts before 0x02
         * (value 2); higher bits such as 0x80 do not affect order.
         */
        public int comparePriority(AppEntry app) {
            Integer i1 = new Integer(this.priority & 0x0f);
            Integer i2 = new Integer(app.priority & 0x0f);
            return i1.compareTo(i2);
        }

        @Override
        public int compareTo(Object o) {
            // Sorting relies on this; comparing with anything other than an AppEntry throws
            // ClassCastException.
            return this.comparePriority((AppEntry)o);
        }
    };

    static {
        // Binds the native methods below to the JNIEMV library when the class is first
        // initialised; an Exception caught here is only logged.
        try{
            System.loadLibrary("JNIEMV");
        }
        catch(Exception e){
            Log.d(TAG,"Load library Error!");
        }
    }

    public EMVHandler(Context context) {
        super(context);
        // The Settings instance wraps this handler and is used later for the reader count query in
        // icReset and for powering the card off in icOff.
        _settings = new Settings(this);
    }

    /**
     * Maps a lowercase hex digit to its value, for example 'b' to 11. Uppercase or non-hex
     * characters yield -1 cast to a byte.
     */
    private byte charToNibble(char c) {
        return (byte)"0123456789abcdef".indexOf(c);
    }

    /**
     * Returns the first non-null PIN a listener supplies, or null when no listener answers, which
     * verifyPin treats like a short PIN.
     */
    private String readPin(int pinType, int pinTryCount) {
        String pin = null;
        for (EMVListener listener : _listeners) {
            pin = listener.onReadPin(pinType, pinTryCount);
            if (pin != null) break;
        }

        return pin;
    }
    /**
     * Produces lowercase two-digit hex for the first len bytes, for example {0x0A, 0xFF} gives
     * "0aff". It returns null for a null or empty array or when len exceeds the array length.
     */
    private String bytesToHex(byte[] in, int len) {

        String str = "";
        if (in != null && in.length > 0 && len <= in.length) {
            StringBuilder strBuilder = new StringBuilder("");
            for (int i = 0; i < len; i++) {
                str = Integer.toHexString(in[i] & 0xff);
                if (str.length() < 2) {
                    strBuilder.append(0);
                }
                strBuilder.append(str);
            }
            str = strBuilder.toString();
            return str;
        } else {
            return null;
        }
    }
    /**
     * Keeps the first six and last four characters and masks the rest, so "1234567890123456"
     * becomes "123456******3456". Strings of ten characters or fewer come back unchanged.
     */
    private String maskPan(String pan) {
        if (pan == null) {
            return null;
        }
        StringBuilder masked = new StringBuilder(pan);
        for (int i = 6; i < pan.length() - 4; i++) {
            masked.setCharAt(i, '*');
        }
        return masked.toString();
    }

    /**
     * Sends the kernel's handshake string, trimmed and prefixed with the SYS_SHAKE command,
     * through getDataWithCipherCode. Any reply that is non-null and not exactly two characters
     * long goes back to the kernel as bytes.
     */
    private void handShake() {
        String TPSR = getShakeHand();
        String c = getDataWithCipherCode(Constants.SYS_SHAKE + TPSR.trim());
        if (c != null && c.length() != 2) {
            setShakeHand(StringUtils.convertHexToBytes(c));
        }
    }

    /**
     * Loops over PIN prompts, starting from the CVM type in status and the try count from
     * transProcess. Each pass asks listeners for a PIN and submits it. A missing or
     * shorter-than-four-character PIN is submitted as an empty string, and if status still shows
     * the same PIN type it is set to OK. The loop ends on OK, user cancel or exhausted tries;
     * otherwise the next pass uses whatever PIN type status now holds.
     */
    private void verifyPin(int triedCount) {
        int pinType = status;
        int pinTryCount = triedCount;

        if (isShowAPDU())
            Log.d(TAG, "Start Pin Verfity Pin Type=" + pinType + " Try Cnt=" + pinTryCount);
        // Offline PIN types stop once tries reach zero. Online PIN keeps going while the original
        // count is at least zero, so an online PIN with count 0 is prompted once, leaving
        // pinTryCount at -1. Any other status ends the loop at once.
        while (true) {
            if (pinType == EMVConstants.STATUS_OK) {
                break;
            } else if ((pinType != EMVConstants.EMV_CVM_OFF_PLAIN_PIN &&
                    pinType != EMVConstants.EMV_CVM_OFF_ENCRYPT_PIN
            ) || pinTryCount <= 0) {
                if ((pinType != EMVConstants.EMV_CVM_ONLINE_PIN) || triedCount < 0) {
                    break;
                }
            }
            if (isShowAPDU())
                Log.d(TAG, "Pin Verfity Pin Type=" + pinType + " Try Cnt=" + pinTryCount);
            if (pinType == EMVConstants.EMV_CVM_ONLINE_PIN) {
                String pin = readPin(EMVConstants.EMV_CVM_ONLINE_PIN, pinTryCount);
                if (pin != null && pin.length() >= 4) {
                    pinVerify(EMVConstants.EMV_CVM_ONLINE_PIN, pin);
                } else {
                    pinVerify(EMVConstants.EMV_CVM_ONLINE_PIN, "");
                    if (status == EMVConstants.EMV_CVM_ONLINE_PIN) {
                        status = EMVConstants.STATUS_OK;
                    }
                }
                // Counts down per prompt: offline plain with a count of 3 can prompt at most three
                // times before the check at the end of the pass stops it.
                pinTryCount--;
                if (isShowAPDU())
                    Log.d(TAG, "EMV_CVM_ONLINE_PIN Pin Len=" + (pin == null ? 0 : pin.length()) + " Status=" + status);

            } else if (pinType == EMVConstants.EMV_CVM_OFF_PLAIN_PIN) {
                String pin = readPin(EMVConstants.EMV_CVM_OFF_PLAIN_PIN, pinTryCount);
                if (pin != null && pin.length() >= 4) {
                    pinVerify(EMVConstants.EMV_CVM_OFF_PLAIN_PIN, pin);
                } else {
                    pinVerify(EMVConstants.EMV_CVM_OFF_PLAIN_PIN, "");
                    if (status == EMVConstants.EMV_CVM_OFF_PLAIN_PIN) {
                        status = EMVConstants.STATUS_OK;
                    }
                }
                pinTryCount--;
                if (isShowAPDU())
                    Log.d(TAG, "EMV_CVM_OFF_PLAIN_PIN Pin Len=" + (pin == null ? 0 : pin.length()) + " Status=" + status);

            } else if (pinType == EMVConstants.EMV_CVM_OFF_ENCRYPT_PIN) {
                String pin = readPin(EMVConstants.EMV_CVM_OFF_ENCRYPT_PIN, pinTryCount);
                if (pin != null && pin.length() >= 4) {
                    pinVerify(EMVConstants.EMV_CVM_OFF_ENCRYPT_PIN, pin);
                } else {
                    pinVerify(EMVConstants.EMV_CVM_OFF_ENCRYPT_PIN, "");
                    if (status == EMVConstants.EMV_CVM_OFF_ENCRYPT_PIN) {
                        status = EMVConstants.STATUS_OK;
                    }
                }
                pinTryCount--;
                if (isShowAPDU())
                    Log.d(TAG, "EMV_CVM_OFF_ENCRYPT_PIN Pin Len=" + (pin == null ? 0 : pin.length()) + " Status=" + status);

            } else {
                if (isShowAPDU())
                    Log.d(TAG, "EMV_CVM_CMD_CANCEL");
                break;
            }
            // These exits run before pinType is refreshed, so a pass that leaves status at OK or
            // user cancel never triggers another prompt.
            if (status == EMVConstants.STATUS_OK)
                break;
            else if (status == EMVConstants.EMV_USER_CANCEL)
                break;
            else if (pinTryCount <= 0)
                break;
            pinType = status;
        }
    }

    /**
     * In auto-read mode this always allows continuing. Otherwise the first listener returning true
     * allows it, and with no listeners or all refusing, process() ends with EMV_USER_CANCEL.
     */
    private boolean dispatchReadData() {
        boolean result = false;
        if (!isAutoRead) {
            for (EMVListener listener : _listeners) {
                result = listener.onReadData();
                if (result) {
                    break;
                }
            }
        } else {
            result = true;
        }
        return result;
    }

    /**
     * rid1 is the key index from tag 8F parsed as hex, and rid2 is the AID from tag 9F06. The
     * first CAPK whose key ID matches and whose RID is a case-insensitive prefix of the AID is
     * sent to the kernel. Non-hex index text makes parseInt throw out of process().
     */
    private void addMatchingCapk(String rid1, String rid2) {
        byte keyID = (byte) Integer.parseInt(rid1.trim(), 16);
        for (EMVCapk capk : param.getCapks()) {

            if (keyID == capk.getKeyID() && rid2.toLowerCase().startsWith(capk.getRID().toLowerCase())) {
                // This ensures every key passed on here carries a non-empty checksum string.
                if (capk.getCheckSum() == null || "".equals(capk.getCheckSum())) {
                    capk.setCheckSum("0000000000000000000000000000000000000000");
                }
                if (isShowAPDU()) {
                    Log.d(TAG, "Add CAPK[" + capk.getKeyID() + ","
                            + capk.getRID() + ","
                            + capk.getExponent() + ","
                            + capk.getModul() + ","
                            + capk.getCheckSum() + "]");
                }
                addCapk(capk);
                break;
            }
        }
    }

    /**
     * Uses the same index and RID-prefix match as addMatchingCapk, against the revocation list,
     * adding only the first match; with no match nothing is added.
     */
    private void addMatchingRevoc(String rid1, String rid2) {
        byte keyID = (byte) Integer.parseInt(rid1.trim(), 16);
        for (EMVRevoc revoc : param.getRevocs()) {
            if (keyID == revoc.getUCIndex() && rid2.toLowerCase().startsWith(revoc.getUCRID().toLowerCase())) {
                if (isShowAPDU()) {
                    Log.d(TAG, "Add Revoc[" + revoc.getUCIndex() + ","
                            + revoc.getUCRID() + ","
                            + revoc.getUCCertSn()
                            + "]");
                }
                addRevoc(revoc);
                break;
            }
        }
    }

    /**
     * Returns false for null, for exactly "00" and for text starting with any of the three fixed
     * patterns; any other string counts as valid.
     */
    private boolean isValidData(String data) {
        if (data == null || data.startsWith("ff3f00000000")
                || data.startsWith("323f00000000")
                || data.startsWith("333f00000000")
                || data.equals("00")) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * Configuration entry points: base parameters and transaction data first, then CA keys and
     * revocation entries one at a time.
     */
    private native void kernelInit(EMV_Param emvparam, EMV_TransData trandata);
    private native void addCapk(EMVCapk capk);
    private native void addRevoc(EMVRevoc revoc);

    /**
     * Initialises the kernel with default-constructed parameter objects only; no handshake is done
     * and no applications or keys are added.
     */
    protected void initKernelWithDefaults() {
        EMV_Param emvparam = new EMV_Param();
        EMV_TransData trandata = new EMV_TransData();
        kernelInit(emvparam, trandata);
    }

    /**
     * The handshake runs first, then the kernel is initialised with the stored parameters before
     * each configured application is added. A previous run's message and cancel request are
     * cleared last.
     */
    @Override
    public void kernelInit(EMVParam param) {
        handShake();
        this.param = param;
        kernelInit(param.getEmvParam(), param.getTransData());
        for (EMVApp app : param.getApps()) {
            addApp(app);
        }
        msg = "";
        cancelFlag = false;
    }

    /**
     * Two halves of the card channel used by the exchange thread: it takes the next command with
     * getApduCommand and returns the card's answer with setApduResult.
     */
    final native Apdu_Send getApduCommand();
    final native void setApduResult(Apdu_Resp res);
    private native String getShakeHand();
    private native void setShakeHand(byte[] shakehand);
    /**
     * Returns one JSON string per candidate application for the given slot; process() reads
     * priorityExistFlg and priority from it and maps listener choices back to its indexes.
     */
    private native List<String> appSelect(int method);
    private native void finalSelect(int sltApp);
    private native void addApp(EMVApp app);
    private native int checkSignatureStatus();
    /**
     * Called by cancel() and endExchange alongside their flag changes.
     */
    private native void finishExchangeAPDU();
    private native void getFinalApp();
    private native void getProcessOption();
    private native void readAppData();
    private native void cardAuth();
    /**
     * Its return value is the PIN try count that process() hands to verifyPin.
     */
    private native int transProcess();
    private native void pinVerify(int pintype, String pan);
    /**
     * Its return value is the cryptogram type: a TC ends the run as approved offline, and other
     * values lead to the online step.
     */
    private native int actionAnalyse();
    /**
     * Callers pass the host script text (or "") first, the cryptogram type second, and
     * ONLINE_APPROVE, ONLINE_DENIAL or ONLINE_FAILED third.
     */
    private native void onlineDataProcess(String atc, int ac, int istc);
    public native String getCapkCheckSum(EMVCapk capk);
    public native String getScriptResult();
    public native void setTLVData(int id, String value);
    @Override
    public native String getTLVDataByTag(int tag);

    /**
     * Registering the same listener twice has no effect, since contains() is checked first.
     */
    public void addEMVListener(EMVListener listener) {
        if (!_listeners.contains(listener)) {
            _listeners.add(listener);
        }
    }

    /**
     * Only raises cancelFlag and signals the kernel; the running process() or setOnlineTransData
     * notices the flag after its current kernel call, ends the exchange and returns
     * EMV_USER_CANCEL.
     */
    public void cancel() {
        cancelFlag = true;
        finishExchangeAPDU();
    }

    public String getICRandom() {
        return icRandom;
    }

    /**
     * Track 2 from tag 57 with one trailing lowercase 'f' removed, so "...d2512f" becomes
     * "...d2512"; null passes through.
     */
    public String getICTrack2Data() {
        String tVal;
        String data = getTLVDataByTag(0x57);
        if (data != null && data.endsWith("f")) {
            data = data.substring(0, data.length() - 1);
            tVal = data;
        } else {
            tVal = data;
        }

        return tVal;
    }

    /**
     * Tag 5F25 exactly as the kernel returns it, or null.
     */
    public String getIcEffDate() {
        String tVal;
        String data = getTLVDataByTag(0x5F25);
        tVal = data;

        return tVal;
    }

    /**
     * Tag 5F24 exactly as the kernel returns it, or null.
     */
    public String getIcExpDate() {
        String tVal;
        String data = getTLVDataByTag(0x5F24);
        tVal = data;

        return tVal;
    }

    /**
     * Default field-55 tag set in output order; it includes 9F03 so the overload's fallback
     * applies when the card has none.
     */
    public String getIcField55() {
        return getIcField55(
                new int[] {0x9f26, 0x9f27, 0x9f10, 0x9f37, 0x9f36, 0x95, 0x9a, 0x9c, 0x9f02, 0x5f2a,
                0x82, 0x9f1a, 0x9f03, 0x9f33, 0x9f34, 0x9f35, 0x9f1e, 0x84, 0x9f09, 0x9f41,
                0x9f63}
                );
    }

    /**
     * Concatenates tag, byte length and value for each tag the kernel returns. Tags without data
     * are left out, except 9F03, which gets a fixed six-byte zero value.
     */
    public String getIcField55(int[] params) {
        StringBuffer buffer = new StringBuffer();

        for (int param : params) {
            String data = getTLVDataByTag(param);
            if (data != null) {
                buffer.append(Settings.getHexString(param));
                // The length is in bytes, so a value of 12 hex characters is written with length
                // 6.
                buffer.append(Settings.getHexString(data.length() / 2));
                buffer.append(data);
            } else {
                if (param == 0x9f03) {
                    buffer.append("9F03");
                    buffer.append("06");
                    buffer.append("000000000000");
                }
            }
        }

        // Uppercased as a whole, so lowercase hex from the kernel comes out as uppercase.
        return buffer.toString().toUpperCase();
    }

    /**
     * PAN from tag 5A with one trailing lowercase 'f' removed, as for track 2; null passes
     * through.
     */
    public String getIcPan() {
        String tVal;
        String data = getTLVDataByTag(0x5A);
        if (data != null && data.endsWith("f")) {
            data = data.substring(0, data.length() - 1);
            tVal = data;
        } else {
            tVal = data;
        }

        return tVal;
    }

    /**
     * Tag 5F34 with a "0" prefixed, so "01" becomes "001".
     */
    public String getIcSeq() {
        String tVal;
        String data = getTLVDataByTag(0x5F34);
        tVal = "0" + data;

        return tVal;
    }

    public String getMessage() {
        return msg;
    }

    /**
     * Always returns null.
     */
    public String mPoscheckConfig() {
        return null;
    }

    public int getStatus() {
        return status;
    }

    /**
     * Builds and starts the exchange thread. Each outer pass drains every command the kernel has
     * ready, sends it to the card and returns the reply, then sleeps 30 ms before polling again.
     */
    private void startExchangeThread() {
        final Thread exchangeThread = new Thread(new Runnable() {

            @Override
            public void run() {
                Apdu_Resp rsp = null;
                // Both tests are needed: whileFlag stops the thread at endExchange, and the
                // identity check retires a thread that a later start has replaced.
                while (whileFlag && _exchangeThread == Thread.currentThread()) {
                    // During PIN entry the loop keeps spinning without fetching commands, so no
                    // card traffic happens until verfityFlag drops.
                    if (verfityFlag) {
                        Log.d("APDU", "waitting PIN verfity");
                        continue;
                    }
                    // Runs until getApduCommand yields no object or an empty command, so several
                    // queued commands go out back to back.
                    while (true) {
                        byte[] cmd = null;
                        Apdu_Send send = getApduCommand();
                        if (send != null)
                            cmd = send.getCommand();
                        if (cmd != null && cmd.length > 0) {
                            if (isShowAPDU()) {
                                Log.d("APDU", "Get APDU CMD => " + bytesToHex(cmd, cmd.length));
                            }
                        } else {
                            break;
                        }
                        rsp = null;
                        sendFlag = true;
                        String s = bytesToHex(cmd, cmd.length);
                        // icExchange receives the command as hex plus its length in bytes, for
                        // example 10 hex characters and 5.
                        String recvCmd = icExchange(s, s != null ? s.length() / 2 : 0);
                        sendFlag = false;

                        if (isShowAPDU()) {
                            Log.d("APDU", "Receive => " + recvCmd);
                        }

                        // A reply of four hex characters or fewer, or null, is turned into a
                        // response with SW1 0x6F and SW2 0x00, so the kernel always gets a result
                        // for each command.
                        if (recvCmd != null && recvCmd.length() > 4) {
                            byte[] tmp = StringUtils.convertHexToBytes(recvCmd);
                            rsp = new Apdu_Resp(tmp, tmp.length);
                        } else {
                            rsp = new Apdu_Resp();
                            rsp.setSW1((byte)0x6f);
                            rsp.setSW2((byte)0x0);
                        }
                        setApduResult(rsp);
                    }

                    try {
                        Thread.sleep(30);
                    } catch (InterruptedException e) {
                    }
                }

                if (isShowAPDU()) {
                    Log.d("APDU", "End exhange");
                }
            }
        });

        // The field is assigned before start() so the new thread's first loop test finds itself as
        // the current exchange thread.
        _exchangeThread = exchangeThread;
        exchangeThread.start();
    }

    public boolean isRunning() {
        return whileFlag;
    }

    public boolean isShowAPDU() {
        return showFlag;
    }

    public void setShowAPDU(boolean show) {
        showFlag = show;
    }

    public boolean isOnlineGAC() {
        return onlineGAC;
    }
    public void setOnlineGAC(boolean auto) {
        onlineGAC = auto;
    }
    public boolean isAutoRead() {
        return isAutoRead;
    }
    public void setAutoRead(boolean auto) {
        isAutoRead = auto;
    }

    /**
     * Signals the kernel, then clears whileFlag; the exchange thread exits on its next loop test,
     * and icOff can proceed.
     */
    private void endExchange() {
        finishExchangeAPDU();
        whileFlag = false;
    }

    /**
     * Returns the first non-null host response from listeners; in auto-read mode, or when no
     * listener answers, it returns null, which the caller treats as no host reply.
     */
    private EMVResponse requestOnlineResponse() {
        EMVResponse response = null;
        if (!isAutoRead) {
            for (EMVListener listener : _listeners) {
                response = listener.onSubmitData();
                if (response != null) break;
            }
        }

        return response;
    }

    /**
     * Every listener is told, not just the first; auto-read mode suppresses this.
     */
    private void notifyConfirm() {
        if (!isAutoRead) {
            for (EMVListener listener : _listeners) {
                listener.onConfirmData();
            }
        }
    }

    /**
     * Every listener is told; auto-read mode suppresses this.
     */
    private void notifyReversal() {
        if (!isAutoRead) {
            for (EMVListener listener : _listeners) {
                listener.onReversalData();
            }
        }
    }

    /**
     * Second half of an online-GAC run: restarts the exchange thread, feeds the host response into
     * the kernel with the cryptogram type saved by process(), and maps the final status to a
     * message and confirm or reversal notices. It returns status, or EMV_USER_CANCEL on cancel.
     */
    public int setOnlineTransData(EMVResponse response) {
        int result;
        boolean reversal = true;
        boolean hasResponse = true;
        boolean approve = false;
        // Spins until any earlier exchange has cleared whileFlag, then claims it; holding the lock
        // keeps a second caller from claiming it at the same time.
        synchronized (exchangeLock) {
            while (whileFlag) ;
            whileFlag = true;
        }
        startExchangeThread();

        if (isShowAPDU()) {
            Log.d(TAG, "Trans Online...");
        }

        if (response != null) {
            int statur = ONLINE_DENIAL;
            if (response.getStatus() == ONLINE_APPROVE) {
                statur = ONLINE_APPROVE;
                approve = true;
            }
            // The response code must be exactly four characters after trimming to be stored in tag
            // 8A. Otherwise the result is forced to ONLINE_FAILED even if the host approved.
            if (response.getARC() != null && response.getARC().trim().length() == 4) {
                setTLVData(0x8a, response.getARC().trim());
                reversal = false;
            } else {
                statur = ONLINE_FAILED;
                approve = false;
            }
            // Issuer authentication data goes to tag 91 only when it is 16 to 32 characters long
            // after trimming, that is 8 to 16 bytes; other lengths are dropped silently.
            if (response.getIAD() != null && response.getIAD().trim().length() >= 16
                    && response.getIAD().trim().length() <= 32) {
                setTLVData(0x91, response.getIAD().trim());
            }
            onlineDataProcess(response.getScript() == null ? "" : response.getScript().trim(), _ucACType, statur);
        } else {
            // No response means no host reply: the kernel is told the online step failed, and
            // hasResponse=false later triggers a reversal notice on decline or termination.
            onlineDataProcess("", _ucACType, ONLINE_FAILED);
            approve = false;
            reversal = false;
            hasResponse = false;
        }

        // The kernel's script result is stored under tag DF31 so it can be read back with
        // getTLVDataByTag.
        String script = getScriptResult();
        if (script != null) {
            setTLVData(0xdf31, script);
        }
        if (cancelFlag) {
            if (isShowAPDU()) {
                Log.d(TAG, "Cancel the process");
            }
            endExchange();
            msg = "Trans Terminated!";
            result = EMV_USER_CANCEL;
            return result;
        } else if (status == STATUS_OK) {
            if (approve) {
                if (isShowAPDU()) {
                    Log.d(TAG, "Txn Online Approved!");
                }
                msg = "Txn Online Approved!";
            } else {
                notifyReversal();
                if (isShowAPDU()) {
                    Log.d(TAG, "Trans Approved!");
                }
                msg = "Trans Approved!";
            }
            notifyConfirm();
        } else if (status == EMV_DENIAL) {
            if (isShowAPDU()) {
                Log.d(TAG, "Txn Online Declined!");
            }
            // A decline needs a reversal notice if the host had approved, if there was no reply,
            // or if the response code was missing or malformed.
            if (approve || !hasResponse || reversal) {
                notifyReversal();
            }
            msg = "Txn Online Declined!";
        } else {
            if (status == EMV_NOT_ACCEPT) {
                if (isShowAPDU()) {
                    Log.d(TAG, "Not Accept!");
                }
                msg = "Not Accept!";
            } else {
                if (isShowAPDU()) {
                    Log.d(TAG, "Trans Terminated!");
                }
                msg = "Trans Terminated!";
            }
            // For other failures, a reversal notice follows only a host approval or a missing
            // reply.
            if (approve || !hasResponse) {
                notifyReversal();
            }
        }

        endExchange();
        result = status;
        return result;
    }

    /**
     * Removing a listener that was never added does nothing.
     */
    public void removeEMVListener(EMVListener listener) {
        _listeners.remove(listener);
    }

    /**
     * Waits for any exchange to end and any in-flight card command to return before powering the
     * card off, so the off command never overlaps card traffic.
     */
    @Override
    public void icOff() {

        while (whileFlag) {
        }
        while (sendFlag) {
        }

        if (isShowAPDU()) {
            Log.d(TAG, "IC Off");
        }
        String recv = _settings.icOff();
        if (isShowAPDU()) {
            Log.d(TAG, "Response <= " + recv);
        }
        if (isShowAPDU() && msg != null && !"".equals(msg)) {
            Log.d(TAG, "MSG = " + msg);
        }
    }

    /**
     * Starts a new card session by clearing the last message and cancel request, then queries the
     * reader's count to rebuild counter. It returns the raw reply.
     */
    @Override
    public String icReset() {
        msg = "";
        cancelFlag = false;
        if (isShowAPDU()) {
            Log.d(TAG, "GET COUNT");
        }
        String rsp = _settings.tposGetCount();
        counter++;
        // The count must be more than eight hex characters; shorter or null replies only bump the
        // existing counter.
        if (rsp != null && rsp.length() > 8) {
            // rebuild the counter from the first four count bytes
            String[] tmp = rsp.replaceAll("..", "$0 ").trim().split(" ");
            // Reads the first four bytes little-endian: "0A000000" gives 10, and "00010000" gives
            // 256. The final byte is widened to long, so values above 0x7FFFFFFF stay positive.
            counter = Integer.parseInt(tmp[0], 16) +
                    Integer.parseInt(tmp[1], 16) * 0x100 +
                    Integer.parseInt(tmp[2], 16) * 0x10000 +
                    (long) Integer.parseInt(tmp[3], 16) * 0x1000000;
        } else {
            counter++;
        }
        return rsp;
    }

    /**
     * Full transaction run. It returns EMV_SIG_ERR if the kernel signature check fails; otherwise
     * it walks selection, GPO, record reading, key loading, authentication, PIN entry, action
     * analysis and the online step. Each step checks cancelFlag, then status, and every exit calls
     * endExchange.
     */
    @Override
    public int process() {
        int ret = EMV_SIG_ERR;
        int signState = checkSignatureStatus();
        if (signState == 0) {
            Log.d(TAG, "EMV Kernel Signature error...");
            ret = EMV_SIG_ERR;
        } else {
            // Same claim on whileFlag as in setOnlineTransData: waits for a previous exchange to
            // finish, then marks this one as running before the thread starts.
            synchronized (exchangeLock) {
                while (whileFlag) {
                }
                whileFlag = true;
            }
            msg = "";
            cancelFlag = false;
            verfityFlag = false;
            startExchangeThread();
            // Application Selection Start
            if (isShowAPDU()) {
                Log.d(TAG, "App Slt...");
            }
            // Selection uses the slot from the EMVParam stored by kernelInit.
            List<String> appList = appSelect(param.getSlot());
            if (cancelFlag) {
                if (isShowAPDU()) {
                    Log.d(TAG, "Cancel the process");
                }
                endExchange();
                msg = "Trans Terminated!";
                ret = EMV_USER_CANCEL;
            } else if (status != STATUS_OK || appList == null || appList.isEmpty()) {
                if (isShowAPDU()) {
                    Log.d(TAG, "App Slt Fail!");
                }
                endExchange();
                msg = "Trans Terminated!";
                ret = status;
            } else {
                if (isShowAPDU()) {
                    Log.d(TAG, "App Slt Ok!");
                }

                if (isShowAPDU()) {
                    Log.d(TAG, "Final Slt...");
                }
                int sltApp = -1;
                List<String> appArray = null;
                // Each pass picks an application, selects it and runs GPO. On reselect or a GPO
                // reply the kernel rejects, that application is dropped from both lists and the
                // loop repeats. Once the list is empty, no index is valid and the run ends as
                // EMV_USER_CANCEL.
                while (true) {
                    sltApp = -1;
                    if (appList.size() == 1) {
                        try {
                            if (isShowAPDU()) {
                                Log.d(TAG, "App: " + appList.get(0));
                            }
                            JSONObject appObj = new JSONObject(appList.get(0));
                            // A single application is taken without asking when it has no priority
                            // indicator or bit 0x80 of priority is clear. Priority 0x81 has that
                            // bit set, so it still goes to listeners; a JSON parse error has the
                            // same effect.
                            if (appObj.getInt("priorityExistFlg") == 0 ||
                                    (appObj.getInt("priority") & 0x80) == 0) {
                                sltApp = 0;
                            }
                        } catch (Exception e) {
                            if (isShowAPDU()) {
                                Log.d(TAG, "Final Slt Fail[" + e.getLocalizedMessage() + "]");
                            }
                        }
                    }
                    // Multiple applications, or a single one needing confirmation, are offered to
                    // listeners as a list sorted by the low priority nibble.
                    if (sltApp < 0 && appList.size() > 0) {
                        if (appArray == null) {
                            Gson gson = new Gson();
                            String json;
                            AppEntry appObj;
                            List<AppEntry> sortedAppList = new ArrayList<AppEntry>();
                            for (int i = 0; i < appList.size(); i++) {
                                json = appList.get(i);
                                if (isShowAPDU()) {
                                    Log.d(TAG, "App: " + json);
                                }
                                appObj = gson.fromJson(json, AppEntry.class);
                                appObj.rawJson = json;
                                sortedAppList.add(appObj);
                            }

                            // The sort is stable, so applications with equal low nibbles keep the
                            // kernel's order.
                            Collections.sort(sortedAppList);

                            appArray = new ArrayList<String>();
                            for (AppEntry app : sortedAppList) {
                                appArray.add(app.rawJson);
                            }
                            sortedAppList.clear();
                        }
                        // (the above process is only needed for the first time!)
                        sltApp = -1;
                        // The first listener returning an index within the sorted list wins; in
                        // auto-read mode the top-sorted application is taken.
                        if (!isAutoRead) {
                            for (EMVListener l : _listeners) {
                                sltApp = l.onSelectApp(appArray);
                                if (sltApp >= 0 && sltApp < appArray.size()) {
                                    break;
                                }
                            }
                        } else {
                            sltApp = 0;
                        }
                        if (sltApp >= 0 && sltApp < appArray.size()) {
                            // Maps the sorted choice back to the kernel's index through its raw
                            // JSON text; identical JSON strings resolve to the first occurrence.
                            sltApp = appList.indexOf(appArray.get(sltApp));
                        } else {
                            sltApp = -1;
                        }
                        if (isShowAPDU()) {
                            Log.d(TAG, "Sel Idx " + sltApp);
                        }
                    }
                    if (cancelFlag) {
                        if (isShowAPDU()) {
                            Log.d(TAG, "Cancel the process");
                        }
                        endExchange();
                        msg = "Trans Terminated!";
                        ret = EMV_USER_CANCEL;
                        break;
                    } else if (sltApp < 0 || sltApp >= appList.size()) {
                        if (isShowAPDU()) {
                            Log.d(TAG, "Final Slt Cancel");
                        }
                        endExchange();
                        msg = "Trans Terminated!";
                        ret = EMV_USER_CANCEL;
                        break;
                    }
                    // Final Selection
                    finalSelect(sltApp);
                    if (cancelFlag) {
                        if (isShowAPDU()) {
                            Log.d(TAG, "Cancel the process");
                        }
                        endExchange();
                        msg = "Trans Terminated!";
                        ret = EMV_USER_CANCEL;
                        break;
                    } else if (status == EMV_RESELECT_APP) {
                        if (isShowAPDU()) {
                            Log.d(TAG, "ReSel App");
                        }
                        String sltAid = appList.remove(sltApp);
                        if (appArray != null) {
                            appArray.remove(sltAid);
                        }
                        continue;
                    } else if (status != STATUS_OK) {
                        if (isShowAPDU()) {
                            Log.d(TAG, "Final Slt Fail");
                        }
                        endExchange();
                        msg = "Trans Terminated!";
                        ret = status;
                        break;
                    }
                    if (isShowAPDU()) {
                        Log.d(TAG, "Get Final Slt");
                    }
                    getFinalApp();
                    if (cancelFlag) {
                        if (isShowAPDU()) {
                            Log.d(TAG, "Cancel the process");
                        }
                        endExchange();
                        msg = "Trans Terminated!";
                        ret = EMV_USER_CANCEL;
                        break;
                    } else if (status != STATUS_OK) {
                        if (isShowAPDU()) {
                            Log.d(TAG, "GetFinalApp Fail!");
                        }
                        endExchange();
                        msg = "Trans Terminated!";
                        ret = status;
                        break;
                    }
                    if (isShowAPDU()) {
                        Log.d(TAG, "Account Slt...");
                    }
                    if (isShowAPDU()) {
                        Log.d(TAG, "GPO Proccess...");
                    }
                    // Application processing options are requested after final selection; the
                    // result decides between continuing, reselection or termination.
                    getProcessOption();
                    if (cancelFlag) {
                        if (isShowAPDU()) {
                            Log.d(TAG, "Cancel the process");
                        }
                        endExchange();
                        msg = "Trans Terminated!";
                        ret = EMV_USER_CANCEL;
                        break;
                    } else if (status == STATUS_OK) {
                        if (appArray != null) {
                            // The sorted list is no longer needed once GPO succeeds.
                            appArray.clear();
                        }
                        if (isShowAPDU()) {
                            Log.d(TAG, "Read Data...");
                        }
                        readAppData();
                        if (cancelFlag) {
                            if (isShowAPDU()) {
                                Log.d(TAG, "Cancel the process");
                            }
                            endExchange();
                            msg = "Trans Terminated!";
                            ret = EMV_USER_CANCEL;
                            break;
                        } else if (status != STATUS_OK) {
                            if (isShowAPDU()) {
                                Log.d(TAG, "Read Data Fail!");
                            }
                            endExchange();
                            msg = "Trans Terminated!";
                            ret = status;
                            break;
                        }
                        StringBuffer buffer = new StringBuffer();
                        // Keeps the counter's last four decimal digits, zero-padded: 123456 gives
                        // "3456", and 42 gives "0042".
                        String dateCounter = Long.toString(counter % 10000);
                        buffer.append(dateCounter);
                        int zerosLen = 4 - buffer.length();
                        for (int i = 0; i < zerosLen; i++) {
                            buffer.insert(0, "0");
                        }
                        dateCounter = buffer.toString();
                        // Tag 9F41 gets the padded counter; 9F39 is set to the fixed value "05".
                        setTLVData(0x9f41, dateCounter);
                        setTLVData(0x9f39, "05");
                        // Only masked or placeholder forms of the PAN, name and expiry are written
                        // to the log.
                        if (isShowAPDU()) {
                            Log.d(TAG, "Read Data OK!");
                            Log.d(TAG, "Terminal Capabilities: "  + getTLVDataByTag(0x9f33));
                            Log.d(TAG, "Additional Terminal Capabilities: "  + getTLVDataByTag(0x9f40));
                            Log.d(TAG, "Card No: " + maskPan(getTLVDataByTag(0x5a)));
                            String cardHolder = getTLVDataByTag(0x5f20);
                            if (cardHolder == null || "".equals(cardHolder)) {
                                Log.d(TAG, "Card Holder: ");
                            } else {
                                Log.d(TAG, "Card Holder: ***");
                            }
                            String expDate = getTLVDataByTag(0x5f24);
                            Log.d(TAG, "Expiration Date: " + (expDate == null ? null : "****"));
                            Log.d(TAG, "Service Code: " + getTLVDataByTag(0x5f30));
                        }
                        // In read-only mode the run ends as OK right after reading the card data,
                        // with no authentication, PIN entry or analysis.
                        if (param.isReadOnly()) {
                            endExchange();
                            ret = STATUS_OK;
                            break;
                        }
                        // Listeners can stop the run here after seeing the card data; a refusal is
                        // reported as a user cancel.
                        if (!dispatchReadData()) {
                            if (isShowAPDU()) {
                                Log.d(TAG, "Cancel the process");
                            }
                            endExchange();
                            msg = "Trans Terminated!";
                            ret = EMV_USER_CANCEL;
                            break;
                        }
                        // Add capk
                        if (isShowAPDU()) {
                            Log.d(TAG, "Add CAPK...");
                        }
                        // Key and revocation loading happen only when both the key index (8F) and
                        // the AID (9F06) are present; otherwise the run continues without adding
                        // any.
                        String rid1 = getTLVDataByTag(0x8f);
                        if (status != STATUS_OK || rid1 == null) {
                        } else {
                            String rid2 = getTLVDataByTag(0x9f06);
                            if (status != STATUS_OK || rid2 == null) {
                            } else {
                                addMatchingCapk(rid1, rid2);
                                if (status != STATUS_OK) {
                                    if (isShowAPDU()) {
                                        Log.d(TAG, "Add CAPK Fail!");
                                    }
                                    endExchange();
                                    msg = "Add CAPK Fail, Trans Terminated!";
                                    ret = status;
                                    break;
                                } else {
                                    // Add revoc
                                    if (isShowAPDU()) {
                                        Log.d(TAG, "Add Revoc...");
                                    }
                                    addMatchingRevoc(rid1, rid2);
                                    if (status != STATUS_OK) {
                                        if (isShowAPDU()) {
                                            Log.d(TAG, "Add Revoc Fail!");
                                        }
                                        endExchange();
                                        msg = "Add Revoc Fail, Trans Terminated!";
                                        ret = status;
                                        break;
                                    }
                                }
                            }
                        }
                        if (cancelFlag) {
                            if (isShowAPDU()) {
                                Log.d(TAG, "Cancel the process");
                            }
                            endExchange();
                            msg = "Trans Terminated!";
                            ret = EMV_USER_CANCEL;
                            break;
                        }
                        // Card Auth
                        if (isShowAPDU()) {
                            Log.d(TAG, "Card Auth...");
                        }
                        // Card authentication uses the keys added just above, so it must come
                        // after them.
                        cardAuth();
                        if (cancelFlag) {
                            if (isShowAPDU()) {
                                Log.d(TAG, "Cancel the process");
                            }
                            endExchange();
                            msg = "Trans Terminated!";
                            ret = EMV_USER_CANCEL;
                            break;
                        } else if (status != STATUS_OK) {
                            if (isShowAPDU()) {
                                Log.d(TAG, "Card Auth Fail!");
                            }
                            endExchange();
                            msg = "Trans Terminated!";
                            ret = status;
                            break;
                        }
                        if (isShowAPDU()) {
                            Log.d(TAG, "TransProcess...");
                        }
                        // Trans Process
                        int pintry = transProcess();
                        if (cancelFlag) {
                            if (isShowAPDU()) {
                                Log.d(TAG, "Cancel the process");
                            }
                            endExchange();
                            msg = "Trans Terminated!";
                            ret = EMV_USER_CANCEL;
                            break;
                        } else if (status < STATUS_OK) {
                            if (isShowAPDU()) {
                                Log.d(TAG, "TransProcess Fail!");
                            }
                            endExchange();
                            msg = "Trans Terminated!";
                            ret = status;
                            break;
                        } else if (status > STATUS_OK && ((status == EMV_CVM_OFF_PLAIN_PIN ||
                                status == EMV_CVM_OFF_ENCRYPT_PIN) && pintry > 0 ||
                                status == EMV_CVM_ONLINE_PIN && pintry >= 0)) {
                            if (isShowAPDU()) {
                                Log.d(TAG, "PINEntryProc...");
                            }
                            // Pauses the exchange thread's polling for the whole PIN dialogue and
                            // resumes it afterwards.
                            verfityFlag = true;
                            verifyPin(pintry);
                            verfityFlag = false;
                            if (cancelFlag) {
                                if (isShowAPDU()) {
                                    Log.d(TAG, "Cancel the process");
                                }
                                endExchange();
                                msg = "Trans Terminated!";
                                ret = EMV_USER_CANCEL;
                                break;
                            } else if (status != STATUS_OK && status != EMV_USER_CANCEL) {
                                if (isShowAPDU()) {
                                    Log.d(TAG, "PINEntryProc Fail!");
                                }
                                endExchange();
                                msg = "Trans Terminated!";
                                ret = status;
                                break;
                            }
                        }
                        if (isShowAPDU()) {
                            Log.d(TAG, "ActionAnalyse...");
                        }
                        // Action Analyse
                        int ac = actionAnalyse();
                        // The cryptogram type returned here drives the branches below together
                        // with status.
                        if (cancelFlag) {
                            if (isShowAPDU()) {
                                Log.d(TAG, "Cancel the process");
                            }
                            endExchange();
                            msg = "Trans Terminated!";
                            ret = EMV_USER_CANCEL;
                            break;
                        } else if (status == EMV_DENIAL) {
                            if (isShowAPDU()) {
                                Log.d(TAG, "Trans Declined!");
                            }
                            endExchange();
                            msg = "Trans Declined!";
                            ret = status;
                            break;
                        } else if (status == EMV_NOT_ACCEPT) {
                            if (isShowAPDU()) {
                                Log.d(TAG, "Not Accept!");
                            }
                            endExchange();
                            msg = "Not Accept!";
                            ret = status;
                            break;
                        } else if (status == STATUS_OK) {
                            // A TC means offline approval: listeners are told to confirm and the
                            // run ends as OK.
                            if (ac == EMV_AC_TC) {
                                if (isShowAPDU()) {
                                    Log.d(TAG, "Trans Approved!");
                                }
                                notifyConfirm();
                                msg = "Trans Approved!";
                                endExchange();
                                ret = STATUS_OK;
                                break;
                            } else if (isOnlineGAC()) {
                                _ucACType = ac;
                                endExchange();
                                ret = status;
                                break;
                            } else {
                                if (isShowAPDU()) {
                                    Log.d(TAG, "Trans Online...");
                                }
                                // These follow the same rules as setOnlineTransData: a valid ARC
                                // clears the reversal need, a missing reply marks the step as
                                // failed, and the approval flag records whether the host approved.
                                boolean isNeedReversal = true;
                                boolean isOnlineResponse = true;
                                boolean isApproved = false;
                                int iTxnResult = ONLINE_DENIAL;
                                // Listeners block here while they contact the host; cancel during
                                // that time is checked immediately after.
                                EMVResponse response = requestOnlineResponse();
                                if (cancelFlag) {
                                    if (isShowAPDU()) {
                                        Log.d(TAG, "Cancel the process");
                                    }
                                    endExchange();
                                    msg = "Trans Terminated!";
                                    ret = EMV_USER_CANCEL;
                                    break;
                                }
                                if (response != null) {
                                    if (response.getStatus() == ONLINE_APPROVE) {
                                        iTxnResult = ONLINE_APPROVE;
                                        isApproved = true;
                                    }
                                    if (response.getARC() != null && response.getARC().trim().length() == 4) {
                                        setTLVData(0x8a, response.getARC().trim());
                                        isNeedReversal = false;
                                    } else {
                                        iTxnResult = ONLINE_FAILED;
                                        isApproved = false;
                                    }
                                    if (response.getIAD() != null && response.getIAD().trim().length() >= 16
                                            && response.getIAD().trim().length() <= 32) {
                                        setTLVData(0x91, response.getIAD().trim());
                                    }
                                    // The kernel receives the script, the current cryptogram type
                                    // and the host result.
                                    onlineDataProcess(response.getScript() == null ? "" : response.getScript().trim(), ac, iTxnResult);
                                } else {
                                    onlineDataProcess("", ac, ONLINE_FAILED);
                                    isApproved = false;
                                    isNeedReversal = false;
                                    isOnlineResponse = false;
                                }
                                String script = getScriptResult();
                                if (script != null) {
                                    setTLVData(0xdf31, script);
                                }
                                if (cancelFlag) {
                                    if (isShowAPDU()) {
                                        Log.d(TAG, "Cancel the process");
                                    }
                                    endExchange();
                                    msg = "Trans Terminated!";
                                    ret = EMV_USER_CANCEL;
                                    break;
                                } else if (status == STATUS_OK) {
                                    if (isApproved) {
                                        if (isShowAPDU()) {
                                            Log.d(TAG, "Txn Online Approved!");
                                        }
                                        msg = "Txn Online Approved!";
                                    } else {
                                        notifyReversal();
                                        if (isShowAPDU()) {
                                            Log.d(TAG, "Trans Approved!");
                                        }
                                        msg = "Trans Approved!";
                                    }
                                    notifyConfirm();
                                } else if (status == EMV_DENIAL) {
                                    if (isShowAPDU()) {
                                        Log.d(TAG, "Txn Online Declined!");
                                    }
                                    // Reversal on decline covers host approval, no reply, or a
                                    // missing or malformed response code.
                                    if (isApproved || !isOnlineResponse || isNeedReversal) {
                                        notifyReversal();
                                    }
                                    msg = "Txn Online Declined!";
                                } else {
                                    if (status == EMV_NOT_ACCEPT) {
                                        if (isShowAPDU()) {
                                            Log.d(TAG, "Not Accept!");
                                        }
                                        msg = "Not Accept!";
                                    } else {
                                        if (isShowAPDU()) {
                                            Log.d(TAG, "Trans Terminated!");
                                        }
                                        msg = "Trans Terminated!";
                                    }
                                    // For non-decline failures, a reversal notice follows only a
                                    // host approval or a missing reply.
                                    if (isApproved || !isOnlineResponse) {
                                        notifyReversal();
                                    }
                                }
                                endExchange();
                                ret = status;
                                break;
                            }
                        } else {
                            if (isShowAPDU()) {
                                Log.d(TAG, "Trans Terminated!");
                            }
                            endExchange();
                            msg = "Trans Terminated!";
                            ret = status;
                            break;
                        }
                    } else if (status == ICC_RSP_6985 || status == EMV_RSP_ERR) {
                        if (isShowAPDU()) {
                            Log.d(TAG, "ReSel App");
                        }
                        String sltAid = appList.remove(sltApp);
                        if (appArray != null) {
                            appArray.remove(sltAid);
                        }
                    } else {
                        // Any other GPO status ends the run with that status.
                        if (isShowAPDU()) {
                            Log.d(TAG, "GPO Proc Fail!");
                        }
                        endExchange();
                        msg = "Trans Terminated!";
                        ret = status;
                        break;
                    }
                }
            }
        }

        // ret holds either a kernel status, STATUS_OK, EMV_USER_CANCEL or EMV_SIG_ERR; msg carries
        // the matching text.
        return ret;
    }
}
