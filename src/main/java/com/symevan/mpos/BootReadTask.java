package com.symevan.mpos;

/**
 * Started by handShake() once the port is open at the boot / low speed rate: the device is up, so
 * the boot mark is cleared and the link marked connected, with the listeners told.
 */
class BootReadTask implements Runnable {

    private final MposHandler handler;

    BootReadTask(MposHandler handler) {
        this.handler = handler;
    }

    @Override
    public void run() {
        handler.setInBoot(false);
        handler.startExchangeThread();
    }
}
