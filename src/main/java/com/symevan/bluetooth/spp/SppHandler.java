/*
 * Drives a card reader over a Bluetooth RFCOMM serial link and turns its hex-encoded messages into
 * listener callbacks and card fields. connectDevice opens the socket, starts a reader task and a
 * writer task on its streams, and only then marks the handler connected; close shuts these down
 * and reports the disconnection. Commands go out through writeCipherCode, which frames them with a
 * length and an XOR checksum, while getDataWithCipherCode blocks, polling lastData until a message
 * arrives through onParseData. onParseData maps each message to a card-detect, EMV-status, key or
 * raw-data callback and then hands it to parseCardData, which clears and refills the card fields
 * read by the getters.
 */
package com.symevan.bluetooth.spp;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.Context;
import android.util.Log;

import com.symevan.SwipeEvent;
import com.symevan.SwipeListener;
import com.symevan.emv.EMVHandler;
import com.symevan.enums.CardDetected;
import com.symevan.enums.EmvStatus;
import com.symevan.utils.StringUtils;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * Usually obtained through getInstance; holds one connection, its read and write tasks, the retry
 * and timeout settings, and the fields of the most recently parsed card message.
 */
public final class SppHandler extends EMVHandler
{
    /** Tag for Log. */
    private static final String TAG = "BluetoothHandler";

    /** SPP UUID service. */
    private static final UUID SPP_UUID = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");

    /**
     * Mode names accepted by checkMode; each one selects which command codes are sent and checked.
     * The fields are public and non-final, so checkMode compares against whatever values they hold
     * at call time.
     */
    public static String PLAIN_STATE = "Mpos_Plain_state";
    public static String DUKPT_STATE = "Mpos_dukpt_state";
    public static String BPOS_STATE = "Mpos_BPos_state";
    public static String UNIONPAY_STATE = "Mpos_UnionPay_state";

    /** Singleton instance for <code>SppHandler</code>. */
    private static SppHandler instance = null;

    /**
     * Checked exception whose cause is whatever the reflective socket creation in
     * ReflectiveSocketWrapper threw.
     */
    public static class SocketSetupException extends Exception
    {
        /**
         * @param ex Exception thrown while creating socket.
         */
        public SocketSetupException(Exception ex)
        {
            super(ex);
        }

        /** Serial version UID. */
        private static final long serialVersionUID = 1L;
    }

    /**
     * Hides the underlying Bluetooth socket behind a common interface.
     */
    public interface BluetoothSocketWrapper
    {
        /**
         * Implementations route this and the stream getters to whichever socket they actually use,
         * which may differ from the socket that getUnderlyingSocket returns.
         */
        void connect() throws IOException;

        void close() throws IOException;

        String getRemoteDeviceName();

        String getRemoteDeviceAddress();

        /**
         * Both wrappers return the socket passed to their constructor, even when I/O goes through
         * another socket.
         */
        BluetoothSocket getUnderlyingSocket();

        InputStream getInputStream() throws IOException;

        OutputStream getOutputStream() throws IOException;
    }

    /**
     * Simple straight-forward implementation of the
     * {@link BluetoothSocketWrapper} interface that delegates all method
     * calls to a Android BluetoothSocket instance.
     */
    public static class PlainSocketWrapper implements BluetoothSocketWrapper
    {
        private BluetoothSocket socket;

        /**
         * Keeps the given socket, and every method delegates to it directly, so a null socket
         * fails on first use.
         */
        public PlainSocketWrapper(BluetoothSocket socket)
        {
            this.socket = socket;
        }

        @Override
        public void close() throws IOException
        {
            socket.close();
        }

        @Override
        public void connect() throws IOException
        {
            socket.connect();
        }

        @Override
        public InputStream getInputStream() throws IOException
        {
            return socket.getInputStream();
        }

        @Override
        public OutputStream getOutputStream() throws IOException
        {
            return socket.getOutputStream();
        }

        @Override
        public String getRemoteDeviceAddress()
        {
            return socket.getRemoteDevice().getAddress();
        }

        @Override
        public String getRemoteDeviceName()
        {
            return socket.getRemoteDevice().getName();
        }

        @Override
        public BluetoothSocket getUnderlyingSocket()
        {
            return socket;
        }
    }

    /**
     * Wrapper whose I/O goes through a socket created by reflectively calling
     * createRfcommSocket(1) on the remote device.
     */
    public class ReflectiveSocketWrapper extends PlainSocketWrapper
    {
        private BluetoothSocket reflectSocket;

