/*
 * Builds the printable data for a store order receipt and hands it to the printing code through
 * PrintDataMaker, together with the printer address and type given at construction. getPrintData
 * passes its argument to printDemo, which picks a 58 mm or 80 mm writer and returns three byte
 * chunks in order. The first chunk sets centre alignment, the second holds the whole receipt body,
 * and the third feeds paper and cuts. Any exception while building discards all chunks, so the
 * caller gets either all three or an empty list.
 */
package com.norvolia.server.neweserver.wifiprint.data;

import android.content.Context;

import com.norvolia.server.neweserver.activity.order.orderbean.FoodDetails;
import com.norvolia.server.neweserver.activity.order.orderbean.OrderRootBean;
import com.norvolia.utils.StringUtils;
import com.norvolia.wifiprint.PrintDataMaker;
import com.norvolia.wifiprint.PrinterWriter;
import com.norvolia.wifiprint.PrinterWriter58mm;
import com.norvolia.wifiprint.PrinterWriter80mm;

import java.util.ArrayList;
import java.util.List;

public class PrintData implements PrintDataMaker {


    private Context context;
    /**
     * Source of every order field on the receipt; getOrderExtra, getOrder and getFoodDetails must
     * not return null, or the exception ends in an empty result.
     */
    OrderRootBean orderRootBean;
    private String storeName;
    /**
     * Only reported back through getType; the layout in printDemo is chosen by the argument passed
     * to getPrintData instead.
     */
    private int type;
    private String ip;


    public PrintData(Context context, String ip, int type, String storeName, OrderRootBean orderRootBean) {
        this.context = context;
        this.orderRootBean = orderRootBean;
        this.storeName = storeName;
        this.type = type;
        this.ip = ip;
    }

    @Override
    public List<byte[]> getPrintData(int type) {
        // The parameter, not the stored type field, decides which layout is produced.
        return printDemo(type);
    }

    @Override
    public String getIp() {
        return ip;
    }

    @Override
    public int getType() {
        return type;
    }

