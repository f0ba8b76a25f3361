/*
 * Prints three kinds of slip through the shared AidlUtil instance: a priced bill with a
 * four-column item table, an item list with two columns and no prices, and a one-line payment slip
 * for a single paid amount. Every method follows the same order. It first initializes the printer,
 * prints centered bold titles, switches to left text for the header lines, prints the table rows,
 * then feeds paper and cuts. All methods are static and hold no state; the private helpers only
 * fix text size, bold style and the line feed after each text.
 */
package com.norvolia.server.neweserver.printer;

import com.norvolia.server.neweserver.activity.order.orderbean.FoodDetails;
import com.norvolia.server.neweserver.activity.order.orderbean.OrderRootBean;
import com.norvolia.server.neweserver.printer.Utils.AidlUtil;
import com.norvolia.server.neweserver.util.DateUtil;
import com.norvolia.utils.StringUtils;

import java.util.Date;
import java.util.LinkedList;
import java.util.List;

public class POSPrintHelper {
    /**
     * Item table columns are 12, 6, 6 and 6 wide. The name is aligned with 0 and the three numbers
     * with 2, and the header uses the same arrays as the rows.
     */
    public static void printOrder(OrderRootBean payStore) {
        AidlUtil.getInstance().initPrinter();
        printCenterTiTle("结账单");
        // The turn line is printed even when the turn is empty. The table-number line below is
        // printed only when a table number is present.
        printCenterTiTle("流水号：" + payStore.getOrderExtra().getTurn());
        if (StringUtils.isObjectNotEmpty(payStore.getOrderExtra().getTableNo()))
            printCenterTiTle("桌号：" + payStore.getOrderExtra().getTableNo());
        AidlUtil.getInstance().print1Line();
        LinkedList<TableItem> list = new LinkedList<>();
        // The list passed to printTable is always empty here.
        AidlUtil.getInstance().printTable(list);
        AidlUtil.getInstance().printLeftText();
        printTextMLn("商家名称:" + payStore.getOrder().getStoreName());
        printTextMLn("下单时间:" + payStore.getOrder().getBusinessTime());
        printTextMLn("订单编号:" + payStore.getOrder().getOrderNo());
        AidlUtil.getInstance().printTextWithFont();
        String[] text = {"菜品", "数量", "单价", "金额"};
        int[] width = {12, 6, 6, 6};
        int[] align = {0, 2, 2, 2};
        AidlUtil.getInstance().printTableFour(text, width, align);
        AidlUtil.getInstance().printTextWithFont();
        List<FoodDetails> foodList = payStore.getFoodDetails();
        // The same text array is refilled for each dish, so the header strings are overwritten
        // after the header row prints.
        for (int i = 0; i < foodList.size(); i++) {
            text[0] = foodList.get(i).getFoodName();
            text[1] = foodList.get(i).getCount() + "";
            text[2] = foodList.get(i).getPrice();
            // The line amount is count times unit price, passed through StringUtils.TWO. For
            // example, count 3 and price "4.5" give 13.5. A null or non-numeric price makes
            // Double.parseDouble throw, which stops the bill midway with no cut.
            text[3] = StringUtils.TWO(foodList.get(i).getCount() * Double.parseDouble(foodList.get(i).getPrice())) + "";
            AidlUtil.getInstance().printTableFour(text, width, align);
        }
        AidlUtil.getInstance().printTextWithFont();
        AidlUtil.getInstance().printLeftText();
        if (StringUtils.isObjectNotEmpty(payStore.getOrderExtra().getAllRemark())) {
            printTextMLn("订单备注: " + payStore.getOrderExtra().getAllRemark());
        }
        // The totals print in this order: order total, then paid amount, then discount.
        printTextMLn("合计金额:￥" + payStore.getOrder().getMoney());
        printTextMLn("实付金额:￥" + payStore.getOrder().getRealMoney());
        printTextMLn("优惠金额:￥" + payStore.getOrder().getPreferentialMoney());
        AidlUtil.getInstance().printLeftText();
        // print3Line then print1Line feed blank paper so the last text clears the cutter before
        // cutPaper.
        AidlUtil.getInstance().print3Line();
        AidlUtil.getInstance().print1Line();
        AidlUtil.getInstance().cutPaper();
    }

