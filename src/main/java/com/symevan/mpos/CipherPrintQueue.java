package com.symevan.mpos;

import com.symevan.PrintJob;
import com.symevan.Settings;

import java.util.concurrent.LinkedBlockingQueue;

/**
 * Prints queued jobs one after another on its own thread, each to the end of its print mode.
 */
class CipherPrintQueue implements Runnable {

    private final MposHandler handler;
    private final Settings settings;
    private final LinkedBlockingQueue<PrintJob> jobs = new LinkedBlockingQueue<>();
    private volatile boolean running = false;
    private Thread thread;

    CipherPrintQueue(MposHandler handler, Settings settings) {
        this.handler = handler;
        this.settings = settings;
    }

    void start() {
        running = true;
        thread = new Thread(this, "CipherPrintQueue");
        thread.start();
    }

    void stop() {
        running = false;
        thread.interrupt();
    }

    boolean isRunning() {
        return running;
    }

    void enqueue(PrintJob job) {
        jobs.add(job);
    }

    @Override
    public void run() {
        try {
            while (running) {
                PrintJob job = jobs.take();
                if (handler.isConnected()) {
                    settings.print(job);
                }
            }
        } catch (InterruptedException e) {
            // stopped
        }
        running = false;
    }
}
