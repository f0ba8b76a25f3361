package com.symevan.mpos;

import android.graphics.Bitmap;

import com.symevan.Settings;

import java.util.concurrent.LinkedBlockingQueue;

/**
 * Prints queued bitmaps one after another on its own thread; clear() drops those not yet printed
 * (MposHandler clears it when the paper runs out).
 */
class BitmapPrintQueue implements Runnable {

    private final MposHandler handler;
    private final Settings settings;
    private final LinkedBlockingQueue<Bitmap> bitmaps = new LinkedBlockingQueue<>();
    private volatile boolean running = false;
    private Thread thread;

    BitmapPrintQueue(MposHandler handler, Settings settings) {
        this.handler = handler;
        this.settings = settings;
    }

    void start() {
        running = true;
        thread = new Thread(this, "BitmapPrintQueue");
        thread.start();
    }

    void stop() {
        running = false;
        thread.interrupt();
    }

    boolean isRunning() {
        return running;
    }

    boolean enqueue(Bitmap bitmap) {
        return bitmaps.offer(bitmap);
    }

    void clear() {
        bitmaps.clear();
    }

    @Override
    public void run() {
        try {
            while (running) {
                Bitmap bitmap = bitmaps.take();
                if (handler.isConnected()) {
                    settings.printBitmap(bitmap);
                }
            }
        } catch (InterruptedException e) {
            // stopped
        }
        running = false;
    }
}
