/*
 * Builds a slip for a single dish. It opens with a bold, centered heading, the serial number, the
 * waiter, the print time and an optional order remark. A two-column header follows, then the dish
 * name with its quantity and an optional dish remark. The slip ends with a separator, a feed and a
 * partial cut. getPrintData returns the byte chunks for the slip, or an empty list when any step
 * throws, for example when the order has no extra data.
 */
package com.norvolia.server.neweserver.wifiprint.data;

import android.content.Context;

import com.norvolia.Constants;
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

public class FoodData implements PrintDataMaker {
  private Context context;
  int type;
  String ip;
  OrderRootBean orderRootBean;

  private String foodName;
  private String foodNum;
  private String foodRemark;
  public FoodData(Context context, String ip, int type,OrderRootBean orderRootBean,String foodName,String foodNum,String foodRemark) {
    this.context = context;
    this.ip = ip;
    this.type = type;
    this.orderRootBean=orderRootBean;
    this.foodRemark=foodRemark;
    this.foodName=foodName;
    this.foodNum=foodNum;
  }

  @Override
  public List<byte[]> getPrintData(int type) {
    List<byte[]> data = new ArrayList<byte[]>();
    try {
      PrinterWriter printer;
      // 58 selects the 58 mm writer; any other width, 80 included, selects the 80 mm one.
      if (type == 58) {
        printer = new PrinterWriter58mm();
      } else {
        printer = new PrinterWriter80mm();
      }

      printer.setAlignCenter();
      // The first chunk carries whatever the writer has produced up to here, before any text is
      // printed.
      data.add(printer.getDataAndReset()); // get first part of data
      printer.setEmphasizedOn();
      printer.setFontSize(1);
      printer.setAlignCenter();
      printer.print("一菜一单");
      printer.printLineFeed();

      printer.setFontSize(0);
      printer.setEmphasizedOff();
      printer.printLineFeed();
      printer.setAlignLeft();

      printer.printLineFeed();
      // The serial number prints at size 1 on 80 mm paper and at size 0 on the narrower 58 mm
      // paper.
      if (type == 58) {
        printer.setFontSize(0);
      } else {
        printer.setFontSize(1);
      }
      printer.print("流水号：" + orderRootBean.getOrderExtra().getTurn());
      printer.setFontSize(0);
      printer.printLineFeed();
      printer.print("点菜员：" + Constants.WAITER_NAME);
      printer.printLineFeed();
      printer.print("点菜时间：" + DateUtil.getDateTimeFormat(new Date()));
      //整个订单备注
      printer.printLineFeed();
      // The order remark line appears only when the remark is non-empty; otherwise the heading
      // block ends after the print time.
      if(StringUtils.isObjectNotEmpty(orderRootBean.getOrderExtra().getAllRemark())){
        printer.printLineFeed();
        printer.print("订单备注：" + orderRootBean.getOrderExtra().getAllRemark());
      }
      printer.printLineFeed();
      printer.printLine();
      printer.printLineFeed();
      printer.printInOneLine("菜品", "数量", 0);
      printer.printLine();
      printer.printLineFeed();

      printer.setFontSize(1);
      // On 58 mm a blank line precedes the dish and the column call gets 0 as its last argument;
      // on 80 mm it gets 1.
      if (type == 58) {
        printer.printLineFeed();
        printer.printInOneLine(
            foodName
            , foodNum
            , 0);
      } else {
        printer.printInOneLine(
            foodName
            , foodNum
            , 1);
      }
      // 菜品备注
      if(com.norvolia.utils.StringUtils.isObjectNotEmpty(foodRemark)){
        printer.printLineFeed();
        printer.print("备注：" + foodRemark  );
      }


      // Size returns to 0 so the closing separator and feeds print at normal size.
      printer.setFontSize(0);
      printer.printLine();
      printer.printLineFeed();
      printer.printLineFeed();
      printer.feedPaperCutPartial(); // 进纸并切纸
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
