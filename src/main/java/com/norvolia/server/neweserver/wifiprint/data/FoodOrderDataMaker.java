/*
 * Builds an order slip that lists every dish of an OrderRootBean under a heading the caller
 * supplies. The top part holds the heading, an optional table number, the serial number, the
 * waiter, the print time and an optional order remark. One row follows per dish, with its count
 * and an optional remark, and the slip ends with a separator, a feed and a partial cut.
 * getPrintData returns the byte chunks, or an empty list when anything in the build throws. The
 * width argument chooses the paper format; the stored type field is only reported through getType.
 */
package com.norvolia.server.neweserver.wifiprint.data;

import android.content.Context;

import com.norvolia.Constants;
import com.norvolia.server.neweserver.activity.order.orderbean.FoodDetails;
import com.norvolia.server.neweserver.activity.order.orderbean.OrderRootBean;
import com.norvolia.server.neweserver.util.DateUtil;
import com.norvolia.utils.StringUtils;
import com.norvolia.wifiprint.PrintDataMaker;
import com.norvolia.wifiprint.PrinterWriter;
import com.norvolia.wifiprint.PrinterWriter58mm;
import com.norvolia.wifiprint.PrinterWriter80mm;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class FoodOrderDataMaker implements PrintDataMaker {
    private Context context;
    int type;
    String ip;
    OrderRootBean orderRootBean;
    String printTitleName;
    public FoodOrderDataMaker(Context context, String ip, int type, OrderRootBean orderRootBean, String printTitleName) {
        this.context = context;
        this.ip = ip;
        this.type = type;
        this.printTitleName = printTitleName;
        this.orderRootBean=orderRootBean;
    }

    @Override
    public List<byte[]> getPrintData(int type) {
        List<byte[]> data = new ArrayList<byte[]>();
        try {
            PrinterWriter printer;
            if (type == 58) {
                printer = new PrinterWriter58mm();
            } else {
                printer = new PrinterWriter80mm();
            }

            printer.setAlignCenter();
            data.add(printer.getDataAndReset()); // get first part of data
            printer.setEmphasizedOn();
            printer.setFontSize(1);
            printer.setAlignCenter();
            // printTitleName becomes the bold, size-1, centered heading.
            printer.print(printTitleName);
            printer.printLineFeed();

            printer.setFontSize(0);
            printer.setEmphasizedOff();
            printer.printLineFeed();
            printer.setAlignLeft();

            printer.printLineFeed();
            if (type == 58) {
                printer.setFontSize(0);
            } else {
                printer.setFontSize(1);
            }
            // The table line is skipped when the table number is empty, so such an order starts at
            // the serial number.
            if(StringUtils.isObjectNotEmpty(orderRootBean.getOrderExtra().getTableNo())){
              printer.print("桌号：" + orderRootBean.getOrderExtra().getTableNo());
              printer.printLineFeed();
            }
            printer.print("流水号：" + orderRootBean.getOrderExtra().getTurn());
            printer.setFontSize(0);
            printer.printLineFeed();
            printer.print("点菜员：" + Constants.WAITER_NAME);
            printer.printLineFeed();
            printer.print("点菜时间：" + DateUtil.getDateTimeFormat(new Date()));
            //整个订单备注
            printer.printLineFeed();
            if(StringUtils.isObjectNotEmpty(orderRootBean.getOrderExtra().getAllRemark())){
              printer.print("订单备注：" + orderRootBean.getOrderExtra().getAllRemark());
              printer.printLineFeed();
            }
            printer.printLine();
            printer.printLineFeed();
            printer.printInOneLine("菜品", "数量", 0);
            printer.printLineFeed();
            printer.printLine();

            // Dish rows use size 0 on 58 mm and size 1 on 80 mm; 58 mm also gets an extra line
            // feed before the list.
            if (type == 58) {
                printer.printLineFeed();
                printer.setFontSize(0);
            } else {
                printer.setFontSize(1);
            }

            // An empty food list prints only the header block and the closing separator. Each
            // element is cast to FoodDetails; any other element type throws, and the whole slip
            // becomes an empty list.
            for (int i = 0;i<orderRootBean.getFoodDetails().size();i++){
                if (type == 58) {
                    printer.printLineFeed();
                    // The count is turned into text by string concatenation, so a count of 2
                    // prints as "2" in the right column.
                    printer.printInOneLine(
                            ((FoodDetails) orderRootBean.getFoodDetails().get(i)).getFoodName()
                            ,((FoodDetails) orderRootBean.getFoodDetails().get(i)).getCount()+""
                            , 0);
                } else {
                    printer.printInOneLine(
                            ((FoodDetails) orderRootBean.getFoodDetails().get(i)).getFoodName()
                            ,((FoodDetails) orderRootBean.getFoodDetails().get(i)).getCount()+""
                            , 1);
                }
                // 每个菜品备注
                if(StringUtils.isObjectNotEmpty(((FoodDetails) orderRootBean.getFoodDetails().get(i)).getRemark())){
                  // A dish remark gets its own line, set off by line feeds before and after it.
                  printer.printLineFeed();
                  printer.print("备注：" +((FoodDetails) orderRootBean.getFoodDetails().get(i)).getRemark());
                  printer.printLineFeed();
                }
            }
            // Size returns to 0 so the closing separator and feeds use the normal size.
            printer.setFontSize(0);
            printer.printLine();
            printer.printLineFeed();
            printer.printLineFeed();
            printer.feedPaperCutPartial(); // 进纸并切纸
            // The second chunk carries all output written after the first reset, plus the cut
            // command, and the call closes the writer.
            data.add(printer.getDataAndClose());
        } catch (Exception e) {
            data = new ArrayList<byte[]>();
        }
        return data;
    }

    @Override
    public String getIp() {return ip;}

    @Override
    public int getType() {
        return type;
    }

}