        /**
         * Builds a second socket by reflection on the same remote device, using RFCOMM channel 1
         * instead of a service record lookup. The socket passed in is kept by the superclass and
         * only serves getUnderlyingSocket and the remote name and address getters.
         */
        public ReflectiveSocketWrapper(BluetoothSocket socket) throws SocketSetupException
        {
            super(socket);
            try
            {
                Class<?> clazz = socket.getRemoteDevice().getClass();
                Class<?>[] paramTypes = new Class<?>[]
                {Integer.TYPE};

                // getMethod finds only public methods; if the device class has no public
                // createRfcommSocket(int), the resulting NoSuchMethodException is wrapped below.
                Method m = clazz.getMethod("createRfcommSocket", paramTypes);

                Object[] params = new Object[]
                {Integer.valueOf(1)};
                BluetoothSocket _socket = (BluetoothSocket) m.invoke(socket.getRemoteDevice(),
                        params);

                this.reflectSocket = _socket;
            }
            catch (Exception ex)
            {
                // Any failure, including reflection and invocation errors, surfaces as
                // SocketSetupException with the original as cause, so construction either sets
                // reflectSocket or throws.
                throw new SocketSetupException(ex);
            }
        }

        /**
         * Closes only the reflectively created socket; the socket given to the constructor stays
         * open unless it is closed elsewhere.
         */
        @Override
        public void close() throws IOException
        {
            this.reflectSocket.close();
        }

        @Override
        public void connect() throws IOException
        {
            this.reflectSocket.connect();
        }

        @Override
        public InputStream getInputStream() throws IOException
        {
            return this.reflectSocket.getInputStream();
        }

        @Override
        public OutputStream getOutputStream() throws IOException
        {
            return this.reflectSocket.getOutputStream();
        }
    }

    /** Registered swipe listeners. */
    private List<SwipeListener> listeners = new ArrayList<SwipeListener>();

    /** Bluetooth Socket. */
    private BluetoothSocket socket;
    /** Wrapper used for connecting and stream access. */
    private BluetoothSocketWrapper socketWrapper;
    /** Bluetooth incoming data. */
    private com.symevan.bluetooth.spp.SppReadTask reader;
    /** Bluetooth outgoing data. */
    private com.symevan.bluetooth.spp.SppWriteTask writer;

    // configs
    /** The data exchange thread retry count. */
    private int retryCount = 0;
    /** The data exchange thread timeout seconds. */
    private int timeout = 5;

    /**
     * Most recent message from the device. onParseData writes it and getDataWithCipherCode polls
     * it; it is reset to null before each command so that an older message is not taken as the
     * reply.
     */
    private String lastData = null;

    /** Connected flag. */
    private boolean connected = false;

    /**
     * When true, writeCipherCode sends the code unframed and getDataWithCipherCode returns null
     * right after writing, without waiting.
     */
    private boolean prn = false;
    /**
     * Set to true by onParseData when a message equals escHex; within this class only setExit
     * changes it back.
     */
    private boolean exit = false;
    private boolean showLog = false;
    /**
     * Hex form of the bytes of the literal text ESC in the platform default charset, filled in by
     * the constructor and compared for equality with every incoming message.
     */
    private String escHex = "";

    // -----------card data--------------

    private String insertedCode = "49";

    /**
     * Like insertedCode above, these single-byte codes are matched by exact, case-sensitive
     * equality, so the whole message must be just that code.
     */
    private String removedCode = "4f";

    private String swipedCode = "4d";

    private String keyEnterCode = "53";
    private String keyCancelCode = "43";

    /**
     * Unlike the single-byte codes, these are matched as suffixes, so any message ending with them
     * reports an EMV OK or error status.
     */
    private String okStatusSuffix = "49434f4b";
    private String errStatusSuffix = "4943455252";

    /**
     * Filled by parseCardData and cleared at the start of every parse, so these fields describe
     * only the latest message from the device.
     */
    private String track1 = "";
    private String track2Hex = "";
    private String trackData = "";
    private String cardNumber = "";
    private String expiryDate = "";
    private String serviceCode = "";
    private String ksn = "";
    private String cardholderName = "";

    /**
     * Creates new instance from SppHandler class.
     *
     * @param context The application running context.
     */
    public SppHandler(Context context)
    {
        super(context);

        this.escHex = StringUtils.convertBytesToHex("ESC".getBytes());
    }

    /**
     * Gets singleton instance for single model.
     *
     * @param context The application running context.
     * @return an instance of SppHandler class.
     */
    public static SppHandler getInstance(Context context)
    {
        // Double-checked creation. The first call's context builds the instance, and later calls
        // return it whatever context they pass.
        if (instance == null)
        {
            synchronized (SppHandler.class)
            {
                if (instance == null)
                {
                    instance = new SppHandler(context);
                }
            }
        }
        return instance;
    }

