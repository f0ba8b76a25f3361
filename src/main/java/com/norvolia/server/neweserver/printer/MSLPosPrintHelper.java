/*
 * Builds order receipts as text and sends them to a printer driven through the symevan MposHandler
 * and Settings objects, which initSDK creates, powers on and connects. printTicket runs each job
 * on a worker thread while holding the helper's lock. It passes each code in the prints list to
 * printList, which calls printOrder or printKitchenTicket; these hand text to setting.prnStr, and
 * then setting.prnStart is called. One shared instance from getInstance holds handler and setting,
 * and release powers the device off and destroys both.
 */
package com.norvolia.server.neweserver.printer;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.Layout;
import android.util.Log;
import android.widget.Toast;

import com.symevan.PrnStrFormat;
import com.symevan.Settings;
import com.symevan.SwipeEvent;
import com.symevan.SwipeListener;
import com.symevan.enums.CardDetected;
import com.symevan.enums.EmvStatus;
import com.symevan.enums.PrintStatus;
import com.symevan.mpos.MposHandler;
import com.norvolia.Constants;
import com.norvolia.utils.SharedPreferencesUtil;
import com.norvolia.server.neweserver.activity.order.helper.OrderHelper;
import com.norvolia.server.neweserver.activity.order.orderbean.FoodDetails;
import com.norvolia.server.neweserver.activity.order.orderbean.OrderRootBean;
import com.norvolia.server.neweserver.activity.order.orderbean.PayDetails;
import com.norvolia.utils.StringUtils;

import java.util.List;

public class MSLPosPrintHelper implements SwipeListener {
    /**
     * Single shared instance. It is created by the first getInstance call and keeps that call's
     * context.
     */
    private static MSLPosPrintHelper mMSLPosPrintHelper = null;

    Context mContext;
    /**
     * handler and setting stay null until initSDK runs, so printTicket and release throw
     * NullPointerException if called before it.
     */
    private MposHandler handler;
    private Settings setting;

    private static String TAG = "PosDemo";
    /**
     * ORDER and KITCHENORDER are the codes printList accepts in a prints list. Any other value is
     * skipped.
     */
    public static int ORDER = 0;
    public static int KITCHENORDER = 1;

    /**
     * Shows the waiting toast when printTicket finds the printer busy. printTicket posts the
     * message here instead of showing the toast from its own worker thread.
     */
    Handler mHandler = new Handler() {

        public void handleMessage(Message msg) {
            switch (msg.what) {
                // 101 is the only code handled here, and printTicket is the only place that sends
                // it.
                case 101:
                    Toast.makeText(mContext, "正在打印请等待...", Toast.LENGTH_LONG).show();
                    break;
            }
        }

    };

    interface IPrintSuccess {
        void onPrintSuccess();
    }

    private MSLPosPrintHelper(Context context) {
        mContext = context;
    }

    /**
     * Not synchronized. Once the instance exists, the context passed on later calls is ignored.
     */
    public static MSLPosPrintHelper getInstance(Context mContext) {
        if (mMSLPosPrintHelper == null)
            mMSLPosPrintHelper = new MSLPosPrintHelper(mContext);
        return mMSLPosPrintHelper;
    }

    /**
     * Must run before any printing. It registers this object for swipe and print callbacks, powers
     * the device on and connects.
     */
    public void initSDK() {
        handler = MposHandler.getInstance(mContext);
        handler.setShowLog(true);
        handler.addSwipeListener(this);
        setting = Settings.getInstance(handler);
        setting.mPosPowerOn();

        try {
            // An existing connection is closed and opened again, so calling initSDK twice leaves
            // one fresh connection. The connect result and any exception are only logged through
            // sendMessage and are not rethrown.
            if (!handler.isConnected()) {
                sendMessage("Connect Res:" + handler.connect());
            } else {
                handler.close();
                sendMessage("ReConnect Res:" + handler.connect());
            }
        } catch (Exception e) {
            sendMessage(e.getMessage());
        }
    }

