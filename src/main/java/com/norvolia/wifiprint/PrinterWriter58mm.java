package com.norvolia.wifiprint;

/**
 * 58 mm paper: 384 dots, 32 columns of normal size text.
 */
public class PrinterWriter58mm extends PrinterWriter {

    @Override
    protected int getLineWidth() {
        return 32;
    }
}