    /**
     * Decodes one device message into card fields and fires ICCHIP when the resulting service code
     * starts with 2 or 6. It recognises three layouts: fixed offsets when the message ends with
     * 4d414745, length-prefixed fields when it ends with 4d414752, and hex-encoded ASCII track
     * text when it starts with 02, 03, 06 or 07. Any other message, or an exception such as an
     * out-of-range substring, leaves the fields cleared or partly filled and sends no callback.
     */
    private void parseCardData(String data)
    {
        // Clearing first means a status or key message also wipes the previous card's fields.
        clearCardData();
        try
        {
            // A null message reports MAGERR to every listener and stops.
            if (data == null)
            {
                clearCardData();
                for (SwipeListener listener : listeners)
                {
                    listener.onCardDetect(CardDetected.MAGERR);
                }
                return;
            }

            if (data.endsWith("4d414745"))
            {
                // Fixed layout, counted in hex characters: 2 for the type, 16 for the KSN, then 48
                // for track 2, which is kept as hex and not converted.
                String type = data.substring(0, 2);
                ksn = data.substring(2, 18);
                track2Hex = data.substring(18, 66);

                // Types 06 and 07 carry 112 characters of track data before the card number
                // length. Types 02 and 03 go straight to the length at offset 66. Any other type
                // fills only ksn and track2Hex.
                if (type.equals("06") || type.equals("07"))
                {
                    trackData = data.substring(66, 178);
                    // One length byte gives the card number size in bytes, so the number spans
                    // twice that many hex characters. For example, 10 hex is 16 bytes: the card
                    // number is 180 to 212, the service code 212 to 218 (3 ASCII characters), two
                    // characters are skipped, and the expiry is 220 to 228 (4 ASCII characters).
                    int licence = Integer.parseInt(data.substring(178, 180), 16);
                    cardNumber = StringUtils.covertHexToASCII(data.substring(180, 180 + licence * 2));
                    serviceCode = StringUtils.covertHexToASCII(data.substring(180 + licence * 2,
                            180 + licence * 2 + 6));
                    expiryDate = StringUtils.covertHexToASCII(data.substring(
                            180 + licence * 2 + 6 + 2, 180 + licence * 2 + 6 + 10));
                    notifyIccCard();
                }
                else if (type.equals("03") || type.equals("02"))
                {
                    // Same tail as above but starting at 66. With a length of 10 hex, the number
                    // spans 68 to 100, the service code 100 to 106 and the expiry 108 to 116.
                    int licence = Integer.parseInt(data.substring(66, 68), 16);
                    cardNumber = StringUtils.covertHexToASCII(data.substring(68, 68 + licence * 2));
                    serviceCode = StringUtils.covertHexToASCII(data.substring(68 + licence * 2,
                            68 + licence * 2 + 6));
                    expiryDate = StringUtils.covertHexToASCII(data.substring(
                            68 + licence * 2 + 6 + 2, 68 + licence * 2 + 6 + 10));
                    notifyIccCard();
                }
            }
            else if (data.endsWith("4d414752"))
            {
                // Variable layout: after the type, each field is preceded by a one-byte length.
                String type = data.substring(0, 2);
                // an odd field length shifts the following fields by one character
                if (type.equals("06") || type.equals("07"))
                {
                    // This length counts hex characters, not bytes, because it is used directly as
                    // the substring span. For example, 25 hex is 37, which puts track2Hex at 4 to
                    // 41.
                    int track2Length = Integer.parseInt(data.substring(2, 4), 16);
                    track2Hex = data.substring(4, 4 + track2Length);
                    // An odd length leaves one pad character, so every later offset gains one.
                    // With 37, the next length is read at 42 to 44 rather than 41 to 43.
                    if ((track2Length % 2) == 0)
                    {
                        // The track data length is also counted in hex characters, while the card
                        // number length after it counts bytes, as in the fixed layout.
                        int trackDataLength = Integer.parseInt(data.substring(4 + track2Length, 4
                                + track2Length + 2), 16);
                        trackData = data.substring(4 + track2Length + 2, 4 + track2Length + 2
                                + trackDataLength);
                        if ((trackDataLength % 2) == 0)
                        {
                            int licence = Integer.parseInt(data.substring(4 + track2Length + 2
                                    + trackDataLength, 4 + track2Length + 2 + trackDataLength + 2),
                                    16);
                            cardNumber = StringUtils.covertHexToASCII(data.substring(4
                                    + track2Length + 2 + trackDataLength + 2, 4 + track2Length + 2
                                    + trackDataLength + 2 + licence * 2));
                            serviceCode = StringUtils.covertHexToASCII(data.substring(4
                                    + track2Length + 2 + trackDataLength + 2 + licence * 2, 4
                                    + track2Length + 2 + trackDataLength + 2 + licence * 2 + 6));
                            expiryDate = StringUtils.covertHexToASCII(data.substring(4
                                    + track2Length + 2 + trackDataLength + 2 + licence * 2 + 6 + 2,
                                    4 + track2Length + 2 + trackDataLength + 2 + licence * 2 + 6
                                            + 2 + 8));
                            notifyIccCard();
                        }
                        else
                        {
                            // Odd trackData length: one pad character follows it, so offsets from
                            // the card number length onward shift by one.
                            int licence = Integer.parseInt(data.substring(
                                    4 + track2Length + 2 + trackDataLength + 1,
                                    4 + track2Length + 2 + trackDataLength + 2 + 1), 16);
                            cardNumber = StringUtils.covertHexToASCII(data.substring(4
                                    + track2Length + 2 + trackDataLength + 2 + 1, 4 + track2Length
                                    + 2 + trackDataLength + 2 + licence * 2 + 1));
                            serviceCode = StringUtils.covertHexToASCII(data.substring(4
                                    + track2Length + 2 + trackDataLength + 2 + 1 + licence * 2, 4
                                    + track2Length + 2 + trackDataLength + 2 + 1 + licence * 2 + 6));
                            expiryDate = StringUtils.covertHexToASCII(data.substring(4
                                    + track2Length + 2 + trackDataLength + 2 + 1 + licence * 2 + 6
                                    + 2, 4 + track2Length + 2 + trackDataLength + 2 + 1 + licence
                                    * 2 + 6 + 2 + 8));
                            notifyIccCard();
                        }

                    }
                    else
                    {
                        // Track 2 length was odd, so the one-character shift applies from here on.
                        int trackDataLength = Integer.parseInt(data.substring(4 + track2Length + 1,
                                4 + track2Length + 2 + 1), 16);
                        trackData = data.substring(4 + track2Length + 2 + 1, 4 + track2Length + 2
                                + trackDataLength + 1);
                        if ((trackDataLength % 2) == 0)
                        {
                            int licence = Integer.parseInt(data.substring(4 + track2Length + 2
                                    + trackDataLength + 1, 4 + track2Length + 2 + trackDataLength
                                    + 2 + 1), 16);
                            cardNumber = StringUtils.covertHexToASCII(data.substring(4
                                    + track2Length + 2 + trackDataLength + 2 + 1, 4 + track2Length
                                    + 2 + trackDataLength + 2 + licence * 2 + 1));
                            serviceCode = StringUtils.covertHexToASCII(data.substring(4
                                    + track2Length + 2 + trackDataLength + 2 + 1 + licence * 2, 4
                                    + track2Length + 2 + trackDataLength + 2 + 1 + licence * 2 + 6));
                            expiryDate = StringUtils.covertHexToASCII(data.substring(4
                                    + track2Length + 2 + trackDataLength + 2 + 1 + licence * 2 + 6
                                    + 2, 4 + track2Length + 2 + trackDataLength + 2 + 1 + licence
                                    * 2 + 6 + 2 + 8));
                            notifyIccCard();
                        }
                        else
                        {
                            // Both lengths odd: two pad characters, so the card number length and
                            // every following field shift by two.
                            int licence = Integer.parseInt(data.substring(4 + track2Length + 2
                                    + trackDataLength + 1 + 1, 4 + track2Length + 2
                                    + trackDataLength + 2 + 1 + 1), 16);
                            cardNumber = StringUtils.covertHexToASCII(data.substring(4
                                    + track2Length + 2 + trackDataLength + 2 + 1 + 1, 4
                                    + track2Length + 2 + trackDataLength + 2 + licence * 2 + 1 + 1));
                            serviceCode = StringUtils.covertHexToASCII(data.substring(4
                                    + track2Length + 2 + trackDataLength + 2 + 1 + 1 + licence * 2,
                                    4 + track2Length + 2 + trackDataLength + 2 + 1 + 1 + licence
                                            * 2 + 6));
                            expiryDate = StringUtils.covertHexToASCII(data.substring(4
                                    + track2Length + 2 + trackDataLength + 2 + 1 + 1 + licence * 2
                                    + 6 + 2, 4 + track2Length + 2 + trackDataLength + 2 + 1 + 1
                                    + licence * 2 + 6 + 2 + 8));
                            notifyIccCard();
                        }

                    }
                }
                else if (type.equals("03") || type.equals("02"))
                {
                    // Types 02 and 03 have no track data field. The card number length follows
                    // track 2 directly and shifts by one when track2Length is odd.
                    int track2Length = Integer.parseInt(data.substring(2, 4), 16);
                    track2Hex = data.substring(4, 4 + track2Length);
                    if ((track2Length % 2) == 0)
                    {
                        int licence = Integer.parseInt(data.substring(4 + track2Length, 4
                                + track2Length + 2), 16);
                        cardNumber = StringUtils.covertHexToASCII(data.substring(4 + track2Length
                                + 2, 4 + track2Length + 2 + licence * 2));
                        serviceCode = StringUtils.covertHexToASCII(data.substring(
                                4 + track2Length + 2 + licence * 2, 4 + track2Length + 2 + licence
                                        * 2 + 6));
                        expiryDate = StringUtils.covertHexToASCII(data.substring(4 + track2Length
                                + 2 + licence * 2 + 6 + 2, 4 + track2Length + 2 + licence * 2 + 6
                                + 2 + 8));
                        notifyIccCard();
                    }
                    else
                    {
                        // Example: a track2Length of 37 reads the number length at 42 to 44 and
                        // the number from 44.
                        int licence = Integer.parseInt(data.substring(4 + track2Length + 1, 4
                                + track2Length + 2 + 1), 16);
                        cardNumber = StringUtils.covertHexToASCII(data.substring(4 + track2Length
                                + 2 + 1, 4 + track2Length + 2 + licence * 2 + 1));
                        serviceCode = StringUtils.covertHexToASCII(data.substring(4 + track2Length
                                + 2 + licence * 2 + 1, 4 + track2Length + 2 + licence * 2 + 6 + 1));
                        expiryDate = StringUtils.covertHexToASCII(data.substring(4 + track2Length
                                + 2 + licence * 2 + 6 + 2 + 1, 4 + track2Length + 2 + licence * 2
                                + 6 + 2 + 8 + 1));
                        notifyIccCard();
                    }
                }
            }
            else if (data.startsWith("03") || data.startsWith("02") || data.startsWith("06")
                    || data.startsWith("07"))
            {
                // Text layout: the whole message is converted from hex to ASCII and then split on
                // the characters B, ^, ;, ? and =.
                String _data = StringUtils.covertHexToASCII(data);
                // Track 1 runs from the first B up to the first ?, and the card number lies
                // between that B and the first ^.
                int indexTrack = _data.indexOf("B");
                int endTrack = -1;
                if (indexTrack >= 0)
                {
                    endTrack = _data.indexOf("?");
                    int indexCn = _data.indexOf("^");
                    track1 = _data.substring(indexTrack, endTrack);
                    cardNumber = _data.substring(indexTrack + 1, indexCn);
                    int indexNn = _data.indexOf("^", indexCn + 1);
                    // The name and expiry are taken only when a second ^ exists with at least four
                    // characters after it. For example, ^NAME^2512 gives cardholderName NAME and
                    // expiry 2512.
                    if (indexNn > 0 && indexNn < _data.length() - 4)
                    {
                        cardholderName = _data.substring(indexCn + 1, indexNn);
                        expiryDate = _data.substring(indexNn + 1, indexNn + 5);
                    }

                }

                // Without track 1, endTrack stays -1, and indexOf treats a negative start as 0, so
                // the search covers the whole text.
                int start = _data.indexOf(";", endTrack);
                // A ; followed by 99 starts the trackData section rather than track 2, so a start
                // equal to it is skipped.
                int end83 = _data.indexOf(";99");
                int end;
                if (start >= 0 && start != end83)
                {
                    end = _data.indexOf("?", start);
                    track2Hex = _data.substring(start + 1, end);
                    // If track 1 gave no card number, the number is taken from track 2 up to the
                    // first = in the whole text.
                    if (cardNumber.equals(""))
                    {
                        end = _data.indexOf("=");

                        cardNumber = _data.substring(start + 1, end);
                    }
                }

                if (end83 >= 0)
                {
                    end = _data.lastIndexOf("?");
                    // trackData starts at the 9 after the ; and ends before the character just
                    // ahead of the last ?, so that character is dropped.
                    trackData = _data.substring(end83 + 1, end - 1);
                }

                if (track2Hex.equals("") || track2Hex == null)
                {
                    expiryDate = null;
                }
                else
                {
                    // The expiry and service code from track 2 override any values from track 1.
                    // For a track 2 of 123=2512201, expiryDate becomes 2512 and serviceCode
                    // becomes 201, which starts with 2 and fires ICCHIP.
                    if (track2Hex.contains("="))
                    {
                        start = track2Hex.indexOf("=");
                        expiryDate = track2Hex.substring(start + 1, start + 5);
                        serviceCode = track2Hex.substring(start + 5, start + 8);
                        notifyIccCard();
                    }
                    else
                    {
                        expiryDate = null;
                    }
                }
            }
        }
        catch (Exception e)
        {

        }
    }