    /**
     * Sends the text in two prnStr calls: the title alone in a 34-size centered format, then the
     * whole body in the default format.
     */
    private void printOrder(OrderRootBean orderRootBean, String title) {
        StringBuffer receipts = new StringBuffer();
        receipts.append(title + "\n");
        PrnStrFormat psf = new PrnStrFormat();
        psf.setTextSize(34);
        psf.setAli(Layout.Alignment.ALIGN_CENTER);
        setting.prnStr(receipts.toString(), psf);

        receipts.setLength(0);
        receipts.append(SharedPreferencesUtil.getData(Constants.STORE_NAME_STR, "") + "\n");
        receipts.append("-----------------------------------------------\n");
        // The turn line is printed only when the turn is not empty. Order type 4 gets the prefix D
        // and every other type gets V, so turn 12 on a type 4 order prints as D12.
        if (StringUtils.isObjectNotEmpty(orderRootBean.getOrderExtra().getTurn())) {
            if (orderRootBean.getOrder().getOrderType() == 4)
                receipts.append("流水号：D" + orderRootBean.getOrderExtra().getTurn() + "\n");
            else
                receipts.append("流水号：V" + orderRootBean.getOrderExtra().getTurn() + "\n");
        }
        receipts.append("下单时间：" + orderRootBean.getOrder().getBusinessTime() + "\n");
        receipts.append("订单编号：" + orderRootBean.getOrder().getOrderNo() + "\n");
        receipts.append("收款员：" + Constants.WAITER_NAME + "\n");
        receipts.append("-----------------------------------------------\n");
        List<FoodDetails> foodDetails = orderRootBean.getFoodDetails();
        // One line per dish: name, "x" and count, then the dish money formatted by
        // StringUtils.TWO. A null or non-numeric foodMoney makes Double.parseDouble throw, and the
        // exception leaves printTicket's worker thread.
        for (int i = 0; i < foodDetails.size(); i++) {
            receipts.append(foodDetails.get(i).getFoodName() + " x" + foodDetails.get(i).getCount() + "    ￥" +
                    StringUtils.TWO(Double.parseDouble(foodDetails.get(i).getFoodMoney())) + "\n");
            if (StringUtils.isObjectNotEmpty(foodDetails.get(i).getTaste())) {
                receipts.append("口味:" + foodDetails.get(i).getTaste() + "\n");
            }
        }
        if (StringUtils.isObjectNotEmpty(orderRootBean.getOrderExtra().getAllRemark())) {
            receipts.append("整单备注：￥" + orderRootBean.getOrderExtra().getAllRemark() + "\n");
        }
        receipts.append("-----------------------------------------------\n");
        // Order, discount and received amounts are printed as the order returns them, without the
        // two-decimal formatting used for dish money.
        receipts.append("订单金额：￥" + orderRootBean.getOrder().getMoney() + "\n");
        receipts.append("优惠金额：￥" + orderRootBean.getOrder().getPreferentialMoney() + "\n");
        receipts.append("实收金额：￥" + orderRootBean.getOrder().getRealMoney() + "\n");

        // One line per payment record, labelled with the name OrderHelper derives from that
        // record. An empty list prints no payment lines.
        List<PayDetails> mPayDetailsList = orderRootBean.getPayDetails();
        for (int i = 0; i < mPayDetailsList.size(); i++) {
            String payMethodName = OrderHelper.getPayMethodName(mPayDetailsList.get(i));
            receipts.append(payMethodName + ":  ￥" + mPayDetailsList.get(i).getPayMoney() + "\n");
        }
        receipts.append("-----------------------------------------------\n");
        // The three trailing newlines feed blank paper after the closing line.
        receipts.append("欢迎光临本店" + "\n\n\n");
        setting.prnStr(receipts.toString());
    }

    /**
     * Runs on a new thread so the caller is not blocked; -20 is the most favorable Linux nice
     * value. A ticket waits until the one before it from this helper has printed. If setting
     * reports it is printing, this job is dropped rather than queued, and only the toast is shown.
     */
    public void printTicket(final List<Integer> prints,final OrderRootBean orderRootBean) {
        new Thread(new Runnable() {
            public void run() {
                android.os.Process.setThreadPriority(-20);
                // Holding the lock across printList and prnStart keeps the prnStr calls of two
                // tickets from mixing in one print run.
                synchronized (MSLPosPrintHelper.this) {
                    if (setting.isPrinting()) {
                        Message msg = new Message();
                        msg.what = 101;
                        mHandler.sendMessage(msg);
                        Log.d(TAG, "setting.isPrinting():" + setting.isPrinting());
                    } else {
                        // Sections print in the order their codes appear in prints, so a list of
                        // ORDER then KITCHENORDER gives the priced receipt first and the kitchen
                        // list after it.
                        printList(prints,orderRootBean);
                        setting.prnStart();
                    }
                }
            }
        }).start();
    }

