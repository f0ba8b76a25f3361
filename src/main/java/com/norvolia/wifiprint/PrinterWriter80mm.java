package com.norvolia.wifiprint;

/**
 * 80 mm paper: 576 dots, 48 columns of normal size text.
 */
public class PrinterWriter80mm extends PrinterWriter {

    @Override
    protected int getLineWidth() {
        return 48;
    }
}