    /**
     * Notify listener when disconnected status changed.
     */
    private void notifyDisconnected()
    {
        // Clears the flag and notifies every listener with no guard, so each close reports a
        // disconnection even if no connection was made.
        connected = false;
        for (SwipeListener listener : listeners)
        {
            SwipeEvent event = new SwipeEvent(this, SwipeEvent.TYPE_DISCONNECTED,
                    "Device is disconnected!");
            listener.onDisconnected(event);
        }
    }

    /**
     * Notify listener when connected status changed.
     */
    private void notifyConnected()
    {
        // Guarded by the flag, so connecting again while already connected fires no second event.
        if (!connected)
        {
            connected = true;
            for (SwipeListener listener : listeners)
            {
                SwipeEvent event = new SwipeEvent(this, SwipeEvent.TYPE_CONNECTED,
                        "Device is connected!");
                listener.onConnected(event);
            }
        }

    }

    /**
     * Notify listener when the service code marks a chip card.
     */
    private void notifyIccCard()
    {
        // Only service codes starting with 2 or 6 trigger a callback; other codes produce no
        // card-detect event from parsing.
        if (serviceCode.startsWith("2") || serviceCode.startsWith("6"))
        {
            for (SwipeListener listener : listeners)
            {
                listener.onCardDetect(CardDetected.ICCHIP);
            }
        }
    }