    private void printList(List<Integer> prints,OrderRootBean orderRootBean){
        for (int i = 0; i < prints.size(); i++) {
            // prints.get(i) is unboxed for the == comparison, so a null element throws
            // NullPointerException.
            if (prints.get(i) == ORDER) {
                printOrder(orderRootBean, "结账单");
            } else if (prints.get(i) == KITCHENORDER) {
                printKitchenTicket(orderRootBean);
            }
        }
    }

    /**
     * Only passes text to setting.prnStr. printTicket calls prnStart after it, but a direct caller
     * would have to call prnStart itself.
     */
    public void printKitchenTicket(OrderRootBean orderRootBean) {
        StringBuffer receipts = new StringBuffer();
        PrnStrFormat psf = new PrnStrFormat();
        psf.setTextSize(34);
        psf.setAli(Layout.Alignment.ALIGN_CENTER);
        receipts.append("点菜单" + "\n");
        setting.prnStr(receipts.toString(), psf);

        StringBuffer receipts3 = new StringBuffer();
        // Same turn rule as printOrder: omitted when empty, D for order type 4 and V for all other
        // types.
        if (StringUtils.isObjectNotEmpty(orderRootBean.getOrderExtra().getTurn())) {
            if (orderRootBean.getOrder().getOrderType() == 4)
                receipts3.append("流水号：D" + orderRootBean.getOrderExtra().getTurn() + "\n");
            else
                receipts3.append("流水号：V" + orderRootBean.getOrderExtra().getTurn() + "\n");
        }
        receipts3.append("下单时间：" + orderRootBean.getOrder().getBusinessTime() + "\n");
        receipts3.append("订单编号：" + orderRootBean.getOrder().getOrderNo() + "\n");
        receipts3.append("收款员：" + Constants.WAITER_NAME + "\n");
        receipts3.append("-----------------------------------------------\n");
        // The header uses the default format, not the 34-size format used for the title.
        setting.prnStr(receipts3.toString());
        StringBuffer receipts2 = new StringBuffer();
        List<FoodDetails> foodDetails = orderRootBean.getFoodDetails();
        // Dish lines show only name and "*" plus count, with no money, so this list carries no
        // totals or payment lines.
        for (int i = 0; i < foodDetails.size(); i++) {
            receipts2.append(foodDetails.get(i).getFoodName() + " *" + foodDetails.get(i).getCount() + "\n");
            if (StringUtils.isObjectNotEmpty(foodDetails.get(i).getTaste())) {
                receipts2.append("口味:" + foodDetails.get(i).getTaste() + "\n");
            }
        }
        if (StringUtils.isObjectNotEmpty(orderRootBean.getOrderExtra().getAllRemark())) {
            receipts2.append("整单备注：￥" + orderRootBean.getOrderExtra().getAllRemark() + "\n");
        }
        receipts2.append("\n");
        // psf keeps text size 34 from the title and only changes alignment, so dishes print at the
        // title size but left-aligned.
        psf.setAli(Layout.Alignment.ALIGN_NORMAL);
        setting.prnStr(receipts2.toString(), psf);
    }

    /**
     * Only writes to the log under TAG. Nothing is shown to the user.
     */
    protected void sendMessage(final String data) {
        Log.i(TAG, "==>:" + data);
    }

    @Override
    public void onDisconnected(SwipeEvent swipeEvent) {

    }

    @Override
    public void onConnected(SwipeEvent swipeEvent) {

    }

    @Override
    public void onParseData(SwipeEvent swipeEvent) {

    }

    @Override
    public void onCardDetect(CardDetected cardDetected) {

    }

    @Override
    public void onPrintStatus(final PrintStatus printStatus) {
        // Every status is logged. None of the branches below takes any action.
        Log.d(TAG, "printStatus:" + printStatus.toString());

        if (printStatus == PrintStatus.IMAGES) {

        } else if (printStatus == PrintStatus.EXIT) {

        } else if (printStatus == PrintStatus.NO_PAPER) {

        } else if (printStatus == PrintStatus.LACK_PAPER) {
        }
    }

    @Override
    public void onEmvStatus(EmvStatus emvStatus) {

    }

    /**
     * Powers the device off before destroying handler and setting. After this, initSDK must run
     * again before printing.
     */
    public void release(){
        setting.mPosPowerOff();
        handler.onDestroy();
        setting.onDestroy();
    }
}
