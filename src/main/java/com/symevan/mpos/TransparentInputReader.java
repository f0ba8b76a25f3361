package com.symevan.mpos;

import com.symevan.utils.StringUtils;

import java.io.IOException;
import java.io.InputStream;

/**
 * Reader of transparent mode: the device answers unframed, so whatever one read returns goes to
 * MposHandler.onParseData as lowercase hex.
 */
class TransparentInputReader implements Runnable {

    private final MposHandler handler;
    private final InputStream input;
    private volatile boolean running = false;

    TransparentInputReader(MposHandler handler, InputStream input) {
        this.handler = handler;
        this.input = input;
    }

    void start() {
        running = true;
        new Thread(this, "TransparentInputReader").start();
    }

    void stop() {
        running = false;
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
                byte[] data = new byte[n];
                System.arraycopy(buf, 0, data, 0, n);
                handler.onParseData(StringUtils.convertBytesToHex(data));
            }
        } catch (IOException e) {
            // the port was closed
        } catch (InterruptedException e) {
            // stopped
        }
        running = false;
    }
}