    /**
     * Resets every card field to empty, including ksn, which only the fixed layout sets.
     */
    private void clearCardData()
    {
        cardholderName = "";
        track1 = "";
        track2Hex = "";
        trackData = "";
        cardNumber = "";
        expiryDate = "";
        serviceCode = "";
        ksn = "";
    }

    /**
     * Writes the hex text as given after removing spaces, with none of the framing that
     * writeCipherCode adds. The data is silently dropped when not connected or when no writer
     * exists.
     */
    public void sendData(String data)
    {
        if (isConnected() && writer != null)
        {
            data = data.replaceAll(" ", "");
            writer.write(data);
        }
    }

    /**
     * Reports only the local connected flag; nothing is exchanged with the device.
     */
    public boolean handShake()
    {
        return isConnected();
    }

    /**
     * Connect to bluetooth device.
     *
     * @param device bluetooth device.
     * @return true for connected, false for connect fail.
     */
    synchronized public boolean connectDevice(BluetoothDevice device)
    {
        try
        {
            // The socket is created from the SPP service record UUID, and any failure here returns
            // false before a connect is tried.
            socket = device.createRfcommSocketToServiceRecord(SPP_UUID);
            socketWrapper = new PlainSocketWrapper(socket);
        }
        catch (Exception e)
        {
            Log.d(TAG, "CreateRfcommSocket failed!", e);
            return false;
        }
        try
        {
            // Blocks until the RFCOMM link is up or throws. On failure the method returns false
            // and the connected flag is left unchanged.
            socketWrapper.connect();
        }
        catch (IOException e)
        {
            Log.d(TAG, "Connection failed", e);
            return false;
        }

        try
        {

            // The reader and writer each receive this handler along with one of the socket
            // streams.
            reader = new com.symevan.bluetooth.spp.SppReadTask(this, socketWrapper.getInputStream());
            reader.startReading();
            writer = new com.symevan.bluetooth.spp.SppWriteTask(this, socketWrapper
                    .getOutputStream());
            writer.startWriting();
            // The handler is marked connected only after both tasks have started, so the
            // isConnected checks in sendData and writeCipherCode only pass once a writer exists.
            notifyConnected();
            return true;
        }
        catch (IOException e)
        {
            Log.d(TAG, "Connection failed", e);
        }

        return false;
    }

