/*
 * Prints one business summary slip through the shared AidlUtil instance. It has a centered bold
 * title and six left-side lines, each a value from BusinessSummaryData with its unit in
 * parentheses. The slip ends with a paper feed and a cut. It repeats POSPrintHelper's text-size
 * and line-feed helpers.
 */
package com.norvolia.server.neweserver.printer;

import com.norvolia.server.neweserver.activity.reportform.bean.BusinessSummaryData;
import com.norvolia.server.neweserver.printer.Utils.AidlUtil;

import java.util.LinkedList;

public class SunmmaryHelper {
    /**
     * The calls follow the same order as POSPrintHelper: initPrinter, the centered title, an empty
     * table, left text, then the body lines, the paper feed and the cut.
     */
    public static void printOrder(BusinessSummaryData businessSummaryData) {
        AidlUtil.getInstance().initPrinter();
        printCenterTiTle("营业数据汇总");
        AidlUtil.getInstance().print1Line();
        LinkedList<TableItem> list = new LinkedList<>();
        AidlUtil.getInstance().printTable(list);
        AidlUtil.getInstance().printLeftText();
        AidlUtil.getInstance().printTextWithFont();
        // Amounts are printed exactly as the summary object returns them, with the unit text in
        // parentheses added after each value.
        printTextMLn("应收金额:" + businessSummaryData.getMoney() + "(元)");
        printTextMLn("实收金额:" + businessSummaryData.getRealMoney() + "(元)");
        printTextMLn("免单金额:" + businessSummaryData.getFreeMoney() + "(元)");
        printTextMLn("折扣金额:" + businessSummaryData.getRebateMoney() + "(元)");
        printTextMLn("人数:" + businessSummaryData.getPeopleNumber() + "(人)");
        printTextMLn("订单数:" + businessSummaryData.getOrders() + "(单)");
        AidlUtil.getInstance().printTextWithFont();
        AidlUtil.getInstance().printLeftText();
        // print3Line then print1Line feed blank paper after the last line before cutPaper.
        AidlUtil.getInstance().print3Line();
        AidlUtil.getInstance().print1Line();
        AidlUtil.getInstance().cutPaper();
    }

    /**
     * Body line: size 25, not bold, followed by one line feed.
     */
    private static void printTextMLn(String text) {
        println(text, 25, false);
    }

    private static void printTextMAXLn(String text) {
        println(text, 33, false);
    }

    private static void printCenterTextTwo(String text) {
        printlnCenter(text, 20, false);
    }

    /**
     * Title line: centered, size 36, bold.
     */
    private static void printCenterTiTle(String text) {
        printlnCenter(text, 36, true);
    }

    /**
     * Sets centered text before printing. printOrder switches to left text after the title.
     */
    private static void printlnCenter(String text, int size, boolean isBlod) {
        AidlUtil.getInstance().printcenterText();
        println(text, size, isBlod);
    }

    private static void println(String text, int size, boolean isBlod) {
        print(text, size, isBlod);
        AidlUtil.getInstance().print1Line();
    }

    private static void print(String text, int size, boolean isBlod) {
        AidlUtil.getInstance().printText(text, size, isBlod, false);
    }

    private static TableItem getItem(int[] align, int[] width, String[] text) {
        TableItem tableItem = new TableItem();
        tableItem.setAlign(align);
        tableItem.setWidth(width);
        tableItem.setText(text);
        return tableItem;
    }


}
