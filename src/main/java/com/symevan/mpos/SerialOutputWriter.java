package com.symevan.mpos;

import com.symevan.utils.StringUtils;

import java.io.IOException;
import java.io.OutputStream;

/**
 * Writes hex commands to the serial port as bytes, one whole command per write. Nothing is written
 * before start() or after stop(); write failures are logged and dropped.
 */
class SerialOutputWriter {

    private final MposHandler handler;
    private final OutputStream output;
    private volatile boolean running = false;

    SerialOutputWriter(MposHandler handler, OutputStream output) {
        this.handler = handler;
        this.output = output;
    }

    void start() {
        running = true;
    }

    void stop() {
        running = false;
    }

    synchronized void write(String hex) {
        if (!running) {
            return;
        }
        try {
            output.write(StringUtils.convertHexToBytes(hex));
            output.flush();
        } catch (IOException e) {
            if (handler.isShowLog()) {
                android.util.Log.d("SerialOutputWriter", "write failed: " + e.getMessage());
            }
        }
    }
}
