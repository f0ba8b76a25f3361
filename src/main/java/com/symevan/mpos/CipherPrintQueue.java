package com.symevan.mpos;

import com.symevan.PrintJob;
import com.symevan.Settings;

/**
 * Prints queued jobs one after another, each to the end of its print mode.
 */
class CipherPrintQueue extends PrintQueue<PrintJob> {

    CipherPrintQueue(MposHandler handler, Settings settings) {
        super(handler, settings);
    }

    @Override
    void print(PrintJob job) {
        settings.print(job);
    }
}