    /**
     * Listeners are kept in registration order and duplicates are allowed, so a listener added
     * twice gets every event twice, and removeSwipeListener drops only one copy.
     */
    @Override
    public void addSwipeListener(SwipeListener listener)
    {
        listeners.add(listener);
    }

    public void disconnect()
    {
        close();
    }

    /**
     * Sends each mode's command codes through getDataWithCipherCode and returns true only when
     * every reply is exactly 00. A null reply (not connected, timed out, or prn set) or an
     * unrecognised type gives false.
     */
    public boolean checkMode(String type)
    {
        if (type.equals(PLAIN_STATE))
        {
            // The plain mode and the last two modes each send two commands; the dukpt mode sends
            // one.
            String data1 = getDataWithCipherCode("230100");
            String data2 = getDataWithCipherCode("09020000");
            if (data1 == null || data2 == null)
            {
                return false;
            }
            if ("00".equals(data1) && "00".equals(data2))
            {
                return true;
            }

        }
        else if (type.equals(DUKPT_STATE))
        {
            String data = getDataWithCipherCode("230102");
            if (data != null)
            {
                if ("00".equals(data))
                {
                    return true;
                }
                else
                {
                    return false;
                }
            }

        }
        else if (type.equals(BPOS_STATE))
        {
            String data1 = getDataWithCipherCode("230103");
            String data2 = getDataWithCipherCode("09020003");
            if (data1 == null || data2 == null)
            {
                return false;
            }
            if ("00".equals(data1) && "00".equals(data2))
            {
                return true;
            }
        }
        else if (type.equals(UNIONPAY_STATE))
        {
            String data1 = getDataWithCipherCode("230104");
            String data2 = getDataWithCipherCode("09020001");
            if (data1 == null || data2 == null)
            {
                return false;
            }
            if ("00".equals(data1) && "00".equals(data2))
            {
                return true;
            }
        }
        return false;
    }

