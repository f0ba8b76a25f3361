/*
 * Drives a fingerprint reader through the native SDK's send and receive calls, turning each reply
 * into a Result and listener callbacks. Command methods frame a command byte and its arguments
 * from wrapCommand down to buildPacket. They then either queue the batch on a single-thread
 * executor as a CommandTask or run it on the caller's thread through sendSync. Both paths end in
 * the synchronized runCommands, so two batches never run at once, and handleResponse picks a
 * parser by the sent command byte. A zero result to command 113 chains into a 40-frame image
 * upload gathered in strImage.
 */
package com.symevan.fingerprint;

import android.os.Build;
import android.util.Log;

import com.symevan.utils.StringUtils;
import com.fentavel.base.SmartPosJni;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class FingerprintController
{
    private static final String TAG = "Fingerprint";
    /**
     * Called on whichever thread runs runCommands: the executor thread for queued batches, the
     * caller's thread for sendSync ones.
     */
    private List<FingerprintListener> listeners = new ArrayList<FingerprintListener>();
    /**
     * Static and replaced on every getInstance call, so the handle passed last serves every send,
     * receive, open and close.
     */
    private static SmartPosJni posSdk = null;
    private static FingerprintManager manager = null;
    private static FingerprintController instance = null;
    /**
     * Hex text of the reply to the command in flight; cleared before each receive, so a failed
     * receive hands handleResponse an empty string.
     */
    private StringBuffer buffer = new StringBuffer();

    /**
     * Frames per image: uploadTemplates requests this many, and handleResponse builds the image
     * when fpCount reaches it.
     */
    private int fpTotal = 40;
    private int fpCount = 0;
    /**
     * One thread, so queued batches run one after another in the order they were submitted.
     */
    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    /**
     * Image hex gathered across frames; only uploadTemplates clears it, together with fpCount.
     */
    private StringBuffer strImage = new StringBuffer();
    /**
     * Slot byte from the last sent 115 or 116 command, or the finger index from a 117 reply;
     * handed to the callbacks.
     */
    private int id = 0;
    /**
     * enrollCount byte of the last sent 115 command; handleResponse reports 3 minus it, so a count
     * of 1 is reported as 2.
     */
    private int iEnrollCount = 0;

    private FingerprintController()
    {

    }

    /**
     * Creates the shared controller on first use under a class lock; posSdk is set before the null
     * check, so each call replaces it.
     */
    protected static FingerprintController getInstance(final SmartPosJni _posSdk)
    {
        posSdk = _posSdk;

        if (instance == null)
        {
            synchronized (FingerprintController.class)
            {
                if (instance == null)
                {
                    instance = new FingerprintController();
                }
            }
        }
        return instance;
    }

    /**
     * Sends each command and waits up to 3000 ms for its reply; only the last command's parsed
     * Result is returned. isImage picks the receive buffer: 1 gives 2350 bytes, 0 gives 20, and
     * any other value gives 500 bytes trimmed to one frame. An exception ends the batch and
     * returns the last Result reached, which starts as code 1; in an image upload the listeners
     * then get a failed onGetImageComplete.
     */
    final synchronized Result runCommands(String[] commands, int isImage)
    {
        int iRet;
        byte[] buffer;
        Result result = new Result(1, (List<Integer>) null);

        try
        {
            if (isImage == 1)
            {
                buffer = new byte[2350];
            }
            else if (isImage == 0)
            {
                buffer = new byte[20];
            }
            else
            {
                buffer = new byte[500];
            }

            int count = 0;
            for (String cmd : commands)
            {
                ++count;
                Log.d(TAG, "Fingerprint send cmd => " + cmd);
                byte[] sendBuf = StringUtils.convertHexToBytes(cmd);

                // The content of a packet laid out by buildPacket starts at byte 9, after 2
                // header, 4 address, 1 type and 2 length bytes, with 0a 04; the command byte is
                // byte 11 and its arguments follow. Image frames carry their frame number there,
                // so they are keyed 10.
                byte cmdByte = isImage == 1 ? (byte) 10 : sendBuf[11];
                // enrollStep puts 115, location * 5, step and enrollCount at bytes 11 to 14; a
                // slot byte above 127 reads back negative, as Java bytes are signed.
                if (cmdByte == 115)
                {
                    id = sendBuf[12];
                    iEnrollCount = sendBuf[14];
                }

                // storeTemplate puts 116, position and location * 5 at bytes 11 to 13, so id takes
                // the slot byte at 13.
                if (cmdByte == 116)
                {
                    id = sendBuf[13];
                }

                iRet = sendRaw(sendBuf, sendBuf.length);

                Log.d(TAG, "Fingerprint send iRet = " + iRet);
                this.buffer.setLength(0);

                // Blocks up to 3000 ms; parseResultCode later passes a negative result on as the
                // result code.
                iRet = recvRaw(buffer, buffer.length, 3000);

                Log.d(TAG, "Fingerprint recv iRet[" + count + "] = " + iRet);
                Log.d(TAG, "Fingerprint recv <= " + StringUtils.convertBytesToHex(buffer));

                if (iRet > 0)
                {
                    int frameLength = buffer.length;
                    // Only the 500-byte buffer is trimmed; the 2350- and 20-byte buffers are
                    // passed on whole, whatever iRet says. A reply with no header passes nothing,
                    // so it is handled as a reply that is too short.
                    if(frameLength == 500)
                    {
                        frameLength = Math.max(getFrameLength(buffer), 0);
                    }

                    byte[] recvBuf = new byte[frameLength];
                    System.arraycopy(buffer, 0, recvBuf, 0, frameLength);

                    String strBuf = StringUtils.convertBytesToHex(recvBuf);
                    this.buffer.append(strBuf);
                }

                if (count <= commands.length)
                {
                    result = handleResponse(iRet, cmdByte, this.buffer.toString());
                }
            }
        }
        catch (Exception ex)
        {
            Log.e(TAG, "Send data fail: " + ex.getMessage());
            // An image frame that could not be read, such as a short one, ends the upload as failed.
            if (isImage == 1)
            {
                notifyImageComplete(1, (byte[]) null);
            }
        }

        return result;
    }

    protected void matchTemplate(int id)
    {
        // Command 117 with slot id * 5; e.g. id 2 sends 75 0a after the 0a 04 prefix.
        String cmd = wrapCommand(encodeByte(117) + encodeByte(id * 5));
        sendAsync(new String[]{cmd});
    }

    /**
     * Each argument must be 0 to 255 to encode as one byte; e.g. location 3, step 1, enrollCount 2
     * sends 73 0f 01 02.
     */
    protected void enrollStep(int enrollCount, int step, int location)
    {
        String cmd = wrapCommand(encodeByte(115) + encodeByte(location * 5) + encodeByte(step) + encodeByte(enrollCount));
        sendAsync(new String[]{cmd});
    }
    /**
     * Command 116 with position and slot location * 5; the reply's two bytes after the result code
     * become the Result's code.
     */
    protected void storeTemplate(int position, int location)
    {
        String cmd = wrapCommand(encodeByte(116) + encodeByte(position) + encodeByte(location * 5));
        sendAsync(new String[]{cmd});
    }
    /**
     * Command 113, a zero byte and slot id * 5; a zero result starts the image upload, any other
     * goes to onGetImageComplete with no data.
     */
    protected void deleteFingerprint(int id)
    {
        String cmd = wrapCommand(encodeByte(113) + "00" + encodeByte(id * 5));
        sendAsync(new String[]{cmd});
    }
    /**
     * Command 114 in mode -1, so the reply lands in the 500-byte buffer trimmed to one frame and
     * its content goes to onGetImageFeature.
     */
    protected void captureImage(int index)
    {
        String cmd = wrapCommand(encodeByte(114) + encodeByte(index * 5));
        sendAsync(new String[]{cmd}, -1);
    }
    protected void downloadTemplate(int index)
    {
        String cmd = wrapCommand(encodeByte(98) + encodeByte(index * 5));
        sendAsync(new String[]{cmd}, -1);
    }
    protected Result queryEnrollCount()
    {
        String cmd = wrapCommand(encodeByte(118));
        return sendSync(new String[]{cmd});
    }
    /**
     * Sends index unscaled, unlike the slot arguments of the queued commands; only the result code
     * comes back.
     */
    protected Result matchFinger(int index)
    {
        String cmd = wrapCommand(encodeByte(121) + "00" + encodeByte(index));
        return sendSync(new String[]{cmd});
    }
    protected Result getFingerList()
    {
        String cmd = wrapCommand(encodeByte(30) + "00");
        return sendSync(new String[]{cmd});
    }
    protected Result checkStatus()
    {
        String cmd = wrapCommand(encodeByte(120));
        return sendSync(new String[]{cmd});
    }
    protected Result fetchTemplate(int index, int isImage)
    {
        String cmd = wrapCommand(encodeByte(119) + encodeByte(index) + "00" + encodeByte(isImage));
        return sendSync(new String[]{cmd});
    }

    /**
     * Two lowercase hex digits for 0 to 255, e.g. 10 gives 0a; larger values give more digits and
     * negatives eight, shifting every later packet field.
     */
    private String encodeByte(int b)
    {
        String str = Integer.toHexString(b);
        if (b < 16)
        {
            str = "0" + str;
        }
        return str;
    }

    int sendRaw(byte[] data, int len)
    {
        return posSdk.sdkFingerSend(data, len);
    }

    int recvRaw(byte[] data , int dataLen, int timeout)
    {
        return posSdk.sdkFingerRecv(data , dataLen, timeout);
    }

    /**
     * Reads the two-byte length after the type byte of the last header and returns the header's
     * byte offset plus 9 plus that length; e.g. a header at 0 with length 0007 gives 2 + 14 / 2 +
     * 7 = 16 bytes. Returns -1 with no header.
     */
    private int getFrameLength(byte[] data)
    {
        int responseIDLength = "ef01ffffffff".length();

        String str = StringUtils.convertBytesToHex(data);
        int packageLength = -1;
        if(str.contains("ef01ffffffff"))
        {
            int singlePackageLengthIndex = str.lastIndexOf("ef01ffffffff") + responseIDLength + 2; //获得单次传输的内容长度 的index
            packageLength = 2 + singlePackageLengthIndex / 2;      //L byte的 位置
            packageLength = packageLength + Integer.parseInt(str.substring(singlePackageLengthIndex, singlePackageLengthIndex + 4), 16);
        }
        return packageLength;
    }

    // Sum of all bytes, as a hex string padded to at least four digits
    private String calcChecksum(String cmd, String len, String data)
    {
        String msg = cmd + len + data;
        int checksum = 0x00;
        String tmp = "";

        // Reads two hex digits at a time, so every part must have even length; e.g. 01, 0006 and
        // 0a04750a sum to 148, returned as 0094.
        for (int i = 0; i < msg.length(); i += 2)
        {
            tmp = msg.substring(i, i + 2);
            checksum = checksum + Integer.parseInt(tmp, 16);
        }

        String str = Integer.toHexString(checksum);
        int strLen = str.length();
        StringBuilder sBuilder = new StringBuilder();
        for (int i = 0; i < 4 - strLen; i++)
        {
            sBuilder.append("0");
        }
        sBuilder.append(str);
        return sBuilder.toString();
    }

    private void notifyEnrollProgress(int id, int iEnrollCount, int status)
    {
        for (FingerprintListener listener : listeners)
        {
            listener.onEnrollmentProgress(id, iEnrollCount, status);
        }
    }

    /**
     * On status 0 each listener gets the id field first and the argument second: for 116 both are
     * the slot byte, for 117 the finger index and aux value.
     */
    protected void notifyAuthResult(int status, int id)
    {
        for (FingerprintListener listener : listeners)
        {
            if (status == 0)
                listener.onAuthenticationSucceeded(this.id, id);
            else
                listener.onAuthenticationFailed(status);
        }
    }

    protected void notifyImageComplete(int status, byte[] data)
    {
        for (FingerprintListener listener : listeners)
        {
            listener.onGetImageComplete(status, data);
        }
    }

    protected void notifyImageFeature(int status, byte[] data)
    {
        for (FingerprintListener listener : listeners)
        {
            listener.onGetImageFeature(status, data);
        }
    }

    protected void notifyISOFeature(int status, byte[] data)
    {
        for (FingerprintListener listener : listeners)
        {
            listener.onGetImageISOFeature(status, data);
        }
    }

    protected void addListener(FingerprintListener listener)
    {
        listeners.add(listener);
    }
    protected void removeListener(FingerprintListener listener)
    {
        listeners.remove(listener);
    }
    protected void clearListeners()
    {
        listeners.clear();
    }
    protected void setManager(FingerprintManager manager)
    {
        FingerprintController.manager = manager;
    }

    /**
     * Picks the parser by the command byte of the sent command, not by the reply. In the
     * reply, hex offset 12 holds the type, 14 the length, 18 the result code, and data follows
     * from 20.
     */
    private Result handleResponse(int iRet, byte cmd, String data)
    {
        byte[] dat = new byte[0];
        ArrayList<Integer> list = new ArrayList<>();

        Result result = new Result(1);

        int responseType;

        switch (cmd)
        {
            case 10:
                ++fpCount;

                // Hex 18 to 4626 is 2304 bytes right after the 9 bytes of header, address, type
                // and length, so 40 frames give a 92160-byte image.
                String sData = data.substring(18, 4626);
                Log.d(TAG, "fpCount: " + fpCount);

                // Only the frame that brings fpCount to fpTotal builds and reports the image;
                // earlier frames just append.
                if (fpCount == fpTotal)
                {
                    strImage.append(sData);
                    dat = StringUtils.convertHexToBytes(strImage.toString());
                    result = new Result(0, dat);
                    notifyImageComplete(0, dat);
                }
                else
                {
                    strImage.append(sData);
                }
                break;

            case 30:
                responseType = parseResultCode(iRet, data);
                List<Integer> indices = parseBitIndices(data);
                result = new Result(responseType, indices);
                break;

            case 98:
                responseType = parseResultCode(iRet, data);
                // extractResponseData starts right after the length field, so these bytes begin
                // with the result code and stop before the checksum.
                byte[] isoFeature = StringUtils.convertHexToBytes(extractResponseData(data));
                result = new Result(responseType, isoFeature);
                notifyISOFeature(responseType, isoFeature);
                break;

            case 113:
                responseType = parseResultCode(iRet, data);
                if (responseType == 0)
                {
                    // deleteFingerprint queues 113 on the executor, so the frame requests queued
                    // here run only after this batch returns.
                    uploadTemplates();
                }
                else
                {
                    // A nonzero code is reported through the same callback a finished upload uses,
                    // with no data.
                    notifyImageComplete(responseType, (byte[]) null);
                }
                result = new Result(responseType);
                break;

            case 114:
                responseType = parseResultCode(iRet, data);
                byte[] feature = StringUtils.convertHexToBytes(extractResponseData(data));
                result = new Result(responseType, feature);
                notifyImageFeature(responseType, feature);
                break;

            case 115:
                responseType = parseResultCode(iRet, data);
                int enrollSteps = 3 - iEnrollCount;
                result = new Result(responseType, id, enrollSteps, dat);
                notifyEnrollProgress(id, enrollSteps, responseType);
                break;

            case 116:
                responseType = parseResultCode(iRet, data);
                int code = parseCode(data);
                result = new Result(responseType, id, code, dat);
                notifyAuthResult(responseType, id);
                break;

            case 117:
                // The reply's finger index, or -1 when short, replaces id, so the success callback
                // gets it as its first argument.
                id = parseFingerIndex(data);
                responseType = parseResultCode(iRet, data);
                int aux = parseAux(data);
                result = new Result(responseType, id, aux, dat);
                notifyAuthResult(responseType, aux);
                break;

            case 118:
                responseType = parseResultCode(iRet, data);
                int templateCount = parseSubcode(data);
                result = new Result(responseType, templateCount, 0, dat);
                break;

            case 120:
                responseType = parseResultCode(iRet, data);
                result = new Result(responseType);
                break;

            case 121:
                responseType = parseResultCode(iRet, data);
                result = new Result(responseType);
                break;

            default:
                break;
        }
        return result;
    }

    /**
     * Reads hex 20 to 24, bytes 10 and 11 right after the result code, as parseCode and
     * parseFingerIndex do; parseAux reads 24 to 28. Each needs more than 22 hex digits, else gives
     * 0, or -1 for parseFingerIndex.
     */
    private int parseSubcode(String data)
    {
        return (data != null && data.length() > 22) ? Integer.parseInt(data.substring(20, 24), 16) : 0;
    }

    private int parseAux(String data)
    {
        return (data != null && data.length() > 22) ? Integer.parseInt(data.substring(24, 28), 16) : 0;
    }

    private int parseCode(String data)
    {
        return (data != null && data.length() > 22) ? Integer.parseInt(data.substring(20, 24), 16) : 0;
    }

    private int parseFingerIndex(String data)
    {
        return (data != null && data.length() > 22) ? Integer.parseInt(data.substring(20, 24), 16) : -1;
    }

    // Each set bit of the payload marks an occupied template slot
    private List<Integer> parseBitIndices(String data)
    {
        List<Integer> fingerprintIndices = new ArrayList<>();
        String payload = extractPayload(data);
        byte[] content = StringUtils.convertHexToBytes(payload);
        if (content != null)
        {
            for (int i = 0, len = content.length; i < len; i++)
            {
                for (int j = 0; j < 8; j++)
                {
                    // Bits are read low to high, so a first byte of 05 gives slots 0 and 2 and a
                    // second byte of 80 gives 15; sign extension leaves bits 0 to 7 alone.
                    int bit = (content[i] >> j) & 1;
                    if (bit == 1)
                    {
                        fingerprintIndices.add(i * 8 + j);
                    }
                }
            }
        }
        return fingerprintIndices;
    }

    /**
     * A negative receive result is returned as is; otherwise the code is the byte at hex 18, or 1
     * when the reply is too short, as after a 0-byte receive.
     */
    private int parseResultCode(int iRet, String data)
    {
        int resultCode = iRet;
        if (resultCode >= 0)
        {
            if (data != null && data.length() > 22)
            {
                String subcodeStr = data.substring(18, 20);
                int subcode = Integer.parseInt(subcodeStr, 16);
                resultCode = subcode;
            }
            else
            {
                resultCode = 1;
            }
        }
        return resultCode;
    }

    /**
     * The length field counts the result code and 2 checksum bytes, so length - 3 data bytes
     * follow hex 20; e.g. 0023 gives 32 bytes, 64 hex digits.
     */
    private String extractPayload(String response)
    {
        String payload = null;
        if (response != null && response.length() > 22)
        {
            String dataLengthStr = response.substring(14, 18);
            int dataLength = Integer.parseInt(dataLengthStr, 16);
            int payloadLength = (dataLength - 3) * 2;
            payload = response.substring(20, 20 + payloadLength);
        }
        return payload;
    }

    /**
     * Skips the last header, the type byte and the length field, and drops the last four hex
     * digits, the checksum; null when no header is found.
     */
    private String extractResponseData(String data)
    {
        String responseID = "ef01ffffffff";
        int responseIDLength = responseID.length();
        return data.contains(responseID) ? data.substring(data.lastIndexOf(responseID) + responseIDLength + 2 + 4, data.length() - 4) : null;
    }

    /**
     * Content is the length minus the 2 checksum bytes; the recomputed checksum is compared
     * without case, as calcChecksum gives lowercase. Returns an empty string on a mismatch.
     */
    private String parseAndVerifyPayload(String data)
    {
        if (data != null && data.length() > 22)
        {
            String checksumHex = data.substring(data.length() - 4);
            String commandTypeHex = data.substring(12, 14);
            String payloadLengthHex = data.substring(14, 18);
            String payloadContentHex = data.substring(18, 18 + (Integer.parseInt(payloadLengthHex, 16) - 2) * 2);
            String calculatedChecksumHex = calcChecksum(commandTypeHex, payloadLengthHex, payloadContentHex);

            if (checksumHex.equalsIgnoreCase(calculatedChecksumHex))
            {
                return payloadContentHex;
            }
        }
        return "";
    }

    private String parseAndVerifyWithHeader(String data)
    {
        if (data != null && data.length() > 22)
        {
            String checksumHex = data.substring(data.length() - 4);
            String commandTypeHex = data.substring(12, 14);
            String payloadLengthHex = data.substring(14, 18);
            String payloadContentHex = data.substring(18, 18 + (Integer.parseInt(payloadLengthHex, 16) - 2) * 2);
            String calculatedChecksumHex = calcChecksum(commandTypeHex, payloadLengthHex, payloadContentHex);

            if (checksumHex.equalsIgnoreCase(calculatedChecksumHex))
            {
                return commandTypeHex + payloadContentHex;
            }
        }
        return "";
    }

    /**
     * Clears fpCount and strImage before queueing; frame i, 0 to 39, is asked for by a packet
     * whose command byte is i, and mode 1 keys each reply as 10.
     */
    private void uploadTemplates()
    {
        strImage.setLength(0);
        fpCount = 0;
        String[] mPosFingerprintUploadImg = new String[fpTotal];
        for (int i = 0; i < fpTotal; i++)
        {
            String mPosFingerprintSendImg = wrapCommand(encodeByte(i));
            mPosFingerprintUploadImg[i] = mPosFingerprintSendImg;
        }
        sendAsync(mPosFingerprintUploadImg, 1);
    }

    private String requestImageUpload()
    {
        String cmd = buildCommand(encodeByte(10) + "02");
        Log.d(TAG, "mPosFingerprintUploadImg:" + cmd);
        return cmd;
    }

    /**
     * Puts 0a 04 ahead of the command so the command byte lands at packet byte 11, where
     * runCommands and WriteTask read it.
     */
    private String wrapCommand(String cmd)
    {
        return buildCommand(encodeByte(10) + "04" + cmd);
    }

    /**
     * Every command packet uses type 01 and address ffffffff.
     */
    private String buildCommand(String data)
    {
        return buildPacketDefaultAddress("01", data);
    }

    private String buildPacketDefaultAddress(String type, String payload)
    {
        return buildPacket("ffffffff", type, payload);
    }

    // Packet layout: header, address, type, length, content, checksum
    private String buildPacket(String address, String version, String hexContent)
    {
        StringBuffer sBuffer = new StringBuffer();
        sBuffer.append("ef01").append(address).append(version);
        // Length counts content bytes plus the 2 checksum bytes; e.g. matchTemplate(2) has content
        // 0a04750a, length 0006, checksum 0094, giving ef01ffffffff0100060a04750a0094.
        String totalLen = toHexLength(hexContent.length() / 2 + 2);
        sBuffer.append(totalLen).append(hexContent);
        sBuffer.append(calcChecksum(version, totalLen, hexContent));
        return sBuffer.toString();
    }

    private String toHexLength(int length)
    {
        String str = Integer.toHexString(length);
        int strLen = str.length();
        StringBuilder sBuilder = new StringBuilder();
        if (strLen > 4)
        {
            str = str.substring(0, 4);
        }
        else
        {
            for (int i = 0; i < 4 - strLen; i++)
            {
                sBuilder.append("0");
            }
            sBuilder.append(str);
            str = sBuilder.toString();
        }
        return str;
    }

    /**
     * iRet is passed on as runCommands' isImage mode; execute returns at once, so queued results
     * reach callers only through listeners.
     */
    private void sendAsync(String[] commands, int iRet)
    {

        executor.execute(new CommandTask(this, commands, iRet));
    }

    private void sendAsync(String[] commands)
    {
        sendAsync(commands, 0);
    }

    /**
     * Blocks the caller up to 3000 ms per command, and longer while a queued batch holds the lock.
     */
    private Result sendSync(String[] commands, int iRet)
    {
        return runCommands(commands, iRet);
    }

    private Result sendSync(String[] commands)
    {
        return sendSync(commands, 0);
    }

    /**
     * Builds whose display id starts with the checked prefix open a fixed device node through
     * sdkFingerOpenNew; others call sdkFingerOpen.
     */
    int openDevice()
    {
        int iRet = -1;
        if (Build.DISPLAY.startsWith("Z91"))
        {
            iRet = posSdk.sdkFingerOpenNew("/dev/arafp0");
        }
        else
        {
            iRet = posSdk.sdkFingerOpen();
        }
        return iRet;
    }

    int closeDevice()
    {
        return posSdk.sdkFingerClose();
    }
}
