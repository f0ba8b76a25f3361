/*
 * Keeps one TCP connection to an order server open while a client stays bound, and lets bound
 * clients push text over it through the IBackService binder. onCreate starts InitSocketThread,
 * which picks a host from the first character of the stored store code, opens the socket and
 * starts ReadThread. ReadThread broadcasts the first byte of each chunk it receives. A
 * Handler-driven heartbeat sends the store code about once a second while order receiving is
 * enabled, and a failed send tears the connection down and reconnects. The binder, reader and
 * connect threads and the Handler's thread all share isBind, mSocket, sendTime and mReadThread.
 */
package com.norvolia.server.neweserver.receiptorder;

import android.annotation.SuppressLint;
import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.RemoteException;
import android.os.StrictMode;
import android.util.Log;

import com.norvolia.Constants;
import com.norvolia.com.newe.server.neweserver.IBackService;
import com.norvolia.server.neweserver.store.SettingStore;
import com.norvolia.utils.SharedPreferencesUtil;

import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.lang.ref.WeakReference;
import java.net.Socket;
import java.net.UnknownHostException;

public class BackService extends Service {
    private static final String TAG = "BackService";
    private static final String HOST = "primary.example";
    private static final String HOST_PEODUCE = "socket.example";
    private static final String HOST2 = "socket.example";
    private static final String HOST2_TEST = "192.168.1.221";
    public static final int PORT = 10201;
    private ReadThread mReadThread;
    /**
     * Held weakly; sendMsg treats a null or cleared reference the same as no connection and
     * returns false.
     */
    private WeakReference<Socket> mSocket;
    /**
     * Time of the last send, whether heartbeat or binder message. The heartbeat skips its send
     * while fewer than HEART_BEAT_RATE ms have passed since then.
     */
    private long sendTime = 0L;
    /**
     * Holds the last received first byte as decimal text, or -1 after an empty read.
     */
    private String reciver = "";
    public static final String MESSAGE_ACTION = "org.feng.message_ACTION";
    public static final String HEART_BEAT_ACTION = "org.feng.heart_beat_ACTION";

    @Override
    public IBinder onBind(Intent t) {
        // Every bind gets the same stub. Its sendMessage runs on a binder thread and delegates to
        // sendMsg.
        return iBackService;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Lifts StrictMode restrictions only on the thread running onCreate, since that is the
        // only thread whose policy this call changes.
        if (android.os.Build.VERSION.SDK_INT > 9) {
            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
            StrictMode.setThreadPolicy(policy);
        }
        // isBind is set before the connect thread starts, so that the thread's failure path, which
        // checks isBind, reschedules the heartbeat.
        isBind=true;
        initSocketThread = new InitSocketThread();
        initSocketThread.start();
    }
    private IBackService.Stub iBackService = new IBackService.Stub() {
        @Override
        public boolean sendMessage( String message) throws RemoteException {
            return sendMsg(message);
        }
    };
    /**
     * Returns false without writing when there is no socket, when it has been closed or when its
     * output is shut down; an IOException also yields false. Each call wraps the socket's stream
     * in a new PrintWriter and writes the text with no terminator.
     */
    public boolean sendMsg(String msg) {
        boolean success = true;
        if (null == mSocket || null == mSocket.get()) {
            return false;
        }
        Socket soc = mSocket.get();
        try {
            if (soc.isClosed() || soc.isOutputShutdown()) {
                return false;
            }
            OutputStream os = soc.getOutputStream();
            PrintWriter out = new PrintWriter(new BufferedWriter(new OutputStreamWriter(os)), true);//最后一个参数设置为true表示自动刷新输出流
            String message = msg;
            // Stamped before the write, so any message, including one from a binder client, delays
            // the next heartbeat send. For example, a message at t=5000 makes the tick at 5600
            // skip (600 < 1000), and the tick at 6600 sends.
            sendTime = System.currentTimeMillis();
            out.print(message);
            out.flush();
        } catch (IOException e) {
            e.printStackTrace();
            success = false;
        }

        return success;
    }

    /**
     * 初始化socket
     */
    private void initSocket() throws UnknownHostException, IOException {
        // An empty store code means no connection is attempted, and on that path nothing schedules
        // the heartbeat. Otherwise a code starting with 1 selects HOST and any other code selects
        // HOST2, both on PORT.
        String storeCode = SharedPreferencesUtil.getData(Constants.STORE_CODE_STR, "");
        if (storeCode.length() > 0) {
            Socket socket;
            if (storeCode.substring(0, 1).equals("1")) {
                socket = new Socket(HOST, PORT);
            } else {
                socket = new Socket(HOST2, PORT);
            }
            mSocket = new WeakReference<Socket>(socket);
            // The reader gets its own weak reference to the same socket, which its release()
            // method uses to close it.
            mReadThread = new ReadThread(socket);
            mReadThread.start();
            // The heartbeat starts here only after a successful connect. A failed connect is
            // retried through the heartbeat scheduled by InitSocketThread.
            mHandler.postDelayed(heartBeatRunnable, HEART_BEAT_RATE);
        } else {
            Log.i("zxzx", "没有门店初始化失败");
        }


    }

