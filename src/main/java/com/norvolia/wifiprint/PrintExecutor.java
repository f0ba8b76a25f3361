package com.norvolia.wifiprint;

import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * Sends the data of a PrintDataMaker to a network printer. Jobs run one after another on a
 * background thread; states and results reach the listeners on the main thread. A job goes to the
 * maker's ip when it has one (else to the ip given here), on the port given here, and is laid out
 * for the maker's paper width (else the width given here). The connection stays open after a job
 * until closeSocket() or the next job.
 */
public class PrintExecutor {

    public static final int RESULT_SUCCESS = 0;
    /** no printer address, or a port out of range */
    public static final int RESULT_ERROR_ADDRESS = -1;
    /** the printer could not be reached */
    public static final int RESULT_ERROR_CONNECT = -2;
    /** the maker gave nothing to print */
    public static final int RESULT_ERROR_NO_DATA = -3;
    /** the connection broke while sending */
    public static final int RESULT_ERROR_WRITE = -4;
    /** any other failure while building or sending the data */
    public static final int RESULT_ERROR_UNKNOWN = -5;

    private static final ExecutorService WORKER = Executors.newSingleThreadExecutor(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            Thread thread = new Thread(r, "print-executor");
            thread.setDaemon(true);
            return thread;
        }
    });

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final PrintSocketHolder holder = new PrintSocketHolder();
    private final String ip;
    private final int port;
    private final int type;
    private PrintSocketHolder.OnStateChangedListener stateListener;
    private OnPrintResultListener resultListener;

    public PrintExecutor(String ip, int port, int type) {
        this.ip = ip;
        this.port = port;
        this.type = type;
        holder.setOnStateChangedListener(new PrintSocketHolder.OnStateChangedListener() {
            @Override
            public void onStateChanged(final int state) {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (stateListener != null) {
                            stateListener.onStateChanged(state);
                        }
                    }
                });
            }
        });
    }

    public void setOnStateChangedListener(PrintSocketHolder.OnStateChangedListener listener) {
        this.stateListener = listener;
    }

    public void setOnPrintResultListener(OnPrintResultListener listener) {
        this.resultListener = listener;
    }

    public void doPrinterRequestAsync(final PrintDataMaker maker) {
        WORKER.execute(new Runnable() {
            @Override
            public void run() {
                final int result = doPrinterRequest(maker);
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (resultListener != null) {
                            resultListener.onResult(result);
                        }
                    }
                });
            }
        });
    }

    /**
     * Closes the connection once the jobs already queued are done.
     */
    public void closeSocket() {
        WORKER.execute(new Runnable() {
            @Override
            public void run() {
                holder.closeSocket();
            }
        });
    }

    private int doPrinterRequest(PrintDataMaker maker) {
        String address = maker.getIp() != null && maker.getIp().trim().length() > 0 ? maker.getIp().trim() : ip;
        if (address == null || address.trim().length() == 0 || port <= 0 || port > 65535) {
            return RESULT_ERROR_ADDRESS;
        }
        int paperWidth = maker.getType() == 58 || maker.getType() == 80 ? maker.getType() : type;
        List<byte[]> data;
        try {
            data = maker.getPrintData(paperWidth);
        } catch (RuntimeException e) {
            return RESULT_ERROR_UNKNOWN;
        }
        if (data == null || data.isEmpty()) {
            return RESULT_ERROR_NO_DATA;
        }
        try {
            holder.createSocket(address.trim(), port);
        } catch (IOException | RuntimeException e) {
            return RESULT_ERROR_CONNECT;
        }
        try {
            holder.sendData(data);
        } catch (IOException e) {
            holder.closeSocket();
            return RESULT_ERROR_WRITE;
        } catch (RuntimeException e) {
            holder.closeSocket();
            return RESULT_ERROR_UNKNOWN;
        }
        return RESULT_SUCCESS;
    }

    public interface OnPrintResultListener {
        void onResult(int errorCode);
    }
}
