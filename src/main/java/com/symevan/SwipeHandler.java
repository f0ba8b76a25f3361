package com.symevan;

import android.content.Context;
import android.graphics.Bitmap;

import com.symevan.emv.EMVParam;
import com.symevan.enums.CardDetected;
import com.symevan.enums.PrintStatus;

/**
 * Base of the card reader handlers (EMVHandler, then MposHandler on the serial link and SppHandler
 * over Bluetooth). A handler without a link answers nothing: commands give null, flags false,
 * and the setters and events are ignored until a subclass handles them.
 */
public class SwipeHandler {

    protected Context context;

    public SwipeHandler(Context context) {
        this.context = context;
    }

    /**
     * Sends a command APDU to the chip card in the contact slot and returns the card's answer as
     * hex, data followed by SW1 SW2, or null when the reader gives none. The reader takes
     * IC_APDU_TW, "0", the slot, the APDU length as two bytes and the APDU, and answers "00", the
     * answer length as two bytes and the answer.
     */
    public String icExchange(String hexApdu, int byteLen) {
        String rsp = getDataWithCipherCode(Constants.IC_APDU_TW + "0" + Settings.SLOT_IC
                + Settings.getHexString(byteLen / 256) + Settings.getHexString(byteLen % 256) + hexApdu);
        if (rsp == null || !rsp.startsWith("00") || rsp.length() < 6) {
            return null;
        }
        return rsp.substring(6);
    }

    public void kernelInit(EMVParam param) {
    }

    public String getTLVDataByTag(int tag) {
        return null;
    }

    public void icOff() {
    }

    public String icReset() {
        return null;
    }

    public int process() {
        return 0;
    }

    public void addSwipeListener(SwipeListener listener) {
    }

    public void removeSwipeListener(SwipeListener listener) {
    }

    public void close() {
    }

    /**
     * @return the reply to the command, or null without a link
     */
    public String getDataWithCipherCode(String code) {
        return null;
    }

    public void writeCipherCode(String code) {
    }

    public String getPosModel() {
        return null;
    }

    public int getRetryCount() {
        return 0;
    }

    public void setRetryCount(int count) {
    }

    public int getTimeout() {
        return 0;
    }

    public void setTimeout(int second) {
    }

    public boolean isConnected() {
        return false;
    }

    public boolean isExit() {
        return false;
    }

    public void setExit(boolean exit) {
    }

    public boolean isHighSpeed() {
        return false;
    }

    public void setHighSpeed(boolean highSpeed) {
    }

    public boolean isImageOK() {
        return false;
    }

    public void setImageOK(boolean imageOK) {
    }

    public boolean isPrn() {
        return false;
    }

    public void setPrn(boolean printing) {
    }

    public void setPrnText(boolean printText) {
    }

    public boolean isShowLog() {
        return false;
    }

    public void setShowLog(boolean enabled) {
    }

    public void onCardDected(CardDetected cardDected) {
    }

    public void onParseData(String code) {
    }

    public void printCipherCode(PrintJob job) {
    }

    public boolean printCipherCode(Bitmap bitmap) {
        return false;
    }

    public void printStatusCallBack(PrintStatus printStatus) {
    }
}