    public String getCardNumber()
    {
        return cardNumber;
    }

    /**
     * Each resource is closed in its own try, so a failure on one does not stop the rest, and each
     * reference is then nulled. The method is synchronized with connectDevice, so the two cannot
     * interleave.
     */
    @Override
    synchronized public void close()
    {
        try
        {
            if (reader != null)
            {
                reader.close();
            }
        }
        catch (Exception e)
        {
        }
        reader = null;

        try
        {
            if (writer != null)
            {
                writer.close();
            }
        }
        catch (Exception e)
        {
        }
        writer = null;

        try
        {
            if (socket != null)
            {
                socket.close();
            }
        }
        catch (Exception e)
        {
        }
        socket = null;

        try
        {
            if (socketWrapper != null)
            {
                socketWrapper.close();
            }
        }
        catch (Exception e)
        {
        }
        socketWrapper = null;

        // Called even when nothing was open, so listeners always receive a disconnected event from
        // close.
        notifyDisconnected();
    }

    public String getTrack1()
    {
        return track1;
    }

    public String getCardholderName()
    {
        return cardholderName;
    }

    public String getTrack2()
    {
        return track2Hex;
    }

    public String getKsn()
    {
        return ksn;
    }

    /**
     * Sends a command and blocks the calling thread until any message arrives or the timeout
     * passes, retrying up to retryCount more times. With retryCount 0 and timeout 5 there is one
     * attempt of about fifty 100 ms polls, roughly five seconds. It returns the first non-null
     * message, or null once all attempts time out.
     */
    @Override
    public String getDataWithCipherCode(String cipherCode)
    {
        for (int i = this.retryCount + 1; i > 0; i--)
        {
            if (!isConnected())
            {
                return null;
            }

            try
            {
                Thread.sleep(50);
            }
            catch (InterruptedException e)
            {
            }

            int j = 0;
            // Reset before writing, so only a message arriving after this write ends the wait. Any
            // message counts as the reply, including card and key events.
            lastData = null;
            writeCipherCode(cipherCode);

            // With prn set, the code was written raw and nothing is awaited, so null comes back at
            // once.
            if (isPrn())
            {
                return null;
            }

            while (lastData == null && j < this.timeout * 1000)
            {
                try
                {
                    Thread.sleep(100);
                }
                catch (InterruptedException e)
                {

                }
                j += 100;
            }

            if (lastData != null)
            {
                return lastData;
            }
        }

        // Reached only after every attempt has timed out, so this is null unless a message landed
        // after the last check.
        return lastData;
    }

    @Override
    public int getRetryCount()
    {
        return retryCount;
    }

    @Override
    public int getTimeout()
    {
        return timeout;
    }

    public String getTrackData()
    {
        return trackData;
    }

    public String getServiceCode()
    {
        return serviceCode;
    }

    @Override
    public boolean isConnected()
    {
        return connected;
    }

    @Override
    public boolean isExit()
    {
        return exit;
    }

    @Override
    public boolean isPrn()
    {
        return prn;
    }

    @Override
    public boolean isShowLog()
    {
        return showLog;
    }

    public String getExpiryDate()
    {
        // Both an empty and a null expiry come back as null, so callers need only a null check.
        if (expiryDate != null && !expiryDate.equals(""))
        {
            return expiryDate;
        }
        else
            return null;
    }

