/*
 * Renders receipt templates and sends them to a bonded Bluetooth printer. getPrinterBean turns an
 * asset template and a bean into text. print checks the saved config, Bluetooth state and saved
 * address on the caller's thread, then queues the socket write on the worker, and notify reports
 * back through the main handler. Config and address are read from preferences on each call, so a
 * save in the settings screen applies to the next print.
 */
package com.norvolia.printer.buletooth;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.google.gson.Gson;
import com.norvolia.printer.buletooth.OnPrinterNotifyListener.NotifyMessage;
import com.norvolia.printer.buletooth.ui.PrinterManagerActivity;
import com.norvolia.printer.buletooth.velocity.PrinterBean;

import org.apache.velocity.VelocityContext;
import org.apache.velocity.app.VelocityEngine;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.StringWriter;
import java.nio.charset.Charset;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * Prints Velocity templates from the assets on the bonded Bluetooth printer chosen in
 * PrinterManagerActivity, over the serial port profile. The printer config and the printer's
 * address are kept as JSON (Gson) in the "bluetooth_printer" preferences. Jobs run one after
 * another on a background thread; each reports to the listener set before its print call, on the
 * main thread.
 */
public class BluetoothPrintManager {

    private static final String TAG = "BluetoothPrintManager";
    private static final String PREFS = "bluetooth_printer";
    private static final String KEY_CONFIG = "printer_config";
    private static final String KEY_ADDRESS = "printer_address";
    private static final UUID SPP_UUID = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");
    private static final Charset GBK = Charset.forName("GBK");

    /**
     * One shared instance, so the listener and auto-open flag set by one caller apply to every
     * later print.
     */
    private static final BluetoothPrintManager instance = new BluetoothPrintManager();

