package com.norvolia.server.neweserver.printer.Utils;

import android.content.Context;

import com.norvolia.server.neweserver.printer.TableItem;

import standin.printer.BuiltInPrinterService;

import java.util.LinkedList;

/**
 * Drives the terminal's built-in printer service. connectPrinterService runs once at start-up;
 * until then (or on a terminal without the service) every print call does nothing.
 */
public class AidlUtil {

    /** body text size the slips start from */
    private static final int DEFAULT_FONT_SIZE = 24;

    private static final AidlUtil mAidlUtil = new AidlUtil();

    private BuiltInPrinterService printerService;

    public static AidlUtil getInstance() {
        return mAidlUtil;
    }

    public void connectPrinterService(Context context) {
        printerService = BuiltInPrinterService.bind(context.getApplicationContext());
    }

    public void initPrinter() {
        if (printerService == null) return;
        printerService.printerInit();
    }

    public void printcenterText() {
        if (printerService == null) return;
        printerService.setAlignment(1);
    }

    public void printLeftText() {
        if (printerService == null) return;
        printerService.setAlignment(0);
    }

    /**
     * Back to the plain body font for what follows.
     */
    public void printTextWithFont() {
        if (printerService == null) return;
        printerService.setFontSize(DEFAULT_FONT_SIZE);
        printerService.setBold(false);
        printerService.setUnderline(false);
    }

    public void printText(String content, int size, boolean isBold, boolean isUnderLine) {
        if (printerService == null) return;
        printerService.setFontSize(size);
        printerService.setBold(isBold);
        printerService.setUnderline(isUnderLine);
        printerService.printText(content);
    }

    public void print1Line() {
        if (printerService == null) return;
        printerService.lineWrap(1);
    }

    public void print3Line() {
        if (printerService == null) return;
        printerService.lineWrap(3);
    }

    public void cutPaper() {
        if (printerService == null) return;
        printerService.cutPaper();
    }

    public void printTable(LinkedList<TableItem> list) {
        if (printerService == null) return;
        for (TableItem item : list) {
            printerService.printColumnsText(item.getText(), item.getWidth(), item.getAlign());
        }
    }

    public void printTableFour(String[] text, int[] width, int[] align) {
        if (printerService == null) return;
        printerService.printColumnsText(text, width, align);
    }

    /**
     * Name on the left, value on the right, over the 30 columns the four-column rows use.
     */
    public void printTableTwo(String left, String right) {
        if (printerService == null) return;
        printerService.printColumnsText(new String[]{left, right}, new int[]{20, 10}, new int[]{0, 2});
    }
}
