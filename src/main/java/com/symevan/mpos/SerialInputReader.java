package com.symevan.mpos;

import com.symevan.utils.StringUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Reads the serial port on its own thread and splits what arrives into frames: one header byte, a
 * two-byte big-endian content length, the content, then one check byte. Each frame's content goes
 * to MposHandler.onParseData as lowercase hex; several frames in one read are handed on in turn,
 * and a partly received frame waits for the rest. The port is only read when data is waiting, so
 * after stop() nothing more is taken from it (setTransparentMode hands the stream to another
 * reader).
 */
class SerialInputReader implements Runnable {

    final MposHandler handler;
    private final InputStream input;
    private final ByteArrayOutputStream pending = new ByteArrayOutputStream();
    private volatile boolean running = false;

    SerialInputReader(MposHandler handler, InputStream input) {
        this.handler = handler;
        this.input = input;
    }

    void start() {
        running = true;
        new Thread(this, getClass().getSimpleName()).start();
    }

    void stop() {
        running = false;
    }

    /** Hands on what one read returned: each whole frame's content; a partial frame waits for the rest. */
    void received(byte[] buf, int n) {
        pending.write(buf, 0, n);
        byte[] data = pending.toByteArray();
        int i = 0;
        while (data.length - i >= 3) {
            int len = ((data[i + 1] & 0xff) << 8) | (data[i + 2] & 0xff);
            if (data.length - i < len + 4) {
                break;
            }
            byte[] content = new byte[len];
            System.arraycopy(data, i + 3, content, 0, len);
            i += len + 4;
            handler.onParseData(StringUtils.convertBytesToHex(content));
        }
        pending.reset();
        pending.write(data, i, data.length - i);
    }

    @Override
    public void run() {
        byte[] buf = new byte[1024];
        try {
            while (running) {
                int n = input.available() > 0 ? input.read(buf) : 0;
                if (n < 0) {
                    break;
                }
                if (n == 0) {
                    Thread.sleep(2);
                    continue;
                }
                received(buf, n);
            }
        } catch (IOException e) {
            // the port was closed
        } catch (InterruptedException e) {
            // stopped
        }
        running = false;
    }
}
