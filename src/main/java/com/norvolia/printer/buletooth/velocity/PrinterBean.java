package com.norvolia.printer.buletooth.velocity;

/**
 * A rendered slip ready for the Bluetooth printer: the text of a Velocity template and how many
 * copies to print.
 */
public class PrinterBean {
    private final String content;
    private final int copies;

    public PrinterBean(String content, int copies) {
        this.content = content;
        this.copies = copies;
    }

    public String getContent() {
        return content;
    }

    public int getCopies() {
        return copies;
    }
}
