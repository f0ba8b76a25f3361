package com.symevan.mpos;

/**
 * Started by connect() once the port is open and its reader and writer run: marks the link
 * connected and tells the listeners.
 */
class NormalReadTask implements Runnable {

    private final MposHandler handler;

    NormalReadTask(MposHandler handler) {
        this.handler = handler;
    }

    @Override
    public void run() {
        handler.startExchangeThread();
    }
}