    /**
     * Same layout as printOrder, but with a two-column table of dish name and count, and no money
     * or order-number lines.
     */
    public static void printFoodOrder(OrderRootBean payStore) {
        AidlUtil.getInstance().initPrinter();
        printCenterTiTle("点菜单");
        printCenterTiTle("流水号：" + payStore.getOrderExtra().getTurn());
        if (StringUtils.isObjectNotEmpty(payStore.getOrderExtra().getTableNo()))
            printCenterTiTle("桌号：" + payStore.getOrderExtra().getTableNo());
        AidlUtil.getInstance().print1Line();
        LinkedList<TableItem> list = new LinkedList<>();
        AidlUtil.getInstance().printTable(list);
        AidlUtil.getInstance().printLeftText();
        printTextMLn("商家名称:" + payStore.getOrder().getStoreName());
        printTextMLn("下单时间:" + payStore.getOrder().getBusinessTime());
        AidlUtil.getInstance().printTextWithFont();
        AidlUtil.getInstance().printTableTwo("菜品", "数量");
        AidlUtil.getInstance().printTextWithFont();
        List<FoodDetails> foodList = payStore.getFoodDetails();
        for (int i = 0; i < foodList.size(); i++) {
            // The count is turned into a string by concatenating it with an empty string.
            AidlUtil.getInstance().printTableTwo(foodList.get(i).getFoodName(), foodList.get(i).getCount() + "");
        }
        AidlUtil.getInstance().printTextWithFont();
        AidlUtil.getInstance().printLeftText();
        if (StringUtils.isObjectNotEmpty(payStore.getOrderExtra().getAllRemark())) {
            printTextMLn("订单备注: " + payStore.getOrderExtra().getAllRemark());
        }
        AidlUtil.getInstance().printLeftText();
        AidlUtil.getInstance().print3Line();
        AidlUtil.getInstance().print1Line();
        AidlUtil.getInstance().cutPaper();
    }

    /**
     * Prints a slip for one payment that is not tied to an order. The time printed is the moment
     * of printing, formatted by DateUtil, not any time passed in.
     */
    public static void printCodeOrder(String setOrderId, String setOrderPrice, String setOrderName, String payMethod) {
        AidlUtil.getInstance().initPrinter();
        printCenterTiTle("收银单");
        AidlUtil.getInstance().print1Line();
        LinkedList<TableItem> list = new LinkedList<>();
        AidlUtil.getInstance().printTable(list);
        AidlUtil.getInstance().printLeftText();
        printTextMLn("商家名称:" + setOrderName);
        printTextMLn("下单时间:" + DateUtil.getDateTimeFormat(new Date(System.currentTimeMillis())));
        printTextMLn("订单编号:" + setOrderId);
        AidlUtil.getInstance().printTextWithFont();
        // The middle two columns stay empty, so only the payment method and the amount show. The
        // width and alignment match the bill table.
        String[] text = {"付款方式", "", "", "金额"};
        int[] width = {12, 6, 6, 6};
        int[] align = {0, 2, 2, 2};
        AidlUtil.getInstance().printTableFour(text, width, align);
        AidlUtil.getInstance().printTextWithFont();
        // Only "2" selects the first label; any other value, including the empty string, selects
        // the second. A null payMethod throws NullPointerException here.
        if (payMethod.equals("2"))
            text[0] = "支付宝";
        else
            text[0] = "微信";
        text[1] = "";
        text[2] = "";
        // setOrderPrice is printed exactly as passed, after the currency sign, with no parsing or
        // rounding.
        text[3] = "￥" + setOrderPrice;
        AidlUtil.getInstance().printTableFour(text, width, align);
        AidlUtil.getInstance().printTextWithFont();
        AidlUtil.getInstance().printLeftText();
        printTextMLn("合计金额:￥" + setOrderPrice);
        AidlUtil.getInstance().printLeftText();
        AidlUtil.getInstance().print3Line();
        AidlUtil.getInstance().print1Line();
        AidlUtil.getInstance().cutPaper();
    }


    /**
     * Normal body line: size 25, not bold, followed by one line feed.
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
     * Calls printcenterText before printing. The public methods call printLeftText before their
     * left-side header lines.
     */
    private static void printlnCenter(String text, int size, boolean isBlod) {
        AidlUtil.getInstance().printcenterText();
        println(text, size, isBlod);
    }

    /**
     * Every text printed through these helpers is followed by one print1Line, so each call
     * produces its own line.
     */
    private static void println(String text, int size, boolean isBlod) {
        print(text, size, isBlod);
        AidlUtil.getInstance().print1Line();
    }

    private static void print(String text, int size, boolean isBlod) {
        // The last argument to printText is always false from this class.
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