    /**
     * 生成订单小票的打印数据，出错时返回空列表
     */
    private List<byte[]> printDemo(int type) {
        List<byte[]> list = new ArrayList<byte[]>();
        try {
            PrinterWriter printer;
            // Only the exact value 58 selects the narrow writer; any other value, such as 80 or 0,
            // gets the 80 mm layout.
            if (type == 58) {
                printer = new PrinterWriter58mm();
            } else {
                printer = new PrinterWriter80mm();
            }
            printer.setAlignCenter();
            // Each getDataAndReset call closes off one chunk, so this first entry carries only the
            // alignment setting.
            list.add(printer.getDataAndReset());

            //=================输入数据================
            //           放大字体 居中
            // =====================================================================
            printer.setAlignCenter();
            printer.setEmphasizedOn();
            printer.setFontSize(1);
            printer.print(storeName);
            printer.printLineFeed();
            printer.setFontSize(0);
            printer.setEmphasizedOff();
            printer.printLineFeed();
            printer.setAlignLeft();
            printer.printLineFeed();

            // Table number and turn number print at size 1 on wide paper but stay at size 0 on 58
            // mm, where the larger font leaves less room per line.
            if (type == 58)
                printer.setFontSize(0);
            else
                printer.setFontSize(1);
            // The table line is left out entirely when the order has no table number.
            if (StringUtils.isObjectNotEmpty(orderRootBean.getOrderExtra().getTableNo())) {
                printer.print("桌号：" + orderRootBean.getOrderExtra().getTableNo());
                printer.printLineFeed();
            }
            printer.print("流水号：" + orderRootBean.getOrderExtra().getTurn());
            // The size goes back to 0 before the line feed, so the order number and all later
            // lines print at normal size.
            printer.setFontSize(0);
            printer.printLineFeed();
            printer.print("订单编号：" + orderRootBean.getOrder().getOrderNo());
            printer.printLineFeed();
            printer.print("下单时间：" + orderRootBean.getOrder().getBusinessTime());
            printer.printLineFeed();
            printer.setEmphasizedOn();
            // Emphasis stays on from here, and the status text is fixed as paid whatever the order
            // data holds.
            printer.print("付款状态：" + "已付款");
            if (StringUtils.isObjectNotEmpty(orderRootBean.getOrderExtra().getAllRemark())) {
                printer.printLineFeed();
                printer.print("订单备注：" + orderRootBean.getOrderExtra().getAllRemark());
                printer.printLineFeed();

            }
            printer.printLineFeed();
            printer.printLine();
            printer.printLineFeed();

            // Narrow paper gets two columns, name with count and subtotal, while wide paper gets
            // four positioned columns.
            if (type == 58) {
                printer.printInOneLine("菜品", "小计", 0);
                for (int i = 0; i < orderRootBean.getFoodDetails().size(); i++) {
                    printer.printLineFeed();
                    String foodName = ((FoodDetails) orderRootBean.getFoodDetails().get(i)).getFoodName();
                    int foodCount = ((FoodDetails) orderRootBean.getFoodDetails().get(i)).getCount();
                    // Subtotal is count times the parsed price string, formatted by
                    // StringUtils.TWO, e.g. count 3 and price "12.5" give 37.5; a price that is
                    // not a number throws here and the whole receipt is dropped.
                    String foodMoney = StringUtils.TWO(((FoodDetails) orderRootBean.getFoodDetails().get(i)).getCount() * Double.parseDouble(((FoodDetails) orderRootBean.getFoodDetails().get(i)).getPrice()));
                    printer.printInOneLine(foodName + " *" + foodCount, foodMoney, 0);
                }
            } else {
                // 按菜品、单价、数量、小计分栏打印
                printer.printText("菜品");
                // Header columns use the same printLocation arguments as each item row below, so
                // changing one without the other misaligns the columns.
                printer.printLocation(20, 1);
                printer.printText("单价");
                printer.printLocation(99, 1);
                printer.printWordSpace(1);
                printer.printText("数量");
                printer.printWordSpace(3);
                printer.printText("小计");
                printer.printLineFeed();
                for (int i = 0; i < orderRootBean.getFoodDetails().size(); i++) {
                    String foodName = ((FoodDetails) orderRootBean.getFoodDetails().get(i)).getFoodName();
                    int foodCount = ((FoodDetails) orderRootBean.getFoodDetails().get(i)).getCount();
                    String foodMoney = StringUtils.TWO(((FoodDetails) orderRootBean.getFoodDetails().get(i)).getCount() * Double.parseDouble(((FoodDetails) orderRootBean.getFoodDetails().get(i)).getPrice()));
                    printer.printText(foodName);
                    printer.printLocation(20, 1);
                    printer.printText(((FoodDetails) orderRootBean.getFoodDetails().get(i)).getPrice());
                    printer.printLocation(99, 1);
                    // Leading spaces push the count right of the unit price column.
                    printer.printText("    *" + foodCount);
                    printer.printWordSpace(3);
                    printer.printText(foodMoney);
                    printer.printLineFeed();
                }
            }
            printer.printLine();
            printer.printLineFeed();

            printer.setAlignRight();
            // The total is the order's real money field as given, not a sum of the line subtotals
            // printed above.
            printer.print("合计：" + orderRootBean.getOrder().getRealMoney() + "元");
            printer.printLineFeed();
            printer.printLineFeed();

            printer.setAlignCenter();
            printer.print("示例公司技术支持");
            printer.printLineFeed();
            printer.printLineFeed();

            // Second chunk: everything from the store name through the footer.
            list.add(printer.getDataAndReset());

            // ==================================================
            printer.printLineFeed();
            printer.printLineFeed();
            printer.printLineFeed();
            printer.printLineFeed();
            printer.printLineFeed();
            // Five feeds move the printed text past the cutter before the partial cut;
            // getDataAndClose ends the writer, so no further output can follow.
            printer.feedPaperCutPartial();
            list.add(printer.getDataAndClose());
        } catch (Exception e) {
            // Partial chunks are replaced by a fresh empty list, so a failure never yields half a
            // receipt.
            list = new ArrayList<byte[]>();
        }

        return list;
    }

}
