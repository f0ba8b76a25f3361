package com.norvolia.server.neweserver.printer;

/**
 * One row of columns for AidlUtil.printTable: the cell texts with their widths and alignments
 * (0 left, 1 center, 2 right).
 */
public class TableItem {
    private String[] text;
    private int[] width;
    private int[] align;

    public String[] getText() {
        return text;
    }

    public void setText(String[] text) {
        this.text = text;
    }

    public int[] getWidth() {
        return width;
    }

    public void setWidth(int[] width) {
        this.width = width;
    }

    public int[] getAlign() {
        return align;
    }

    public void setAlign(int[] align) {
        this.align = align;
    }
}
