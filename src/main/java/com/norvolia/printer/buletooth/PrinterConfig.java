/*
 * Holds one printer's settings as a mutable bean. These are whether it is enabled (on by default),
 * copies to print (default 1), paper width (default 58), and checkout and kitchen flags (both off
 * by default). Setters store values as given, with no range checks on count or width.
 */
package com.norvolia.printer.buletooth;

public class PrinterConfig {
    /**
     * 是否启用
     */
    private boolean isUse = true;
    /**
     * 打印份数
     */
    private int printCount = 1;
    /**
     * 打印纸宽度
     */
    private int pagerWidth = 58;

    private boolean isCheckOut = false;

    private boolean isKitchen = false;

    public boolean isCheckOut() {
        return isCheckOut;
    }

    public void setCheckOut(boolean checkOut) {
        isCheckOut = checkOut;
    }

    public boolean isKitchen() {
        return isKitchen;
    }

    public void setKitchen(boolean kitchen) {
        isKitchen = kitchen;
    }

    public boolean isUse() {
        return isUse;
    }

    public void setUse(boolean use) {
        isUse = use;
    }

    public int getPrintCount() {
        return printCount;
    }

    public void setPrintCount(int printCount) {
        this.printCount = printCount;
    }

    public int getPagerWidth() {
        return pagerWidth;
    }

    public void setPagerWidth(int pagerWidth) {
        this.pagerWidth = pagerWidth;
    }
}
