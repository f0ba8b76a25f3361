/*
 * Drives a payment terminal's card reader and printer over a serial port. The model comes from
 * Build.DISPLAY, and it picks the device node and baud rate. connect or handShake opens the port
 * and starts reader and writer threads. Commands are framed by writeCipherCode and sent through
 * the writer thread. onParseData stores each incoming response with setLast, and
 * getDataWithCipherCode polls getLast until it turns non-null. Card, print and EMV events go to
 * the registered SwipeListener. The last response and the connect, print and image flags live in
 * SharedPreferences rather than fields, so the calling thread and the parsing thread share them.
 * On the POS_Z91M model, while an NFC tag is held, reset, APDU, close and M1 commands are served
 * by Android's IsoDep and MifareClassic instead of the serial link.
 */
package com.symevan.mpos;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.nfc.Tag;
import android.nfc.tech.IsoDep;
import android.nfc.tech.MifareClassic;
import android.os.Build;
import android.util.Log;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.symevan.Constants;
import com.symevan.PrintJob;
import com.symevan.Settings;
import com.symevan.SwipeEvent;
import com.symevan.SwipeListener;
import com.symevan.emv.EMVHandler;
import com.symevan.enums.CardDetected;
import com.symevan.enums.EmvStatus;
import com.symevan.enums.PosModel;
import com.symevan.enums.PrintStatus;
import com.symevan.serialport.SerialPort;
import com.symevan.utils.HCBoolean;
import com.symevan.utils.LogUtil;
import com.symevan.utils.StringUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class MposHandler extends EMVHandler {

    private final static String TAG = "MposHandler";

    /**
     * Static, so every instance shares it. addSwipeListener clears it before adding, so after that
     * call it holds exactly one listener. onDestroy sets it to null.
     */
    private volatile static List<SwipeListener> swipeListeners = new ArrayList<>();//监听listener集合

    /**
     * Filled once by either getInstance overload; whichever overload runs first decides which
     * constructor builds the shared object.
     */
    private static MposHandler instance = null;

    /**
     * Mode names accepted by mPosmodifyConfig; each selects a different pair of configuration
     * commands.
     */
    public static String MPOS_PLAIN_STATE = "Mpos_Plain_state";
    public static String MPOS_DUKPT_STATE = "Mpos_dukpt_state";
    public static String MPOS_BPOS_STATE = "Mpos_BPos_state";
    public static String MPOS_UNIONPAY_STATE = "Mpos_UnionPay_state";

    /**
     * Set by prnQueueStart and cleared by prnQueueStop. While true, onParseData and
     * printStatusCallBack empty the bitmap queue on paper-out, and the end-of-image reply clears
     * the Settings printing flag.
     */
    private static volatile boolean bitmapQueueOpen = false; //是否启用打印队列

    /**
     * The command methods loop retryCount + 1 times, so the default of 1 gives two send-and-wait
     * attempts.
     */
    private int retryCount = 1;
    /**
     * In seconds. The wait loop compares a millisecond counter against timeout * 1000, so the
     * default of 3 allows about 3000 ms per attempt.
     */
    private int timeout = 3;//超时时间
    /**
     * Milliseconds slept between polls of getLast, and also the amount added to the wait counter.
     * With the defaults, one attempt polls at most 1000 times.
     */
    private int cmdTime = 3;//命令间隔时间
    /**
     * Separate from the reply stored under lastResponseKey; it changes only through
     * setLastResponse.
     */
    private String lastResponse = null;

    /**
     * Filled by isValidData and reset by notifyConfirm at the start of every parse. cardHolder
     * stays null until the first reset.
     */
    private String track1Data = "", track2Data = "", track3Data = "", magPan = "", magExpDate = "", trackServiceCode = "", cardHolder, trackRandom = "";

    /**
     * While true, writeCipherCode sends the hex unframed, and the command methods return null
     * right after writing without waiting for a reply.
     */
    private boolean prnMode = false;//是否为打印模式
    private boolean showLogEnabled = false;//是否显示日志,默认不启用

    /**
     * ESC hex
     */
    private String escHex = "", lastResponseKey = "lastResponse";

    //碰卡、刷卡、拔卡的结果代码
    private String insertCode = "49";
    /**
     * onParseData compares responses with these hex strings. The insert, remove, swipe and paper
     * codes must match the whole response, the print-exit code matches a prefix, and the image
     * code matches a suffix.
     */
    private String removeCode = "4f";
    private String swipeCode = "4d";
    private String printExitCode = "45584954205052494e54";
    private String imageCode = "4249544d4150204f4b";
    private String lackPaperCode = "4e4f205041504552";

    /**
     * Matched as suffixes, and only after the card, print and expectEmvReply checks have not
     * claimed the response.
     */
    private String emvOkCode = "49434f4b";
    private String emvErrCode = "4943455252";

    /**
     * A private preference file named after TAG. It holds the last reply, the status flags and the
     * cached configuration, so these survive a new instance and a process restart.
     */
    private SharedPreferences prefs = null;

    /**
     * Makes a second caller that arrives while a command is waiting get null at once instead of
     * interleaving its command on the port.
     */
    private boolean busy = false;
    /**
     * Set only when the command sent is "0204". It makes onParseData hand the next response that
     * is not a status code to isValidData for track parsing.
     */
    private boolean expectEmvReply = false;
    /**
     * Only a default; the Build.DISPLAY constructor always overwrites it through setPosModel.
     */
    private String posModel = "Z91";
    private boolean printText = false, highSpeed = true;
    public boolean transparentMode = false;
    /**
     * reconnectPending sends connect straight to handShake. legacyBaud changes which low-speed
     * case in connect forces 115200 baud, and whether the constructor lowers the speed for PS118
     * builds.
     */
    private boolean reconnectPending = false, legacyBaud = false;
    /**
     * The port and its reader and writer threads are created by connect or handShake and released
     * and nulled by close.
     */
    SerialPort serialPort;
    SerialInputReader inputReader;
    private TransparentInputReader transparentReader;
    SerialOutputWriter outputWriter;
    /**
     * The two print queues exist only between their start and stop calls; printCipherCode enqueues
     * only while the matching queue reports it is running.
     */
    private CipherPrintQueue cipherPrintQueue;
    private BitmapPrintQueue bitmapPrintQueue;
    private boolean printQueueActive = false; //是否启用小票打印队列

    /**
     * Preference keys for the flags read by getPrintStatus, getImageStatus and getConnectStatus.
     */
    private String printStatusKey = "printStatus";
    private boolean inBoot = false;
    private String devPath;
    private String imageStatusKey = "imageStatus";
    private String connectStatusKey = "connectStatus";

    /**
     * Mirrors of the preference flags written by verifyPin; mPoscheckConfig reloads them on every
     * call.
     */
    private boolean checkState, modifyState;

    /**
     * Shared Settings object, used to write printer device nodes and to clear the printing flag
     * from onParseData.
     */
    Settings settings;
    /**
     * Set in the constructors to 230400 when highSpeed is on and 115200 otherwise; connect can
     * lower it again before opening the port.
     */
    int baudrate;

    /**
     * The broadcast action tagReceiver listens for; it is registered only on the POS_Z91M model.
     */
    private final String tagAction = "com.ktesmart.send.tag";
    /**
     * While it is non-null on POS_Z91M, getDataWithCipherCode tries to serve the NFC command
     * prefixes below locally before using the serial link.
     */
    Tag nfcTag;
    private BroadcastReceiver tagReceiver = new TagDetectReceiver(this);
    private boolean tagReceiverClosed = false;
    /**
     * Each of these is a prefix matched with startsWith in getDataWithCipherCode. The slot-based
     * commands append "0" and the NFC slot to the base command.
     */
    private final String resetCmd = Constants.IC_RESET + "0" + Settings.SLOT_NFC;
    private final String apduCmd = Constants.IC_APDU_TW + "0" + Settings.SLOT_NFC;
    private final String m1RequestCmd = Constants.M1_REQUEST;
    private final String m1AuthCmd = Constants.M1_AUTH;
    private final String m1ReadCmd = Constants.M1_READ_BLOCK;
    private final String m1WriteCmd = Constants.M1_WRITE_BLOCK;
    private final String closeCmd = Constants.IC_CLOSE + "0" + Settings.SLOT_NFC;
    private final String mifareClassName = "android.nfc.tech.MifareClassic";
    private final String isoDepClassName = "android.nfc.tech.IsoDep";
    private IsoDep isoDep;
    private MifareClassic mifareClassic;
    /**
     * MIFARE Classic 1K sectors hold four blocks each, so the authenticated block number is
     * divided by 4. For example, block 0x09 gives sector 2.
     */
    private int sectorIndex = 0;

    /**
     * Picks the model from Build.DISPLAY, then derives the device node and baud rate from it, so
     * the order of the steps matters. A PS118 build becomes POS_Z90 at 115200 baud on /dev/ttyS2.
     * A build starting with "V" and containing "_" becomes POS_Z91 on /dev/ttyHSL1. One starting
     * with "Z91" becomes POS_Z91M on /dev/ttyMT1.
     */
    public MposHandler(Context context) {
        super(context);
        String model = Build.DISPLAY;
        if (model.startsWith("PS118")) {
            setPosModel(Constants.POS_Z90);
            // This must run before the baud rate is chosen below, or a PS118 build would open at
            // 230400.
            if (!legacyBaud) setHighSpeed(false);
        } else if (model.startsWith("V") && model.contains("_")) {
            setPosModel(Constants.POS_Z91);
        } else if (model.startsWith("Z91")) {
            setPosModel(Constants.POS_Z91M);
        } else setPosModel(Constants.POS_PHONE);

        Log.d(TAG, model + "," + getPosModel());
        prefs = context.getSharedPreferences(TAG, Context.MODE_PRIVATE);
        // The hex form of the ASCII bytes of "ESC". onParseData compares a whole response with it
        // to detect the printer leaving print mode.
        escHex = StringUtils.convertBytesToHex("ESC".getBytes());

        if (getPosModel().equals(Constants.POS_Z91)) {
            devPath = "/dev/ttyHSL1";
        } else if (getPosModel().equals(Constants.POS_Z91M)) {
            devPath = "/dev/ttyMT1";
        } else {
            devPath = "/dev/ttyS2";
        }
        if (isHighSpeed()) baudrate = 230400;
        else baudrate = 115200;
        settings = Settings.getInstance(this);
        // The connect flag is stored in preferences and outlives the process, so a new handler
        // first clears any stale true value.
        setConnected(false);
        if (getPosModel().equals(Constants.POS_Z91M)) {
            context.registerReceiver(tagReceiver, new IntentFilter(tagAction));
        }
    }

    /**
     * @param pModel  compactible old api
     * @see MposHandler#MposHandler(Context)
     */
    @Deprecated
    public MposHandler(Context context, PosModel pModel) {
        // Takes the model from the enum's toString instead of Build.DISPLAY. It uses the same
        // device-node mapping, and leaves highSpeed at its default, which gives 230400 baud.
        super(context);
        prefs = context.getSharedPreferences(TAG, Context.MODE_PRIVATE);
        escHex = StringUtils.convertBytesToHex("ESC".getBytes());

        if (pModel.toString().equals(Constants.POS_Z91)) {
            devPath = "/dev/ttyHSL1";
        } else if (pModel.toString().equals(Constants.POS_Z91M)) {
            devPath = "/dev/ttyMT1";
        } else {
            devPath = "/dev/ttyS2";
        }
        posModel = pModel.toString();
        if (isHighSpeed()) baudrate = 230400;
        else baudrate = 115200;
        settings = Settings.getInstance(this);
        if (getPosModel().equals(Constants.POS_Z91M)) {
            context.registerReceiver(tagReceiver, new IntentFilter(tagAction));
        }
    }

    /**
     * Codes 1, 4 and 5 set checkState, set modifyState and clear modifyState in preferences; any
     * other code commits no change. mPoscheckConfig reads these flags to decide whether to query
     * the device again.
     */
    private void verifyPin(int v) {
        SharedPreferences.Editor e = prefs.edit();
        switch (v) {
            case 1:
                e.putBoolean("checkState", true);
                break;
            case 4:
                e.putBoolean("modifyState", true);
                break;
            case 5:
                e.putBoolean("modifyState", false);
                break;
            default:
                break;
        }
        e.commit();
    }

    /**
     * Parses a magnetic-stripe reply in one of three layouts, chosen by its trailing marker or its
     * first byte. It stores the track, PAN, expiry and service-code fields, and calls
     * requestOnlineResponse once a service code is known. Any exception from a reply that is too
     * short or malformed is caught and ignored, leaving only the fields parsed before the failure.
     */
    private void isValidData(String code) {
        // Clears the previous card first, so a reply that fails to parse part-way never mixes with
        // old data.
        notifyConfirm();
        try {
            if (code != null) {
                // Fixed-width layout in hex. There are 2 digits of sub-format and 16 digits of
                // random data, then 48 digits of track 2. Sub-formats 06 and 07 add 112 digits of
                // track 3. Then follow a PAN length byte, the ASCII PAN, 3 ASCII service-code
                // characters, one skipped byte and 4 ASCII expiry characters.
                if (code.endsWith("4d414745")) {
                    String subFormat = code.substring(0, 2);
                    trackRandom = code.substring(2, 18);
                    track2Data = code.substring(18, 66);
                    boolean hasTrack3 = subFormat.equals("06") || subFormat.equals("07");
                    if (hasTrack3 || subFormat.equals("03") || subFormat.equals("02")) {
                        int endIndex = 66;
                        if (hasTrack3) {
                            track3Data = code.substring(66, 178);
                            endIndex = 178;
                        }
                        // For example, with sub-format 02 and a length byte "10", the PAN is 16
                        // characters in hex digits 68 to 100. The service code sits in 100 to 106
                        // and the expiry in 108 to 116.
                        int panLen = Integer.parseInt(code.substring(endIndex, endIndex + 2), 16);
                        endIndex = endIndex + 2;
                        magPan = StringUtils.covertHexToASCII(code.substring(endIndex, endIndex + panLen * 2));
                        endIndex = endIndex + panLen * 2;
                        trackServiceCode = StringUtils.covertHexToASCII(code.substring(endIndex, endIndex + 6));
                        endIndex = endIndex + 6;
                        magExpDate = StringUtils.covertHexToASCII(code.substring(endIndex + 2, endIndex + 2 + 8));
                        requestOnlineResponse();
                    }
                } else if (code.endsWith("4d414752")) {
                    String subFormat = code.substring(0, 2);
                    boolean hasTrack3 = subFormat.equals("06") || subFormat.equals("07");
                    if (hasTrack3 || subFormat.equals("03") || subFormat.equals("02")) {
                        // a field of odd hex length is followed by one padding digit
                        int track2Len = Integer.parseInt(code.substring(2, 4), 16);
                        track2Data = code.substring(4, 4 + track2Len);
                        int endIndex = 4 + track2Len + track2Len % 2;
                        if (hasTrack3) {
                            int track3Len = Integer.parseInt(code.substring(endIndex, endIndex + 2), 16);
                            track3Data = code.substring(endIndex + 2, endIndex + 2 + track3Len);
                            endIndex = endIndex + 2 + track3Len + track3Len % 2;
                        }
                        int panLen = Integer.parseInt(code.substring(endIndex, endIndex + 2), 16);
                        endIndex = endIndex + 2;
                        magPan = StringUtils.covertHexToASCII(code.substring(endIndex, endIndex + panLen * 2));
                        endIndex = endIndex + panLen * 2;
                        trackServiceCode = StringUtils.covertHexToASCII(code.substring(endIndex, endIndex + 6));
                        endIndex = endIndex + 6;
                        magExpDate = StringUtils.covertHexToASCII(code.substring(endIndex + 2, endIndex + 2 + 8));

                        requestOnlineResponse();
                    }
                } else if (code.startsWith("01") ||
                        code.startsWith("02") ||
                        code.startsWith("03") ||
                        code.startsWith("04") ||
                        code.startsWith("05") ||
                        code.startsWith("06") ||
                        code.startsWith("07")) {//track1
                    if (code.endsWith("4d414745") || code.endsWith("4d414752")) {
                        return;
                    }
                    String text = StringUtils.covertHexToASCII(code);

                    int idx = text.indexOf("B");
                    int last = 0;
                    if (idx >= 0) {
                        int b = text.indexOf("B");
                        int q = text.indexOf("?");
                        last = text.indexOf("?", idx);
                        int b2 = text.indexOf("^");

                        track1Data = text.substring(b, last);
                        magPan = text.substring(b + 1, b2);

                        int b3 = text.indexOf("^", b2 + 1);
                        // The name and expiry are read only when a second caret exists and leaves
                        // more than 4 characters after it. For example, in 40-character text the
                        // caret must sit before index 36.
                        if (b3 > 0 && b3 < text.length() - 4) {
                            cardHolder = text.substring(b2 + 1, b3);
                            magExpDate = text.substring(b3 + 1, b3 + 5);
                        }
                    }

                    idx = text.indexOf(";", last);
                    int len = text.indexOf(";99");
                    // Skips the ";" that opens track 3, so track 2 is not read from the ";99"
                    // field.
                    if (idx >= 0 && idx != len) {
                        track2Data = text.substring(idx + 1, text.indexOf("?", idx));
                        // Only when track 1 gave no PAN: it is taken from track 2, between the ";"
                        // and the "=".
                        if (magPan.equals("")) {
                            int j = text.indexOf("=");
                            magPan = text.substring(idx + 1, j);
                        }
                    }
                    if (len >= 0) {
                        int j = text.lastIndexOf("?");
                        // Track 3 is taken from just after the ";" and stops one character before
                        // the last "?".
                        track3Data = text.substring(len + 1, j - 1);
                    }
                    // The track 2 separator yields expiry and service code. For example,
                    // "4111=25121010" gives expiry "2512" and service code "101".
                    if (!track2Data.equals("") && track2Data != null) {
                        int index = track2Data.indexOf("=");
                        if (track2Data.contains("=")) {
                            magExpDate = track2Data.substring(index + 1, index + 5);
                            trackServiceCode = track2Data.substring(index + 5, index + 8);
                            requestOnlineResponse();
                        }
                    }
                }
            } else {
                //callback or back to main activity
                notifyConfirm();
                // A null reply is reported to listeners as a magnetic read error.
                onCardDected(CardDetected.MAGERR);
            }
        } catch (Exception ex) {
        }
    }

    /**
     * Opens the port and starts the reader and writer threads, then starts a BootReadTask thread
     * instead of the NormalReadTask used by a normal connect. Any failure is rethrown as
     * IllegalArgumentException. It is synchronized with connect and close, so the port is not
     * opened twice at once.
     */
    private synchronized boolean handShake() {
        try {
            serialPort = new SerialPort(new File(devPath), baudrate, 0);
            inputReader = new SerialInputReader(this, serialPort.getInputStream());
            inputReader.start();
            outputWriter = new SerialOutputWriter(this, serialPort.getOutputStream());
            outputWriter.start();
            new Thread(new BootReadTask(this)).start();
        } catch (Exception e) {
            throw new IllegalArgumentException("TTL Connection Failed!", e);
        }
        return true;
    }

    /**
     * Marks the link connected in preferences before notifying listeners, so a listener that sends
     * a command at once passes the isConnected checks. It then resets the print status to true.
     */
    void startExchangeThread() {
        setConnected(true);
        for (SwipeListener listener : swipeListeners) {
            listener.onConnected(new SwipeEvent(this, SwipeEvent.TYPE_CONNECTED, "Device is connected!"));
        }
        setPrintStatus(true);
    }

    /**
     * Caches the configuration reply, so mPoscheckConfig can answer later calls without a round
     * trip to the device.
     */
    private void savePlainState(String data) {
        SharedPreferences.Editor e = prefs.edit();
        e.putString("plainState", data);
        e.commit();
    }

    /**
     * Clears the persisted connect flag and tells every listener the device is disconnected; close
     * calls it as its last step.
     */
    private void dispatchReadData() {
        setConnected(false);
        for (SwipeListener listener : swipeListeners) {
            listener.onDisconnected(new SwipeEvent(this, SwipeEvent.TYPE_DISCONNECTED, "Device is disconnected!"));
        }
    }

    /**
     * call after successful read track data
     */
    private void requestOnlineResponse() {
        // Under the card service-code convention, a first digit of 2 or 6 marks a card carrying a
        // chip, so listeners are asked to handle it as ICCHIP instead.
        if (trackServiceCode.startsWith("2") || trackServiceCode.startsWith("6")) {
            onCardDected(CardDetected.ICCHIP);//requires IC card
        }
    }

    /**
     * reset card data before parsing a response
     */
    private void notifyConfirm() {
        // Resets every parsed stripe field to an empty string, including cardHolder, which
        // otherwise starts as null.
        cardHolder = "";
        track1Data = "";
        track2Data = "";
        track3Data = "";
        magPan = "";
        magExpDate = "";
        trackServiceCode = "";
        trackRandom = "";
    }

    /**
     * Lazily creates the shared handler under a class lock. Later calls return the same object and
     * ignore their context argument.
     */
    public static MposHandler getInstance(Context context) {
        if (instance == null) {
            synchronized (MposHandler.class) {
                if (instance == null) {
                    instance = new MposHandler(context);
                }
            }
        }
        return instance;
    }

    /**
     * @param model   compactible old api
     * @see MposHandler#getInstance(Context)
     */
    @Deprecated
    public static MposHandler getInstance(Context context, PosModel model) {
        // Shares the same instance field, so if the other overload ran first the model argument
        // here has no effect.
        if (instance == null) {
            synchronized (MposHandler.class) {
                if (instance == null) {
                    instance = new MposHandler(context, model);
                }
            }
        }
        return instance;
    }

    public static boolean isOpenBitmapQueue() {
        return bitmapQueueOpen;
    }

    public static void setOpenBitmapQueue(boolean openBitmapQueue) {
        bitmapQueueOpen = openBitmapQueue;
    }

    /**
     * Rebuilds the list when HCBoolean.isEmpty reports it empty, then clears it. The new listener
     * therefore replaces any earlier one rather than joining it.
     */
    @Override
    public void addSwipeListener(SwipeListener swipeListener) {
        if (HCBoolean.isEmpty((Object) swipeListeners)) {
            LogUtil.d(TAG, "addSwipeListener");
            swipeListeners = new ArrayList<>();
        }
        swipeListeners.clear();
        swipeListeners.add(swipeListener);
        LogUtil.d(TAG, "addSwipeListener:" + swipeListeners.size());
    }

    /**
     * disconnect serial port and clean relative data and resources
     */
    @Override
    public synchronized void close() {
        // tagReceiverClosed keeps the receiver from being unregistered twice; Android throws if a
        // receiver that is not registered is unregistered. connect re-registers it.
        if (getPosModel().equals(Constants.POS_Z91M) && !tagReceiverClosed) {
            context.unregisterReceiver(tagReceiver);
            tagReceiverClosed = true;
        }
        if (isRunning()) {
            cancel();
        }
        initKernelWithDefaults();

        try {
            if (inputReader != null) {
                inputReader.stop();
            }
        } catch (Exception e) {

        }
        inputReader = null;
        try {
            if (transparentReader != null) {
                transparentReader.stop();
            }
        } catch (Exception e) {

        }
        transparentReader = null;
        try {
            if (outputWriter != null) {
                outputWriter.stop();
            }
        } catch (Exception e) {

        }
        outputWriter = null;
        try {
            if (serialPort != null) {
                serialPort.close();
                serialPort = null;
            }
        } catch (Exception e) {

        }
        printQueueStop();
        prnQueueStop();
        dispatchReadData();
    }

    /**
     * open the serial port and start the read and write threads
     *
     * @return always true, throws on failure
     */
    public synchronized boolean connect() {
        Log.d(TAG, "SDK:" + settings.getSDKversion());
        if (getPosModel().equals(Constants.POS_Z91M) && tagReceiverClosed) {
            context.registerReceiver(tagReceiver, new IntentFilter(tagAction));
            tagReceiverClosed = false;
        }
        if (reconnectPending) {
            handShake();
        } else {
            if (!legacyBaud) {
                if (!isHighSpeed() && getPosModel().equals(Constants.POS_Z90)) {
                    baudrate = 115200;
                    Log.d(TAG, "reConnect:start with 01speed");
                    handShake();
                    return true;
                }
            } else if (!isHighSpeed()) {
                baudrate = 115200;
                Log.d(TAG, "reConnect:start with 01speed");
                handShake();
                return true;
            }
            Log.d(TAG, "isInBoot:" + isInBoot());
            if (isInBoot()) {
                Log.d(TAG, "in boot now");
                handShake();
            } else {
                try {
                    serialPort = new SerialPort(new File(devPath), baudrate, 0);
                    inputReader = new SerialInputReader(this, serialPort.getInputStream());
                    inputReader.start();
                    outputWriter = new SerialOutputWriter(this, serialPort.getOutputStream());
                    outputWriter.start();
                    // NormalReadTask replaces the BootReadTask used by handShake; this is the only
                    // difference between the two open paths here.
                    new Thread(new NormalReadTask(this)).start();
                } catch (Exception e) {
                    throw new IllegalArgumentException("TTL Connection Failed!", e);
                }
            }
        }
        return true;
    }

    public int getBaudrate() {
        return baudrate;
    }

    public String getCardHolder() {
        return cardHolder;
    }

    public int getCmdTime() {
        return cmdTime;
    }

    /**
     * Defaults to false when the key has never been written. Every isConnected check in the
     * command methods reads this preference.
     */
    public boolean getConnectStatus() {
        return prefs.getBoolean(connectStatusKey, false);
    }

    /**
     * send command to MposHandler
     *
     * @param code command data string
     * @return from MposHandler resulting string
     */
    @Override
    public String getDataWithCipherCode(String code) {
        //防重复提交
        String res = null;
        if (getPosModel().equals(Constants.POS_Z91M) && nfcTag != null) {
            try {
                if (code.startsWith(resetCmd)) {
                    // Connects IsoDep with a 10 s timeout and answers "00" followed by the tag UID
                    // in hex, only if the connection reports success.
                    isoDep = IsoDep.get(nfcTag);
                    if (isoDep != null) {
                        isoDep.setTimeout(10000);
                        isoDep.connect();
                        String uidStr = StringUtils.convertBytesToHex(nfcTag.getId());
                        if (uidStr == null) {
                            uidStr = "";
                        }
                        if (isoDep.isConnected()) {
                            res = "00" + uidStr;
                        }
                    }
                    return res;
                } else if (code.startsWith(apduCmd)) {
                    if (isoDep != null) {
                        // Removes the command prefix and the 4 hex digits after it, then sends the
                        // remaining bytes as the APDU.
                        code = code.substring(apduCmd.length() + 4);
                        byte[] data = StringUtils.convertHexToBytes(code);
                        data = isoDep.transceive(data);
                        String dataStr = StringUtils.convertBytesToHex(data);
                        if (dataStr != null) {
                            // The reply is prefixed with two length values: the byte count divided
                            // by 255, then the remainder. For 258 bytes that gives 1 and 3.
                            res = "00" + Settings.getHexString(dataStr.length() / 2 / 255) + Settings.getHexString(dataStr.length() / 2 % 255) + dataStr;
                        }
                    }
                    return res;
                } else if (code.startsWith(closeCmd)) {
                    // Closes IsoDep if it was opened, otherwise MIFARE Classic; with neither open
                    // the reply is null.
                    if (isoDep != null) {
                        isoDep.close();
                        res = "00";
                    } else if (mifareClassic != null) {
                        mifareClassic.close();
                        res = "00";
                    }
                    return res;
                }
                //m1 card function
                else if (code.startsWith(m1RequestCmd)) {
                    // MifareClassic.get returns null for a tag without that technology, which
                    // leaves the reply null.
                    mifareClassic = MifareClassic.get(nfcTag);
                    if (mifareClassic != null) {
                        mifareClassic.setTimeout(10000);
                        mifareClassic.connect();
                        String uidStr = StringUtils.convertBytesToHex(nfcTag.getId());
                        if (uidStr == null) {
                            uidStr = "";
                        }
                        if (mifareClassic != null) {
                            res = "00" + uidStr;
                        }
                    }
                    return res;
                } else if (code.startsWith(m1AuthCmd)) {
                    if (mifareClassic != null) {
                        // Hex digits 4 to 6 hold the key type, 6 to 8 the block number and 8 to 20
                        // the 6-byte key. A key type that is neither A nor B reads as failure
                        // "fe".
                        String modeKey = code.substring(4, 6);
                        sectorIndex = Integer.parseInt(code.substring(6, 8), 16) / 4;
                        byte[] pwd = StringUtils.convertHexToBytes(code.substring(8, 8 + 12));
                        boolean flag = false;
                        if (modeKey.equals(Settings.M1_KEY_A)) {
                            flag = mifareClassic.authenticateSectorWithKeyA(sectorIndex, pwd);
                        } else if (modeKey.equals(Settings.M1_KEY_B)) {
                            flag = mifareClassic.authenticateSectorWithKeyB(sectorIndex, pwd);
                        }
                        res = flag ? "00" : "fe";
                    }
                    return res;
                } else if (code.startsWith(m1ReadCmd)) {
                    if (mifareClassic != null) {
                        // Hex digits 4 to 6 give the block number. Read replies "00" plus the
                        // block data, while write sends everything after digit 6 as the block
                        // contents.
                        int offset = Integer.parseInt(code.substring(4, 6), 16);
                        byte[] data = mifareClassic.readBlock(offset);
                        res = data == null ? "fe" : "00" + StringUtils.convertBytesToHex(data);
                    }
                    return res;
                } else if (code.startsWith(m1WriteCmd)) {
                    if (mifareClassic != null) {
                        int offset = Integer.parseInt(code.substring(4, 6), 16);
                        byte[] data = StringUtils.convertHexToBytes(code.substring(6));
                        mifareClassic.writeBlock(offset, data);
                        res = "00";
                    }
                    return res;
                }
            } catch (IOException e) {
                ThrowableExtension.printStackTrace(e);
                Log.e(TAG, e.getMessage());
                return res;
            }
        }
        // Serial path. Each attempt checks the link, pauses 10 ms, clears the stored reply, sends
        // the framed command and then polls for up to timeout seconds. If the link drops mid-wait,
        // the loop ends early.
        if (busy) {
            return res;
        }
        busy = true;
        for (int loops = retryCount + 1; loops > 0; loops--) {
            if (!isConnected()) {
                busy = false;
                return res;
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {

            }
            // Clearing the stored reply first stops a late reply to an earlier command from being
            // returned for this one.
            setLast(null);
            if (code.equals("0204")) {
                expectEmvReply = true;
            } else {
                expectEmvReply = false;
            }
            writeCipherCode(code);
            if (prnMode) {
                busy = false;
                return res;
            }

            int count = 0;
            // The counter grows by cmdTime per sleep. With timeout 3 and cmdTime 3, an attempt
            // gives up after 1000 polls.
            while (isConnected() && null == getLast() && count < (timeout * 1000)) {
                try {
                    Thread.sleep(cmdTime);
                } catch (InterruptedException ex) {
                    //
                }
                count += cmdTime;
            }
            if (null != getLast()) {
                busy = false;
                // On POS_Z91M, a print command that gets any reply other than "fa" writes 3 to the
                // printerpd node; onParseData writes 4 to the same node when printing ends.
                if (getPosModel().equals(Constants.POS_Z91M) && code.equals(Constants.POS_PRINT) && !getLast().equals("fa")) {
                    settings.writeDev("/sys/devices/platform/printer_pinctrl/printerpd", 3);
                }
                return getLast();
            }
        }
        busy = false;
        // After every attempt has timed out this is usually null, unless a reply was stored just
        // after the last poll.
        return getLast();
    }

    /**
     * Same send-and-wait loop as getDataWithCipherCode, but it sends the hex unframed through
     * write. It has no NFC path and returns null instead of a partial reply.
     */
    public String getDataWithTransparentCode(String code) {
        if (busy) {
            return null;
        }
        busy = true;
        for (int loops = retryCount + 1; loops > 0; loops--) {
            if (!isConnected()) {
                busy = false;
                return null;
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {

            }
            setLast(null);
            if (code.equals("0204")) {
                expectEmvReply = true;
            } else {
                expectEmvReply = false;
            }
            write(code);
            if (prnMode) {
                busy = false;
                return null;
            }

            int count = 0;
            while (isConnected() && null == getLast() && count < (timeout * 1000)) {
                try {
                    Thread.sleep(cmdTime);
                } catch (InterruptedException ex) {
                    //
                }
                count += cmdTime;
            }
            if (null != getLast()) {
                busy = false;
                if (getPosModel().equals(Constants.POS_Z91M) && code.equals(Constants.POS_PRINT) && !getLast().equals("fa")) {
                    settings.writeDev("/sys/devices/platform/printer_pinctrl/printerpd", 3);
                }
                return getLast();
            }
        }
        busy = false;
        return getLast();
    }

    public boolean getImageStatus() {
        return prefs.getBoolean(imageStatusKey, false);
    }

    /**
     * setLast(null) removes the key, so this returns null until onParseData stores the next reply.
     */
    public String getLast() {
        return prefs.getString(lastResponseKey, null);
    }

    public String getLastResponse() {
        return lastResponse;
    }

    public String getMagExpDate() {
        // Reports an empty expiry as null; the other stripe getters return empty strings as they
        // stand.
        return HCBoolean.isEmpty(magExpDate) ? null : magExpDate;
    }

    public String getMagPan() {
        return magPan;
    }

    @Override
    public String getPosModel() {
        return posModel;
    }

    /**
     * Defaults to true when unset; setExit and the print-exit and paper-out replies write this
     * key.
     */
    public boolean getPrintStatus() {
        return prefs.getBoolean(printStatusKey, true);
    }

    /**
     * @return retry count when serial port read data exception, default = 1
     */
    @Override
    public int getRetryCount() {
        return retryCount;
    }

    public Tag getTag() {
        return nfcTag;
    }

    /**
     * @return timeout when serial port read data exception, default value = 3
     */
    @Override
    public int getTimeout() {
        return timeout;
    }

    public String getTrack1Data() {
        return track1Data;
    }

    public String getTrack2Data() {
        return track2Data;
    }

    public String getTrack3Data() {
        return track3Data;
    }

    public String getTrackRandom() {
        return trackRandom;
    }

    public String getTrackServiceCode() {
        return trackServiceCode;
    }

    @Override
    public boolean isConnected() {
        return getConnectStatus();
    }

    @Override
    public boolean isExit() {
        return getPrintStatus();
    }

    @Override
    public boolean isHighSpeed() {
        return highSpeed;
    }

    @Override
    public boolean isImageOK() {
        return getImageStatus();
    }

    public boolean isInBoot() {
        return inBoot;
    }

    public boolean isPowerOn() {
        return isConnected();
    }

    @Override
    public boolean isPrn() {
        return prnMode;
    }

    public boolean isPrnText() {
        return printText;
    }

    @Override
    public boolean isShowLog() {
        return showLogEnabled;
    }

    /**
     * reads the device configuration once and caches it afterwards
     *
     * @return configuration string
     */
    @Override
    public String mPoscheckConfig() {
        checkState = prefs.getBoolean("checkState", false);
        modifyState = prefs.getBoolean("modifyState", false);
        if (modifyState || !checkState) {
            String t = getDataWithCipherCode("0903");
            if (t != null) {
                checkState = true;
                verifyPin(1);
                verifyPin(5);
                savePlainState(t);
            } else {
                return "";
            }
            return t;
        } else {
            String plainState = prefs.getString("plainState", "");
            return plainState;
        }
    }

    /**
     * used only one method after device active
     *
     * @param cmd {@link MposHandler#MPOS_PLAIN_STATE}、{@link MposHandler#MPOS_DUKPT_STATE}、{@link MposHandler#MPOS_BPOS_STATE}、{@link MposHandler#MPOS_UNIONPAY_STATE}
     * @return device response, or an empty string on failure
     */
    public String mPosmodifyConfig(String cmd) {
        if (cmd.equals(MPOS_PLAIN_STATE)) {
            String enc = getDataWithCipherCode("230100");
            String pin = getDataWithCipherCode("09020000");
            if (enc == null || pin == null) {
                return "";
            }
            verifyPin(4);
            return enc + pin;
        } else if (cmd.equals(MPOS_DUKPT_STATE)) {
            String enc = getDataWithCipherCode("230102");
            if (enc == null) {
                return "";
            }
            verifyPin(4);
            return enc;
        } else if (cmd.equals(MPOS_BPOS_STATE)) {
            String enc = getDataWithCipherCode("230103");
            String pin = getDataWithCipherCode("09020003");
            if (enc == null || pin == null) {
                return "";
            }
            verifyPin(4);
            return enc + pin;
        } else if (cmd.equals(MPOS_UNIONPAY_STATE)) {
            String enc = getDataWithCipherCode("230104");
            String pin = getDataWithCipherCode("09020001");
            if (enc == null || pin == null) {
                return "";
            }
            verifyPin(4);
            return enc + pin;
        }
        return "";
    }

    @Override
    public void onCardDected(CardDetected cardDected) {
        for (SwipeListener listener : swipeListeners) {
            listener.onCardDetect(cardDected);
        }
    }

    /**
     * close runs before the listener list is dropped, so listeners still receive the final
     * onDisconnected event.
     */
    public void onDestroy() {
        LogUtil.d(TAG, "call onDestroy");
        close();
        if (swipeListeners != null) {
            swipeListeners = null;
        }
    }

    /**
     * process each command response
     *
     * @param code command response
     */
    @Override
    public void onParseData(String code) {
        if (code.equals(escHex)) {
            setExit(true);
        }

        setLast(code);

        if (!isConnected()) return;

        if (code.equals(insertCode)) {
            for (SwipeListener listener : swipeListeners) {
                listener.onCardDetect(CardDetected.INSERTED);
            }
        } else if (code.equals(removeCode)) {
            // A card pulled out mid-transaction cancels the running EMV flow before listeners hear
            // about the removal.
            if (isRunning()) {
                cancel();
            }
            for (SwipeListener listener : swipeListeners) {
                listener.onCardDetect(CardDetected.REMOVED);
            }
        } else if (code.equals(swipeCode)) {
            for (SwipeListener listener : swipeListeners) {
                listener.onCardDetect(CardDetected.SWIPED);
            }
        } else if (code.startsWith(printExitCode)) {//exit print mode
            setExit(true);
            LogUtil.d(TAG, "PRINT_EXIT listeners size:" + swipeListeners.size());
            if (getPosModel().equals(Constants.POS_Z91M)) {
                settings.writeDev("/sys/devices/platform/printer_pinctrl/printerpd", 4);
            }
            for (SwipeListener listener : swipeListeners) {
                LogUtil.d(TAG, "callback PrintStatus.EXIT");
                listener.onPrintStatus(PrintStatus.EXIT);
            }
        } else if (code.endsWith(imageCode)) {//print bitmap ends
            setImageOK(false);
            // The Settings printing flag is cleared here only while one of the print queues is in
            // use.
            if (printQueueActive || isOpenBitmapQueue()) {
                settings.setPrinting(false);
            }
            LogUtil.d(TAG, "PRINT_IMAG listeners size:" + swipeListeners.size());
            for (SwipeListener listener : swipeListeners) {
                LogUtil.d(TAG, "callback PrintStatus.IMAGES");
                listener.onPrintStatus(PrintStatus.IMAGES);
            }
        } else if (code.equals(lackPaperCode)) {
            setExit(true);
            settings.setPrinting(false);
            setImageOK(false);
            LogUtil.d(TAG, "PRINT_LACK_PAPER listeners size:" + swipeListeners.size());
            if (isOpenBitmapQueue()) {
                // printStatusCallBack below empties the bitmap queue again when it is open, so it
                // is cleared twice on paper-out.
                bitmapPrintQueue.clear();
            }
            printStatusCallBack(PrintStatus.LACK_PAPER);
        } else if (expectEmvReply) {
            isValidData(code);
        } else if (code.endsWith(emvOkCode)) {
            for (SwipeListener listener : swipeListeners) {
                listener.onEmvStatus(EmvStatus.OK);
            }
        } else if (code.endsWith(emvErrCode)) {
            for (SwipeListener listener : swipeListeners) {
                listener.onEmvStatus(EmvStatus.ERR);
            }
        } else {
            for (SwipeListener listener : swipeListeners) {
                listener.onParseData(new SwipeEvent(this, SwipeEvent.TYPE_PARSEDATA, code));
            }
        }
    }

    @Override
    public void printCipherCode(PrintJob cipherCode) {
        // A job is queued only while the text queue is running; otherwise it is not queued and
        // nothing is reported.
        if (null != cipherPrintQueue && cipherPrintQueue.isRunning()) {
            cipherPrintQueue.enqueue(cipherCode);
        }
    }

    @Override
    public boolean printCipherCode(Bitmap cipherCode) {
        // Returns the queue's enqueue result while the bitmap queue runs, and true when there is
        // no running queue.
        return bitmapPrintQueue != null && bitmapPrintQueue.isRunning() ? bitmapPrintQueue.enqueue(cipherCode) : true;
    }

    public void printQueueStart() {
        // Creates a fresh queue only when none exists or the old one stopped, so repeated calls do
        // not start a second worker.
        if (null == cipherPrintQueue || !cipherPrintQueue.isRunning()) {
            cipherPrintQueue = new CipherPrintQueue(this, settings);
            cipherPrintQueue.start();
            printQueueActive = true;
        }
    }

    /**
     * Exceptions from stopping are logged and swallowed. The queue reference and flag are reset
     * only when stop returns normally.
     */
    public void printQueueStop() {
        try {
            if (null != cipherPrintQueue) {
                cipherPrintQueue.stop();
                cipherPrintQueue = null;
                printQueueActive = false;
            }
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
    }

    /**
     * notify the listeners of the print status
     */
    @Override
    public void printStatusCallBack(PrintStatus printStatus) {
        if (isOpenBitmapQueue()) {
            bitmapPrintQueue.clear();
        }
        LogUtil.d(TAG, "prntatus:" + swipeListeners.size() + "," + printStatus.toString());
        if (printStatus == PrintStatus.NO_PAPER || printStatus == PrintStatus.LACK_PAPER) {
            for (SwipeListener listener : swipeListeners) {
                listener.onPrintStatus(printStatus);
            }
        } else {
            for (SwipeListener listener : swipeListeners) {
                listener.onPrintStatus(printStatus);
            }
        }
    }

    public void prnQueueStart() {
        // Also raises the static bitmap-queue flag that onParseData and printStatusCallBack check.
        if (null == bitmapPrintQueue || !bitmapPrintQueue.isRunning()) {
            bitmapPrintQueue = new BitmapPrintQueue(this, settings);
            bitmapPrintQueue.start();
            setOpenBitmapQueue(true);
        }
    }

    public void prnQueueStop() {
        try {
            if (null != bitmapPrintQueue) {
                bitmapPrintQueue.stop();
                bitmapPrintQueue = null;
                setOpenBitmapQueue(false);
            }
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
    }

    /**
     * should set the same instance of real observer while addSwipeListener operation
     *
     * @param swipeListener swipe card listener instance
     */
    @Override
    public void removeSwipeListener(SwipeListener swipeListener) {
        if (HCBoolean.isEmpty((Object) swipeListeners)) {
            LogUtil.d(TAG, "removeSwipeListener");
            swipeListeners = new ArrayList<>();
        }
        swipeListeners.remove(swipeListener);
        LogUtil.d(TAG, "removeSwipeListener:" + swipeListeners.size());
    }

    public void setBaudrate(int baudrate) {
        this.baudrate = baudrate;
    }

    public void setCmdTime(int cmdTime) {
        this.cmdTime = cmdTime;
    }

    /**
     * commit writes synchronously, so a command method polling isConnected on another thread sees
     * the change as soon as this returns.
     */
    public void setConnectStatus(boolean success) {
        SharedPreferences.Editor e = prefs.edit();
        e.putBoolean(connectStatusKey, success);
        e.commit();
        LogUtil.d(TAG, "setConnectStatus:" + success);
    }

    public void setConnected(boolean status) {
        setConnectStatus(status);
    }

    @Override
    public void setExit(boolean exit) {
        setPrintStatus(exit);
    }

    @Override
    public void setHighSpeed(boolean highSpeed) {
        this.highSpeed = highSpeed;
    }

    @Override
    public void setImageOK(boolean imageOK) {
        LogUtil.d(TAG, "setImageOK:" + imageOK);
        setImageStatus(imageOK);
    }

    public void setImageStatus(boolean success) {
        SharedPreferences.Editor e = prefs.edit();
        e.putBoolean(imageStatusKey, success);
        e.commit();
        LogUtil.d(TAG, "setImageStatus:" + success);
    }

    public void setInBoot(boolean inBoot) {
        this.inBoot = inBoot;
    }

    /**
     * Passing null to putString removes the key, which is how the command methods reset getLast to
     * null before sending.
     */
    public void setLast(String last) {
        SharedPreferences.Editor e = prefs.edit();
        e.putString(lastResponseKey, last);
        e.commit();
    }

    public void setLastResponse(String lastResponse) {
        this.lastResponse = lastResponse;
    }

    /**
     * Only changes the node and baud rate used by the next connect; an open port is not reopened.
     */
    public void setParameters(String devName, int baudrate) {
        devPath = devName;
        this.baudrate = baudrate;
    }

    public void setPosModel(String posModel) {
        this.posModel = posModel;
    }

    public void setPrintStatus(boolean success) {
        SharedPreferences.Editor e = prefs.edit();
        e.putBoolean(printStatusKey, success);
        e.commit();
        if (isShowLog()) Log.d(TAG, "setPrintStatus:" + success);
    }

    @Override
    public void setPrn(boolean printing) {
        prnMode = printing;
    }

    @Override
    public void setPrnText(boolean printText) {
        this.printText = printText;
    }

    /**
     * read serial port data counts while exception or timeout
     *
     * @param count default = 1
     */
    @Override
    public void setRetryCount(int count) {
        retryCount = count;
    }

    /**
     * enable debug mode
     *
     * @param enabled true=show log for mpos
     */
    @Override
    public void setShowLog(boolean enabled) {
        showLogEnabled = enabled;
        LogUtil.setDebug(enabled);
    }

    /**
     * serial port read data after write timeout setting,
     *
     * @param second default = 3
     */
    @Override
    public void setTimeout(int second) {
        timeout = second;
    }

    /**
     * Sends a fixed raw command through the transparent path, and treats a reply of "00" as
     * acceptance. It then stops the normal reader and starts a TransparentInputReader on the same
     * input stream. It needs an open port, since it reads serialPort's stream, and it returns
     * false when the device declines.
     */
    public boolean setTransparentMode() {
        boolean isEngMode = true;
        String ss = getDataWithTransparentCode("02 00 03 25 05 00 23");
        if ("00".equals(ss)) {
            transparentMode = true;
            try {
                if (inputReader != null) {
                    inputReader.stop();
                }
            } catch (Exception e) {

            }
            transparentReader = new TransparentInputReader(this, serialPort.getInputStream());
            transparentReader.start();
            if (isShowLog() && isConnected()) {
                Log.d(TAG, "Enter transparent mode success");
            }
        } else {
            isEngMode = false;
        }
        return isEngMode;
    }

    /**
     * @param code string command
     */
    public void write(String code) {
        if (!isConnected() || outputWriter == null)
            return;
        code = code.replaceAll(" ", "");
        outputWriter.write(code);
    }

    @Override
    public void writeCipherCode(String code) {
        if (!isConnected() || outputWriter == null)
            return;

        if (!isPrn()) {
            code = code.replaceAll(" ", "");
            int len = code.length();
            StringBuffer value = new StringBuffer();
            value.append("02");

            String out = StringUtils.convertBytesToHex(new byte[]{(byte) (len / 2 / 256)});
            String out1 = StringUtils.convertBytesToHex(new byte[]{(byte) (len / 2 % 256)});
            out += out1;
            out += code;
            value.append(out);

            // XOR check byte over the length and data bytes
            int hcc = 0;
            String temp;
            // The loop runs up to len + 4 to cover the 4 hex digits of the length field as well as
            // the data.
            for (int i = 0; i < len + 4; i = i + 2) {
                if (i == 0) {
                    temp = out.substring(i, i + 2);
                    hcc = Integer.parseInt(temp, 16);
                } else {
                    temp = out.substring(i, i + 2);
                    hcc = hcc ^ Integer.parseInt(temp, 16);
                }
            }

            // toHexString drops the leading zero of values below 0x10, so a single digit is padded
            // to keep the check byte two characters wide.
            if (Integer.toHexString(hcc).length() != 1) {
                outputWriter.write(value.toString() + Integer.toHexString(hcc));
            } else
                outputWriter.write(value.toString() + "0" + Integer.toHexString(hcc));
        } else {
            // In print mode the data goes out raw with spaces removed, since the printer stream is
            // not wrapped in command frames.
            outputWriter.write(code.replaceAll(" ", ""));
        }
    }


}
