package com.norvolia.wifiprint;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.List;

/**
 * Owns the TCP connection to one network printer. Its methods block, so PrintExecutor calls them
 * off the main thread; each step is reported through OnStateChangedListener.
 */
public class PrintSocketHolder {

    /** connecting to the printer */
    public static final int STATE_0 = 0;
    /** connected */
    public static final int STATE_1 = 1;
    /** sending the print data */
    public static final int STATE_2 = 2;
    /** print data sent */
    public static final int STATE_3 = 3;
    /** connection closed */
    public static final int STATE_4 = 4;

    private static final int CONNECT_TIMEOUT = 5000;

    private Socket socket;
    private OutputStream out;
    private OnStateChangedListener listener;

    public void setOnStateChangedListener(OnStateChangedListener listener) {
        this.listener = listener;
    }

    /**
     * Closes any earlier connection, then connects to ip:port.
     */
    public void createSocket(String ip, int port) throws IOException {
        closeSocket();
        onStateChanged(STATE_0);
        Socket s = new Socket();
        try {
            s.connect(new InetSocketAddress(ip, port), CONNECT_TIMEOUT);
            out = s.getOutputStream();
        } catch (IOException e) {
            s.close();
            throw e;
        }
        socket = s;
        onStateChanged(STATE_1);
    }

    public void sendData(List<byte[]> data) throws IOException {
        onStateChanged(STATE_2);
        for (byte[] block : data) {
            out.write(block);
        }
        out.flush();
        onStateChanged(STATE_3);
    }

    public boolean isSocketPrepared() {
        return socket != null && socket.isConnected() && !socket.isClosed();
    }

    public void closeSocket() {
        if (socket == null) {
            return;
        }
        try {
            socket.close();
        } catch (IOException e) {
            // already gone
        }
        socket = null;
        out = null;
        onStateChanged(STATE_4);
    }

    private void onStateChanged(int state) {
        if (listener != null) {
            listener.onStateChanged(state);
        }
    }

    public interface OnStateChangedListener {
        void onStateChanged(int state);
    }
}
