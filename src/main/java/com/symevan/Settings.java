package com.symevan;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.Layout;

import com.symevan.enums.PrintStatus;
import com.symevan.utils.LogUtil;
import com.symevan.utils.StringUtils;

import java.io.ByteArrayOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.Charset;

/**
 * Terminal functions on top of a handler's link: chip power-off, the transaction counter, the
 * printer (prnStr / prnStart) and the power of the Z91M printer.
 * <p>
 * Printing: prnStr adds text to the page as printer data (ESC a n alignment, GS ! n character
 * size, the text in GBK); prnStart ends the page with FF and prints it as one job. A job enters
 * print mode with Constants.POS_PRINT (the printer answers "fa" when it refuses, which is reported
 * as PrintStatus.NO_PAPER), sends the data unframed and waits until the printer leaves print mode
 * ("EXIT PRINT") or runs out of paper ("NO PAPER"). isPrinting() is true meanwhile.
 */
public class Settings {

    /** slot digit of the contact chip reader */
    public static String SLOT_IC = "0";
    /** slot digit of the contactless (NFC) reader */
    public static String SLOT_NFC = "1";
    /** MIFARE Classic authentication with key A / key B */
    public static String M1_KEY_A = "60";
    public static String M1_KEY_B = "61";

    private static final String TAG = "Settings";
    private static final String SDK_VERSION = "1.0";
    /** reads the terminal's transaction counter: 8 bytes, least significant first */
    private static final String COUNT_CMD = "0905";
    private static final String PRINTER_NODE = "/sys/devices/platform/printer_pinctrl/printerpd";
    private static final int PRINT_WAIT_MS = 60000;
    private static final Charset GBK = Charset.forName("GBK");

    private static Settings instance = null;

    private final SwipeHandler handler;
    private volatile boolean printing = false;
    private final ByteArrayOutputStream page = new ByteArrayOutputStream();

    public Settings(SwipeHandler handler) {
        this.handler = handler;
    }

    /**
     * One instance per handler: a later call with the same handler gets the same Settings, so its
     * printing state is shared.
     */
    public static synchronized Settings getInstance(SwipeHandler handler) {
        if (instance == null || instance.handler != handler) {
            instance = new Settings(handler);
        }
        return instance;
    }

    /**
     * Lowercase hex of i, padded to an even number of digits: 5 gives "05", 0x9f26 "9f26".
     */
    public static String getHexString(int i) {
        String s = Integer.toHexString(i);
        return s.length() % 2 == 1 ? "0" + s : s;
    }

    /** Powers off the chip card in the contact slot. */
    public String icOff() {
        return handler.getDataWithCipherCode(Constants.IC_CLOSE + "0" + SLOT_IC);
    }

    /** @return the terminal's transaction counter, 8 bytes least significant first, as hex */
    public String tposGetCount() {
        return handler.getDataWithCipherCode(COUNT_CMD);
    }

    /** Writes a value to a device control node; a failure is only logged. */
    public void writeDev(String path, int v) {
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(path);
            out.write(String.valueOf(v).getBytes());
        } catch (IOException e) {
            LogUtil.d(TAG, "writeDev " + path + ": " + e.getMessage());
        } finally {
            try {
                if (out != null) {
                    out.close();
                }
            } catch (IOException e) {
                // nothing more to do
            }
        }
    }

    public boolean isPrinting() {
        return printing;
    }

    public void setPrinting(boolean printing) {
        this.printing = printing;
    }

    public String getSDKversion() {
        return SDK_VERSION;
    }

    /** Powers the printer on; only the Z91M switches it through its control node (3 = on). */
    public void mPosPowerOn() {
        if (Constants.POS_Z91M.equals(handler.getPosModel())) {
            writeDev(PRINTER_NODE, 3);
        }
    }

    /** Powers the printer off; only the Z91M switches it through its control node (4 = off). */
    public void mPosPowerOff() {
        if (Constants.POS_Z91M.equals(handler.getPosModel())) {
            writeDev(PRINTER_NODE, 4);
        }
    }

    /** Adds text in the default format (size 24, left aligned) to the page. */
    public void prnStr(String text) {
        prnStr(text, new PrnStrFormat());
    }

    /**
     * Adds text to the page: aligned as format says, and with characters magnified by the text
     * size over 24 rounded up (24 normal, 34 double). A "\n" ends a line.
     */
    public void prnStr(String text, PrnStrFormat format) {
        Layout.Alignment ali = format.getAli();
        int align = ali == Layout.Alignment.ALIGN_CENTER ? 1 : ali == Layout.Alignment.ALIGN_OPPOSITE ? 2 : 0;
        int mag = Math.max(1, Math.min(8, (format.getTextSize() + 23) / 24)) - 1;
        synchronized (page) {
            page.write(0x1b);
            page.write('a');
            page.write(align);
            page.write(0x1d);
            page.write('!');
            page.write(mag << 4 | mag);
            byte[] data = text.getBytes(GBK);
            page.write(data, 0, data.length);
        }
    }

    /** Prints the page added by prnStr as one job and starts a new page; returns when printed. */
    public void prnStart() {
        String data;
        synchronized (page) {
            if (page.size() == 0) {
                return;
            }
            page.write(0x0c);
            data = StringUtils.convertBytesToHex(page.toByteArray());
            page.reset();
        }
        print(new PrintJob(data));
    }

    /**
     * Prints one job: enters print mode, sends the job's data unframed and waits until the
     * printer leaves print mode. The data must end with FF.
     */
    public synchronized void print(PrintJob job) {
        printing = true;
        handler.setExit(false);
        String res = handler.getDataWithCipherCode(Constants.POS_PRINT);
        if (res == null || "fa".equals(res)) {
            printing = false;
            handler.setExit(true);
            if (res != null) {
                handler.printStatusCallBack(PrintStatus.NO_PAPER);
            }
            return;
        }
        handler.setPrn(true);
        handler.writeCipherCode(job.getData());
        handler.setPrn(false);
        for (int waited = 0; !handler.isExit() && handler.isConnected() && waited < PRINT_WAIT_MS; waited += 10) {
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                break;
            }
        }
        printing = false;
    }

    /**
     * Prints a bitmap as a raster image (GS v 0), dark pixels black, at most 384 dots wide.
     */
    public void printBitmap(Bitmap bitmap) {
        int width = Math.min(bitmap.getWidth(), 384), height = bitmap.getHeight();
        int rowBytes = (width + 7) / 8;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(0x1d);
        out.write('v');
        out.write('0');
        out.write(0);
        out.write(rowBytes);
        out.write(rowBytes >> 8);
        out.write(height);
        out.write(height >> 8);
        for (int y = 0; y < height; y++) {
            for (int xb = 0; xb < rowBytes; xb++) {
                int bits = 0;
                for (int bit = 0; bit < 8; bit++) {
                    int x = xb * 8 + bit;
                    int c = x < width ? bitmap.getPixel(x, y) : Color.WHITE;
                    int lum = (Color.red(c) * 30 + Color.green(c) * 59 + Color.blue(c) * 11) / 100;
                    if (Color.alpha(c) > 127 && lum < 128) {
                        bits |= 0x80 >> bit;
                    }
                }
                out.write(bits);
            }
        }
        out.write(0x0c);
        handler.setImageOK(true);
        print(new PrintJob(StringUtils.convertBytesToHex(out.toByteArray())));
    }

    public void onDestroy() {
        synchronized (page) {
            page.reset();
        }
        printing = false;
        synchronized (Settings.class) {
            if (instance == this) {
                instance = null;
            }
        }
    }
}
