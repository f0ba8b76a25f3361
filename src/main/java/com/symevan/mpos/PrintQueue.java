package com.symevan.mpos;

import com.symevan.Settings;

import java.util.concurrent.LinkedBlockingQueue;

/**
 * Prints queued items one after another on its own thread while the handler is connected; clear()
 * drops those not yet printed.
 */
abstract class PrintQueue<T> implements Runnable {

    private final MposHandler handler;
    protected final Settings settings;
    private final LinkedBlockingQueue<T> items = new LinkedBlockingQueue<>();
    private volatile boolean running = false;
    private Thread thread;

    PrintQueue(MposHandler handler, Settings settings) {
        this.handler = handler;
        this.settings = settings;
    }

    /** Prints one item, to its end. */
    abstract void print(T item);

    void start() {
        running = true;
        thread = new Thread(this, getClass().getSimpleName());
        thread.start();
    }

    void stop() {
        running = false;
        thread.interrupt();
    }

    boolean isRunning() {
        return running;
    }

    boolean enqueue(T item) {
        return items.offer(item);
    }

    void clear() {
        items.clear();
    }

    @Override
    public void run() {
        try {
            while (running) {
                T item = items.take();
                if (handler.isConnected()) {
                    print(item);
                }
            }
        } catch (InterruptedException e) {
            // stopped
        }
        running = false;
    }
}
