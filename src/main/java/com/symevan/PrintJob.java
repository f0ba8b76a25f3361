package com.symevan;

/**
 * One print job for the cipher print queue: the printer data as hex, sent in print mode.
 */
public class PrintJob {
    private final String data;

    public PrintJob(String data) {
        this.data = data;
    }

    public String getData() {
        return data;
    }
}
