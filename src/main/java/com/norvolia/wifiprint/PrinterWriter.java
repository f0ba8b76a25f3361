package com.norvolia.wifiprint;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.Charset;

/**
 * Collects ESC/POS commands and GBK text for a network receipt printer. A line holds
 * getLineWidth() columns of normal size text; a Chinese character takes two columns. The data
 * makers take the bytes out in blocks with getDataAndReset() and end with getDataAndClose().
 */
public abstract class PrinterWriter {

    private static final Charset CHARSET = Charset.forName("GBK");

    private ByteArrayOutputStream bos;

    public PrinterWriter() {
        bos = new ByteArrayOutputStream();
        // ESC @: initialise the printer
        write(new byte[]{0x1B, 0x40});
    }

    /**
     * Columns of one line at normal size: 32 on 58 mm paper, 48 on 80 mm paper.
     */
    protected abstract int getLineWidth();

    public void setAlignLeft() {
        write(new byte[]{0x1B, 0x61, 0});
    }

    public void setAlignCenter() {
        write(new byte[]{0x1B, 0x61, 1});
    }

    public void setAlignRight() {
        write(new byte[]{0x1B, 0x61, 2});
    }

    public void setEmphasizedOn() {
        write(new byte[]{0x1B, 0x45, 1});
    }

    public void setEmphasizedOff() {
        write(new byte[]{0x1B, 0x45, 0});
    }

    /**
     * 0 is normal size, 1 double width and height, and so on up to 7.
     */
    public void setFontSize(int size) {
        int n = Math.max(0, Math.min(7, size));
        write(new byte[]{0x1D, 0x21, (byte) ((n << 4) | n)});
    }

    public void print(String text) {
        if (text != null) {
            write(text.getBytes(CHARSET));
        }
    }

    public void printText(String text) {
        print(text);
    }

    public void printLineFeed() {
        write(new byte[]{0x0A});
    }

    public void printLineFeed(int lines) {
        for (int i = 0; i < lines; i++) {
            printLineFeed();
        }
    }

    /**
     * A separator of dashes across the whole line. Like print, it adds no line feed.
     */
    public void printLine() {
        StringBuilder line = new StringBuilder();
        for (int i = 0; i < getLineWidth(); i++) {
            line.append('-');
        }
        print(line.toString());
    }

    /**
     * Left text at the start of the line and right text at its end, for the columns left at the
     * given font size. A line break at the end of the right text is kept but takes no column.
     */
    public void printInOneLine(String left, String right, int textSize) {
        int columns = getLineWidth() / (Math.max(0, textSize) + 1);
        int spaces = columns - getTextWidth(left) - getTextWidth(right);
        print(left + getSpaces(Math.max(1, spaces)) + right);
    }

    /**
     * Left text in the first half of the line, center text from the middle and right text at the
     * end. A left text longer than its half gets a line of its own.
     */
    public void printThreeColumn(String left, String center, String right) {
        int half = getLineWidth() / 2;
        if (getTextWidth(left) >= half) {
            print(left + "\n");
            left = "";
        }
        int spaces = getLineWidth() - half - getTextWidth(center) - getTextWidth(right);
        print(left + getSpaces(half - getTextWidth(left)) + center + getSpaces(Math.max(1, spaces)) + right);
    }

    /**
     * ESC $: moves to the absolute position light + weight * 256 dots from the line start.
     */
    public void printLocation(int light, int weight) {
        write(new byte[]{0x1B, 0x24, (byte) light, (byte) weight});
    }

    public void printWordSpace(int count) {
        print(getSpaces(count));
    }

    /**
     * GS V 66 0: feeds the paper to the cutter and cuts it, leaving one point uncut.
     */
    public void feedPaperCutPartial() {
        write(new byte[]{0x1D, 0x56, 0x42, 0});
    }

    public byte[] getDataAndReset() throws IOException {
        byte[] data = bos.toByteArray();
        bos.reset();
        return data;
    }

    public byte[] getDataAndClose() throws IOException {
        byte[] data = bos.toByteArray();
        bos.close();
        bos = null;
        return data;
    }

    private void write(byte[] data) {
        if (bos == null) {
            throw new IllegalStateException("PrinterWriter is closed");
        }
        bos.write(data, 0, data.length);
    }

    private static int getTextWidth(String text) {
        if (text == null) {
            return 0;
        }
        return text.replace("\n", "").getBytes(CHARSET).length;
    }

    private static String getSpaces(int count) {
        StringBuilder spaces = new StringBuilder();
        for (int i = 0; i < count; i++) {
            spaces.append(' ');
        }
        return spaces.toString();
    }
}
