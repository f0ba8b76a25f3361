/*
 * Turns a list of PrintMode rows into printer byte chunks for a receipt. Each row sets alignment
 * and font size, prints one, two or three columns or a separator line, and then feeds lines.
 * getPrintData returns two chunks: the rows, then the feed-and-cut command. It returns an empty
 * list when any step throws.
 */
package com.norvolia.server.neweserver.wifiprint.data;

import android.content.Context;

import com.norvolia.server.neweserver.activity.order.orderbean.OrderRootBean;
import com.norvolia.server.neweserver.printmode.PrintMode;
import com.norvolia.wifiprint.PrintDataMaker;
import com.norvolia.wifiprint.PrinterWriter;
import com.norvolia.wifiprint.PrinterWriter58mm;
import com.norvolia.wifiprint.PrinterWriter80mm;

import java.util.ArrayList;
import java.util.List;

public class CheckOutDataMaker implements PrintDataMaker {
  private Context context;
  private String ip;
  private int type;
  List<PrintMode> printModeList;
  OrderRootBean orderRootBean;

  public CheckOutDataMaker(Context context, String ip, int type,List<PrintMode> printModeList) {
    this.context = context;
    this.ip = ip;
    this.type = type;
    this.printModeList = printModeList;
  }

  @Override
  public List<byte[]> getPrintData(int type) {
    return printOrder(type);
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
   * The width comes from the argument, not from the type field: 58 picks the 58 mm writer and any
   * other value picks the 80 mm one.
   */
  private List<byte[]> printOrder(int type) {
    List<byte[]> data = new ArrayList<byte[]>();
    try {
      PrinterWriter printer;
      if (type == 58) {
        printer = new PrinterWriter58mm();
      } else {
        printer = new PrinterWriter80mm();
      }
      for (int i = 0; i < printModeList.size(); i++) {
        // 0 aligns left and 1 centers; other values keep the alignment of the previous row.
        switch (printModeList.get(i).getAlignment()) {
          case 0:
            printer.setAlignLeft();
            break;
          case 1:
            printer.setAlignCenter();
            break;
        }
        printer.setFontSize(printModeList.get(i).getSizetext());
        switch (printModeList.get(i).getPrintState()) {
          case 0:
            // Content containing the dashed run is replaced by the writer's own separator line
            // instead of being printed as text.
            if (printModeList.get(i).getPrintContent().contains("- - - - - - - - - - - - - - - -")) {
              printer.printLine();
            } else {
              printer.print(printModeList.get(i).getPrintContent() + "\n");
            }
            break;
          case 1:
            // Example: left "Total", right "25.00" and size 1 print both parts on one line at size
            // 1, with a newline after the right part.
            printer.printInOneLine(printModeList.get(i).getPrintLeftContent(), printModeList.get(i).getPrintRightContent()+"\n", printModeList.get(i).getSizetext());
            break;
          case 2:
            printer.printThreeColumn(printModeList.get(i).getPrintLeftContent(), printModeList.get(i).getPrintCenterContent(), printModeList.get(i).getPrintRightContent()+"\n");
            break;
        }
        // Rows with a printState other than 0, 1 or 2 print nothing, but they still change the
        // size and feed lines here.
        printer.printLineFeed(printModeList.get(i).getPrintFeedline());
      }
      // The first chunk holds every row and resets the writer; the cut command then forms the
      // second chunk.
      data.add(printer.getDataAndReset());
      printer.feedPaperCutPartial(); // 进纸并切纸
      data.add(printer.getDataAndClose());
    } catch (Exception e) {
      data = new ArrayList<byte[]>();
    }
    return data;
  }

}
