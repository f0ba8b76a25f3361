/*
 * Builds two receipt layouts from one order as ordered lists of PrintMode lines: a priced checkout
 * receipt and a menu ticket with localized labels and no prices. Both methods read the order's
 * extra data, the order header and the food details, and emit lines in printing order, with dashed
 * separators around the body. Neither method keeps state between calls, and each call returns a
 * new list. The order, its extra data and its food list must be non-null, because every getter
 * chain is dereferenced directly.
 */
package com.norvolia.server.neweserver.printmode.mode;

import android.content.Context;

import com.norvolia.Constants;
import com.norvolia.utils.SharedPreferencesUtil;
import com.norvolia.server.neweserver.R;
import com.norvolia.server.neweserver.activity.order.helper.OrderHelper;
import com.norvolia.server.neweserver.activity.order.orderbean.FoodDetails;
import com.norvolia.server.neweserver.activity.order.orderbean.OrderRootBean;
import com.norvolia.server.neweserver.activity.order.orderbean.PayDetails;
import com.norvolia.server.neweserver.printmode.PrintMode;
import com.norvolia.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class PrintTemplate {

    /**
     * Emits the header, the item table, the totals, one line per payment and then the footer, in
     * that order. The title comes from the caller. The store name is read from shared preferences
     * and is empty when none was saved.
     */
    public List<PrintMode> CheckoutOrder(OrderRootBean orderRootBean, String printTiltle) {
        List<PrintMode> printModeList = new ArrayList<PrintMode>();
        printModeList.add(new PrintMode(printTiltle, 0, 1, 1, 1));
        printModeList.add(new PrintMode(SharedPreferencesUtil.getData(Constants.STORE_NAME_STR, ""), 0, 1, 1, 1));
        printModeList.add(new PrintMode("- - - - - - - - - - - - - - - - ", 0, 0, 0, 0));
        // The serial line is printed only when turn is non-empty. Order type 4 gets a D prefix and
        // any other type gets V, so turn 12 prints as D12 or V12.
        if (StringUtils.isObjectNotEmpty(orderRootBean.getOrderExtra().getTurn())) {
            if (orderRootBean.getOrder().getOrderType() == 4) {
                printModeList.add(new PrintMode("流水号：D" + orderRootBean.getOrderExtra().getTurn(), 0, 0, 0, 0));
            } else {
                printModeList.add(new PrintMode("流水号：V" + orderRootBean.getOrderExtra().getTurn(), 0, 0, 0, 0));
            }
        }
        printModeList.add(new PrintMode("下单时间：" + orderRootBean.getOrder().getBusinessTime(), 0, 0, 0, 0));
        printModeList.add(new PrintMode("订单编号：" + orderRootBean.getOrder().getOrderNo(), 0, 0, 0, 0));
        printModeList.add(new PrintMode("收款员：" +  Constants.WAITER_NAME, 0, 0, 0, 0));
        printModeList.add(new PrintMode("- - - - - - - - - - - - - - - - ", 0, 0, 0, 0));
        List<FoodDetails> foodDetails = orderRootBean.getFoodDetails();
        // Rows built with a leading 2 carry three cells (name, quantity and amount), matching this
        // header. Rows built with a leading 1 further down carry two cells.
        printModeList.add(new PrintMode(2, 0, 0, 0, "商品名称", "数量", "金额"));
        for (int i = 0; i < foodDetails.size(); i++) {
            // getFoodMoney is parsed with Double.parseDouble before it reaches StringUtils.TWO. A
            // null or non-numeric amount therefore throws here, and no list is returned.
            printModeList.add(new PrintMode(2, 0, 0, 0, foodDetails.get(i).getFoodName(), "x" + foodDetails.get(i).getCount(), "￥" + StringUtils.TWO(Double.parseDouble(foodDetails.get(i).getFoodMoney()))));
            if (StringUtils.isObjectNotEmpty(foodDetails.get(i).getTaste())) {
                printModeList.add(new PrintMode("口味:" + foodDetails.get(i).getTaste() + "\n", 0, 0, 0, 0));
            }
        }
        printModeList.add(new PrintMode("", 0, 0, 0, 1));
        // The three totals are concatenated exactly as the getters return them, with no parsing or
        // StringUtils formatting, unlike the item amounts.
        printModeList.add(new PrintMode(1, 0, 0, 0, "订单金额", "￥" + orderRootBean.getOrder().getMoney() + ""));
        printModeList.add(new PrintMode(1, 0, 0, 0, "优惠金额", "￥" + orderRootBean.getOrder().getPreferentialMoney() + ""));
        printModeList.add(new PrintMode(1, 0, 0, 0, "实收金额", "￥" + orderRootBean.getOrder().getRealMoney() + ""));
        List<PayDetails> mPayDetailsList = orderRootBean.getPayDetails();
        // The pay details list must be non-null, and an empty list prints no payment lines. Each
        // line takes its label from OrderHelper.getPayMethodName.
        for (int i = 0; i < mPayDetailsList.size(); i++) {
            String payMethodName = OrderHelper.getPayMethodName(mPayDetailsList.get(i));
            printModeList.add(new PrintMode(1, 0, 0, 0, payMethodName, "￥" + mPayDetailsList.get(i).getPayMoney()));
        }
        if (StringUtils.isObjectNotEmpty(orderRootBean.getOrderExtra().getAllRemark())) {
            printModeList.add(new PrintMode("整单备注：" + orderRootBean.getOrderExtra().getAllRemark(), 0, 0, 0, 0));
        }

        printModeList.add(new PrintMode("- - - - - - - - - - - - - - - - ", 0, 0, 0, 1));
        printModeList.add(new PrintMode("欢迎光临本店 ", 0, 0, 1, 1));
        printModeList.add(new PrintMode("技术支持 ", 0, 0, 1, 1));
        printModeList.add(new PrintMode(" ", 0, 0, 1, 2));
        return printModeList;
    }

    /**
     * Builds the menu ticket. Its labels come from the context's string resources rather than
     * literals, and it prints only item names, counts, tastes and the whole-order remark.
     */
    public List<PrintMode> Order(OrderRootBean orderRootBean, Context context) {
        List<PrintMode> printModeList = new ArrayList<PrintMode>();
        printModeList.add(new PrintMode(context.getResources().getString(R.string.The_menu), 0, 0, 1, 0));
        if (StringUtils.isObjectNotEmpty(orderRootBean.getOrderExtra().getTurn())) {
            if (orderRootBean.getOrder().getOrderType() == 4) {
                String takeNum = context.getResources().getString(R.string.Meal_number) + "D" + orderRootBean.getOrderExtra().getTurn();
                printModeList.add(new PrintMode(takeNum, 0, 0, 1, 0));
            } else {
                String takeNum = context.getResources().getString(R.string.Meal_number) + "V" + orderRootBean.getOrderExtra().getTurn();
                printModeList.add(new PrintMode(takeNum, 0, 0, 1, 0));
            }

        }
        printModeList.add(new PrintMode("- - - - - - - - - - - - - - - - ", 0, 0, 0, 0));
        printModeList.add(new PrintMode(context.getResources().getString(R.string.order_time) + "：" + orderRootBean.getOrder().getBusinessTime(), 0, 0, 0, 0));
        printModeList.add(new PrintMode(context.getResources().getString(R.string.Cashier) + "：" +  Constants.WAITER_NAME, 0, 0, 0, 0));
        printModeList.add(new PrintMode("- - - - - - - - - - - - - - - - ", 0, 0, 0, 0));
        List<FoodDetails> foodDetails = orderRootBean.getFoodDetails();
        for (int i = 0; i < foodDetails.size(); i++) {
            String str = "";
            // Sign 1 prints the bare name and sign 2 appends the refund label in parentheses.
            // Every other value, such as 0 or 3, appends the give label.
            if (foodDetails.get(i).getSign() == 1) {
                str += foodDetails.get(i).getFoodName();
            } else if (foodDetails.get(i).getSign() == 2) {
                str += foodDetails.get(i).getFoodName()+"(" + context.getResources().getString(R.string.refound_food) + ")";
            } else {
                str += foodDetails.get(i).getFoodName()+"(" + context.getResources().getString(R.string.Give) + ")";
            }

            // The count goes through StringUtils.TWOStr here, while the checkout receipt prints
            // the raw count after x.
            str += "(x" + StringUtils.TWOStr(foodDetails.get(i).getCount()) + ")";
            printModeList.add(new PrintMode(str, 0, 1, 0, 0));
            if (StringUtils.isObjectNotEmpty(foodDetails.get(i).getTaste())) {
                printModeList.add(new PrintMode("口味: " + foodDetails.get(i).getTaste(), 0, 1, 0, 0));
            }
        }
        printModeList.add(new PrintMode("- - - - - - - - - - - - - - - - ", 0, 0, 0, 1));
        // The remark comes after the closing separator and is skipped when empty.
        if (StringUtils.isObjectNotEmpty(orderRootBean.getOrderExtra().getAllRemark())) {
            printModeList.add(new PrintMode(context.getResources().getString(R.string.remark) + "：" + orderRootBean.getOrderExtra().getAllRemark(), 0, 0, 0, 0));
        }

        printModeList.add(new PrintMode(" ", 0, 0, 1, 2));
        return printModeList;
    }
}