    /**
     * A single thread runs jobs in submission order, so two prints never open the printer at once;
     * the daemon flag keeps this thread from holding the process open.
     */
    private final ExecutorService worker = Executors.newSingleThreadExecutor(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            Thread thread = new Thread(r, "bluetooth-print");
            thread.setDaemon(true);
            return thread;
        }
    });
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Gson gson = new Gson();
    private VelocityEngine velocityEngine;
    private boolean autoOpenSettingActivity;
    private OnPrinterNotifyListener onPrinterNotifyListener;

    public static BluetoothPrintManager getInstance() {
        return instance;
    }

    /**
     * The saved config, or the defaults when none was saved yet.
     */
    public PrinterConfig getPrinterConfig(Context context) {
        String json = prefs(context).getString(KEY_CONFIG, null);
        if (json != null) {
            try {
                // Gson returns null for empty text and throws on malformed JSON; both cases fall
                // through to a default config.
                PrinterConfig config = gson.fromJson(json, PrinterConfig.class);
                if (config != null) {
                    return config;
                }
            } catch (RuntimeException e) {
                Log.e(TAG, "unreadable printer config", e);
            }
        }
        return new PrinterConfig();
    }

    public void savePrinterConfig(Context context, PrinterConfig config) {
        prefs(context).edit().putString(KEY_CONFIG, gson.toJson(config)).apply();
    }

    public String getPrinterAddress(Context context) {
        // Empty when no printer was saved; findBondedDevice then finds no device.
        return prefs(context).getString(KEY_ADDRESS, "");
    }

    public void savePrinterAddress(Context context, String address) {
        prefs(context).edit().putString(KEY_ADDRESS, address).apply();
    }

    /**
     * Renders the template at assetPath ("/assets/printer_template_58/order.vm") with bean bound as
     * beanName. Null when the template cannot be read or rendered.
     */
    public PrinterBean getPrinterBean(Context context, String assetPath, String beanName, Object bean, int copies) {
        // AssetManager paths are relative to the assets folder, so the prefix is dropped:
        // "/assets/printer_template_58/order.vm" becomes "printer_template_58/order.vm"; a path
        // without the prefix is used as given.
        String path = assetPath.startsWith("/assets/") ? assetPath.substring("/assets/".length()) : assetPath;
        try {
            InputStream in = context.getAssets().open(path);
            try {
                VelocityContext velocityContext = new VelocityContext();
                velocityContext.put(beanName, bean);
                StringWriter writer = new StringWriter();
                // The template is read as UTF-8, and the relative path is the name Velocity uses
                // in its messages. Any failure, including a missing asset, ends in the catch and
                // yields null, which print reports as PRINT_FAILED_PARAMS_ERROR.
                getVelocityEngine().evaluate(velocityContext, writer, path, new InputStreamReader(in, "UTF-8"));
                return new PrinterBean(writer.toString(), copies);
            } finally {
                in.close();
            }
        } catch (Exception e) {
            Log.e(TAG, "template " + assetPath + " not printed", e);
            return null;
        }
    }

    /**
     * When true, a print without a bonded printer opens PrinterManagerActivity.
     */
    public BluetoothPrintManager setAutoOpenSettingActivity(boolean autoOpenSettingActivity) {
        this.autoOpenSettingActivity = autoOpenSettingActivity;
        return this;
    }

    public BluetoothPrintManager setOnPrinterNotifyListener(OnPrinterNotifyListener onPrinterNotifyListener) {
        this.onPrinterNotifyListener = onPrinterNotifyListener;
        return this;
    }

    /**
     * Prints the bean the config's number of times per copy. Nothing happens while the config is
     * not in use.
     */
    public void print(final Context context, final PrinterBean printerBean) {
        // Captured now, so a job still queued on the worker reports to the listener that was set
        // when print was called, even if another one is set meanwhile.
        final OnPrinterNotifyListener listener = onPrinterNotifyListener;
        PrinterConfig config = getPrinterConfig(context);
        // Checked first and without a notification: with the printer switched off in the config,
        // print does nothing even for a null bean.
        if (!config.isUse()) {
            return;
        }
        if (printerBean == null || printerBean.getContent() == null) {
            notify(listener, NotifyMessage.PRINT_FAILED_PARAMS_ERROR);
            return;
        }
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        if (adapter == null || !adapter.isEnabled()) {
            notify(listener, NotifyMessage.PRINT_FAILED_BLE_NOT_OPEN);
            return;
        }
        final BluetoothDevice device = findBondedDevice(adapter, getPrinterAddress(context));
        if (device == null) {
            notify(listener, NotifyMessage.PRINT_FAILED_DEVICE_NOT_BIND);
            if (autoOpenSettingActivity) {
                Intent intent = new Intent(context, PrinterManagerActivity.class);
                // NEW_TASK is needed because context may be an application or service context
                // rather than an activity.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
            return;
        }
        // Each factor counts as at least 1: copies 2 and printCount 3 give 6 writes, while copies
        // 0 and printCount 3 give 3.
        final int times = Math.max(1, printerBean.getCopies()) * Math.max(1, config.getPrintCount());
        // Encoded once on the caller's thread; the worker writes the same array for every copy.
        final byte[] data = toPrinterBytes(printerBean.getContent());
        worker.execute(new Runnable() {
            @Override
            public void run() {
                BluetoothSocket socket = null;
                try {
                    socket = device.createRfcommSocketToServiceRecord(SPP_UUID);
                    // connect blocks until the printer answers or the attempt fails, which is why
                    // it runs on the worker and not on the caller's thread.
                    socket.connect();
                    OutputStream out = socket.getOutputStream();
                    for (int i = 0; i < times; i++) {
                        out.write(data);
                    }
                    out.flush();
                    // Sent only after every copy was written and flushed. A failure part way
                    // reports PRINT_FAILED_PRINT_ERROR instead, even though some copies may
                    // already have printed.
                    BluetoothPrintManager.this.notify(listener, NotifyMessage.PRINT_FINISH);
                } catch (IOException | RuntimeException e) {
                    Log.e(TAG, "bluetooth print failed", e);
                    BluetoothPrintManager.this.notify(listener, NotifyMessage.PRINT_FAILED_PRINT_ERROR);
                } finally {
                    // Closed on success and failure alike, so the next job opens a fresh
                    // connection.
                    if (socket != null) {
                        try {
                            socket.close();
                        } catch (IOException e) {
                            // already gone
                        }
                    }
                }
            }
        });
    }

    private BluetoothDevice findBondedDevice(BluetoothAdapter adapter, String address) {
        if (address == null || address.length() == 0 || adapter.getBondedDevices() == null) {
            return null;
        }
        for (BluetoothDevice device : adapter.getBondedDevices()) {
            // Case is ignored, so an address saved in lower case still matches the adapter's
            // upper-case form.
            if (address.equalsIgnoreCase(device.getAddress())) {
                return device;
            }
        }
        return null;
    }

    /**
     * ESC @, the slip in GBK, then a few blank lines to tear it off.
     */
    private static byte[] toPrinterBytes(String content) {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        bos.write(0x1B);
        bos.write(0x40);
        byte[] text = content.getBytes(GBK);
        bos.write(text, 0, text.length);
        byte[] feed = "\n\n\n".getBytes(GBK);
        bos.write(feed, 0, feed.length);
        return bos.toByteArray();
    }

    private void notify(final OnPrinterNotifyListener listener, final NotifyMessage message) {
        if (listener == null) {
            return;
        }
        // Posted rather than called directly, so the listener always runs on the main thread,
        // whether notify was reached from print's checks or from the worker.
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onPrinterNotify(message);
            }
        });
    }

    /**
     * Built and initialised on first use only; synchronized so two threads rendering at once
     * cannot each build an engine.
     */
    private synchronized VelocityEngine getVelocityEngine() {
        if (velocityEngine == null) {
            velocityEngine = new VelocityEngine();
            velocityEngine.init();
        }
        return velocityEngine;
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