    /**
     * Handles one incoming hex message: records it as lastData, fires exactly one kind of listener
     * callback, then parses card data from it.
     */
    @Override
    public void onParseData(String readData)
    {
        // This does not stop processing; the message still becomes lastData and goes through the
        // checks below.
        if (readData.equals(escHex))
        {
            setExit(true);
        }

        lastData = readData;

        // Order matters. Exact single-byte codes are tried first, then the EMV status suffixes,
        // then the key codes, and anything else goes to listeners raw as a TYPE_PARSEDATA event.
        if (readData.equals(insertedCode))
        {
            for (SwipeListener listener : listeners)
            {
                listener.onCardDetect(CardDetected.INSERTED);
            }
        }
        else if (readData.equals(removedCode))
        {
            for (SwipeListener listener : listeners)
            {
                listener.onCardDetect(CardDetected.REMOVED);
            }
        }
        else if (readData.equals(swipedCode))
        {
            for (SwipeListener listener : listeners)
            {
                listener.onCardDetect(CardDetected.SWIPED);
            }
        }
        else if (readData.endsWith(okStatusSuffix))
        {
            for (SwipeListener listener : listeners)
            {
                listener.onEmvStatus(EmvStatus.OK);
            }
        }
        else if (readData.endsWith(errStatusSuffix))
        {
            for (SwipeListener listener : listeners)
            {
                listener.onEmvStatus(EmvStatus.ERR);
            }
        }
        else
        {
            if (readData.equals(keyEnterCode))
            {
                for (SwipeListener listener : listeners)
                {
                    listener.onCardDetect(CardDetected.KEYENTER);
                }
            }
            else if (readData.equals(keyCancelCode))
            {
                for (SwipeListener listener : listeners)
                {
                    listener.onCardDetect(CardDetected.KEYCANCEL);
                }
            }
            else
            {
                for (SwipeListener listener : listeners)
                {
                    SwipeEvent event = new SwipeEvent(this, SwipeEvent.TYPE_PARSEDATA, readData);
                    listener.onParseData(event);
                }
            }
        }

        // Runs for every message, including status and key codes, so the card fields are cleared
        // even when a message holds no card data.
        parseCardData(readData);
    }

    @Override
    public void removeSwipeListener(SwipeListener listener)
    {
        listeners.remove(listener);
    }

    @Override
    public void setExit(boolean isExit)
    {
        this.exit = isExit;
    }

    @Override
    public void setPrn(boolean isPrn)
    {
        this.prn = isPrn;
    }

    @Override
    public void setRetryCount(int retryCount)
    {
        this.retryCount = retryCount;
    }

    @Override
    public void setShowLog(boolean showLog)
    {
        this.showLog = showLog;
    }

    @Override
    public void setTimeout(int timeout)
    {
        this.timeout = timeout;
    }

    /**
     * Frames a hex command as 02, then a two-byte big-endian length in bytes, then the payload,
     * then a one-byte XOR of the length and payload bytes. For 230100, the length of 3 bytes gives
     * 0003, and 00^03^23^01^00 is 21, so 02000323010021 is written. The payload must hold an even
     * number of hex digits once spaces are removed.
     */
    @Override
    public void writeCipherCode(String cipherCode)
    {
        if (isConnected() && writer != null)
        {
            if (!isPrn())
            {
                String send = "";

                cipherCode = cipherCode.replaceAll(" ", "");

                int len = cipherCode.length();
                StringBuffer buffer = new StringBuffer();
                // The leading 02 is outside the checksum, which covers only the send string.
                buffer.append("02");
                byte[] lenh = new byte[1];
                // High and low bytes of the byte count. For example, 600 hex digits make 300
                // bytes, giving 01 and 2c.
                lenh[0] = (byte) (len / 2 / 256);
                byte[] lenl = new byte[1];
                lenl[0] = (byte) (len / 2 % 256);

                send = StringUtils.convertBytesToHex(lenh) + StringUtils.convertBytesToHex(lenl)
                        + cipherCode;
                buffer.append(send);
                // XOR checksum over length bytes and payload
                int sc = 0;
                // Steps two characters at a time over the four length characters plus the payload,
                // folding each byte into sc.
                for (int i = 0; i < len + 4; i += 2)
                {
                    if (i == 0)
                    {
                        sc = Integer.parseInt(send.substring(i, i + 2), 16);
                    }
                    else
                    {
                        sc = sc ^ Integer.parseInt(send.substring(i, i + 2), 16);
                    }
                }
                // toHexString gives lowercase with no leading zero, so a checksum below 10 hex is
                // padded, giving 0a rather than a.
                if (Integer.toHexString(sc).length() != 1)
                {
                    writer.write(buffer.toString() + Integer.toHexString(sc));
                }
                else
                {
                    writer.write(buffer.toString() + "0" + Integer.toHexString(sc));
                }
            }
            else
            {
                // With prn set, the code is written unframed after removing spaces.
                writer.write(cipherCode.replaceAll(" ", ""));
            }
        }
    }
}