    /**
     * Closes the referenced socket if it is still reachable and open. A null or cleared reference
     * is ignored, and a close failure is only logged.
     */
    private void releaseLastSocket(WeakReference<Socket> mSocket) {
        try {
            if (null != mSocket) {
                Socket sk = mSocket.get();
                if (sk != null && !sk.isClosed()) {
                    sk.close();
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

    }

    /**
     * Copies count bytes, starting at begin, into a new array. If begin + count goes past
     * src.length this throws IndexOutOfBoundsException, and a negative count throws
     * NegativeArraySizeException.
     */
    public  static   byte[] subBytes(byte[] src, int begin, int count) {
        byte[] bs = new byte[count];
        System.arraycopy(src, begin, bs, 0, count);
        return bs;
    }

    public class ReadThread extends Thread {
        private WeakReference<Socket> mWeakSocket;
        private boolean isStart = true;

        public ReadThread(Socket socket) {
            mWeakSocket = new WeakReference<Socket>(socket);
        }

        /**
         * Clearing isStart alone would not wake a blocked read, so the socket is closed as well.
         * The pending read then throws, which ends run.
         */
        public void release() {
            isStart = false;
            releaseLastSocket(mWeakSocket);
        }

        @SuppressLint("NewApi")
        @Override
        public void run() {
            super.run();
            Socket socket = mWeakSocket.get();
            if (null != socket) {

                try {
                    InputStream is = socket.getInputStream();
                    byte[] buffer = new byte[4096];
                    int length = 0;
                    // The loop ends when the socket is closed or its input is shut down, after
                    // release(), at end of stream, or when read throws.
                    while (!socket.isClosed() && !socket.isInputShutdown() && isStart) {
                        length = is.read(buffer);
                        if (length == -1) return;
                        if (length > 0) {
                            // Only buffer[0] of each chunk is kept, as signed decimal text. A
                            // first byte of 0x31 becomes "49", both in reciver and in the
                            // broadcast's message extra.
                            reciver = buffer[0] + "";
                             Intent intent = new Intent(MESSAGE_ACTION);
                             intent.putExtra("message", buffer[0] + "");
                                 sendBroadcast(intent);
                        } else {
                            reciver = "-1";
                          }
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    boolean isBind=false;
    @Override
    public boolean onUnbind(Intent intent) {
        // Clearing isBind stops both the heartbeat and the connect thread's failure path from
        // rescheduling. Removing callbacks drops any pending tick, and closing the socket ends
        // ReadThread's read.
        isBind=false;
        mHandler.removeCallbacks(heartBeatRunnable);
        releaseLastSocket(mSocket);
        return super.onUnbind(intent);
    }

    /**
     * Serves as both the heartbeat interval and the minimum idle time before a heartbeat send, in
     * milliseconds.
     */
    private static final long HEART_BEAT_RATE = 1 * 1000;

    /**
     * Constructed along with the service, so its callbacks run on the looper of the thread that
     * created the service.
     */
    private Handler mHandler = new Handler();
    InitSocketThread initSocketThread;

    private Runnable heartBeatRunnable = new Runnable() {
        @Override
        public void run() {
            // When isBind is false, or a message went out within the last HEART_BEAT_RATE ms, the
            // tick sends nothing but still reschedules itself below.
            if (System.currentTimeMillis() - sendTime >= HEART_BEAT_RATE && isBind) {
                String storeCode = SharedPreferencesUtil.getData(Constants.STORE_CODE_STR, "");
                if (SettingStore.isReceiveOrder()) {// 接单设置状态 已开启 要发送心跳连接
                    boolean isSuccess = sendMsg(storeCode);
                    // On a failed send, stop the heartbeat, close the reader and socket, and
                    // reconnect on a new thread, which reschedules the heartbeat whether that
                    // connect succeeds or fails.
                    if (!isSuccess) {
                        mHandler.removeCallbacks(heartBeatRunnable);
                        if (mReadThread != null) mReadThread.release();
                        releaseLastSocket(mSocket);
                        initSocketThread=new InitSocketThread();
                        initSocketThread.start();
                        return;
                    }
                }
            }
            // Reached when no send was needed or the send succeeded, which keeps the one-second
            // cycle going.
            mHandler.postDelayed(this, HEART_BEAT_RATE);
        }
    };

    /**
     * Connects off the Handler's thread. Failures are logged and retried through the heartbeat.
     */
    class InitSocketThread extends Thread {
        @Override
        public void run() {
            super.run();
            try {
                Log.e(TAG, "初始化socket");
                initSocket();
            } catch (UnknownHostException e) {
                e.printStackTrace();
                // Either connect failure, unknown host or I/O, schedules a heartbeat tick. While
                // order receiving is enabled, that tick's send finds no open socket, fails, and
                // starts another InitSocketThread.
                if (isBind) mHandler.postDelayed(heartBeatRunnable, HEART_BEAT_RATE);
            } catch (IOException e) {
                e.printStackTrace();
                if (isBind) mHandler.postDelayed(heartBeatRunnable, HEART_BEAT_RATE);
            }
        }
    }
}
