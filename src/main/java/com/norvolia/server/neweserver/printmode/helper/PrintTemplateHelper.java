/*
 * Turns orders and reports into printed slips over two paths: a network printer driven by a
 * PrintExecutor, and a Bluetooth printer that fills a template file from the assets folder with a
 * bean. The order entry points first queue the network print built from PrintTemplate modes. They
 * then check the Bluetooth PrinterConfig flags to print a checkout slip, a kitchen slip, or both.
 * After a checkout slip, the kitchen slip is started from that slip's PRINT_FINISH notification.
 * The ip, port and TYPE fields are read from preferences at construction and shared by every
 * network print, and the helper also receives the executor's state and result callbacks.
 */
package com.norvolia.server.neweserver.printmode.helper;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.norvolia.CodeConstant;
import com.norvolia.Constants;
import com.norvolia.printer.buletooth.BluetoothPrintManager;
import com.norvolia.printer.buletooth.OnPrinterNotifyListener;
import com.norvolia.printer.buletooth.PrinterConfig;
import com.norvolia.printer.buletooth.velocity.PrinterBean;
import com.norvolia.server.neweserver.R;
import com.norvolia.server.neweserver.activity.order.orderbean.FoodDetails;
import com.norvolia.server.neweserver.activity.order.orderbean.OrderRootBean;
import com.norvolia.server.neweserver.activity.order.orderbean.PayDetails;
import com.norvolia.server.neweserver.printmode.OrderPrinterBean;
import com.norvolia.server.neweserver.printmode.PrintMode;
import com.norvolia.server.neweserver.printmode.ReportPrintBean;
import com.norvolia.server.neweserver.printmode.mode.PrintTemplate;
import com.norvolia.server.neweserver.store.SettingStore;
import com.norvolia.server.neweserver.util.SystemUtil;
import com.norvolia.server.neweserver.wifiprint.data.CheckOutDataMaker;
import com.norvolia.utils.SharedPreferencesUtil;
import com.norvolia.utils.StringUtils;
import com.norvolia.utils.ToastUtil;
import com.norvolia.wifiprint.PrintExecutor;
import com.norvolia.wifiprint.PrintSocketHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as both listeners of its own executor, so every network print reports back into
 * onStateChanged and onResult below.
 */
public class PrintTemplateHelper implements PrintSocketHolder.OnStateChangedListener , PrintExecutor.OnPrintResultListener {
    /**
     * Read by printOrder(List): 0 gives width 80, and any other value gives 58. When the "model"
     * preference is missing it defaults to 1, which means 58.
     */
    int                       TYPE        = 0;
    Context                   context;
    String                    mSystemModel = "";
    public PrintExecutor executor;
    public String                  ip;
    public int                  port;

    public PrintTemplateHelper(Context context ) {
        this.context = context;
        mSystemModel = SystemUtil.getSystemModel();
        // The executor field has no initializer, so this block runs on each construction and each
        // helper owns its own executor.
        if (executor == null) {
            ip = SharedPreferencesUtil.getData("Ip", "");
            TYPE = SharedPreferencesUtil.getData("model", 1);
            // Integer.parseInt throws NumberFormatException if the stored "Port" value is not
            // numeric; when the preference is absent it falls back to "9100".
            port = Integer.parseInt(SharedPreferencesUtil.getData("Port", "9100"));
            executor = new PrintExecutor(ip, port, 80);
            // Both listeners must be set before the first doPrinterRequestAsync, or that print's
            // state changes and result would not reach this helper.
            executor.setOnStateChangedListener(this);
            executor.setOnPrintResultListener(this);
        }

    }

    /**
     * The ip of the next network print. It travels in the print data, and the executor connects
     * to it, so the receipt and kitchen printers can differ.
     */
    public void setIp(String ip){
        this.ip = ip;
    }
    /**
     * The paper model of the next network print, as the "model" and "kitchenModel" preferences
     * store it. It starts from "model".
     */
    public void setTYPE(int TYPE) {
        this.TYPE = TYPE;
    }


    /**
     * The network print is queued first. The Bluetooth checkout slip follows only when the config
     * exists and isCheckOut is true, and that slip then triggers the kitchen slip itself, so
     * kitchen printing is not started here.
     */
    public void printOrderCheckoutOrder(final OrderRootBean orderRootBean, String printTiltle) {
        PrintTemplate printTemplate = new PrintTemplate();
        List<PrintMode> printModeList = printTemplate.CheckoutOrder(orderRootBean, printTiltle);
        printOrder(printModeList);
        // A null config means no Bluetooth printer is set up, and then only the network print is
        // attempted.
        PrinterConfig printerConfig = BluetoothPrintManager.getInstance().getPrinterConfig(context);
        if(printerConfig!=null && printerConfig.isCheckOut()) {
            printTemplateCheckoutOrder(orderRootBean);
        }
    }

    /**
     * mContext is used only to build the print modes, while the field context is used for the
     * Bluetooth config. Unlike the checkout path, the kitchen slip is started directly here, not
     * after another slip finishes.
     */
    public void printOrder(final OrderRootBean orderRootBean, Context mContext) {
        PrintTemplate printTemplate = new PrintTemplate();
        List<PrintMode> printModeList = printTemplate.Order(orderRootBean, mContext);
        printOrder(printModeList);
        PrinterConfig printerConfig = BluetoothPrintManager.getInstance().getPrinterConfig(context);
        if(printerConfig!=null && printerConfig.isKitchen()){
            printTemplateFormatKitchenOrder(orderRootBean);
        }
    }

    /**
     * The config must be non-null, because getPagerWidth is called on it without a check. The
     * width picks the template folder: a width value W gives
     * "/assets/printer_template_W/Report.vm". The caller's listener receives all print
     * notifications.
     */
    public void printReport(ReportPrintBean reportPrintBean, OnPrinterNotifyListener onPrinterNotifyListener) {
        PrinterConfig printerConfig = BluetoothPrintManager.getInstance().getPrinterConfig(context);
        String mFileName = "/assets/printer_template_" + printerConfig.getPagerWidth() + "/Report.vm";
        // "printBean" is the name the template uses to reach reportPrintBean.
        PrinterBean printerBean = BluetoothPrintManager.getInstance().
                getPrinterBean(context, mFileName,  "printBean", reportPrintBean, 1);
        BluetoothPrintManager.getInstance().
                setAutoOpenSettingActivity(true).
                setOnPrinterNotifyListener(onPrinterNotifyListener).
                print(context, printerBean);

    }



    /**
     * Builds the priced checkout bean and prints it with SettleAccountsOrder.vm from the folder
     * that matches the paper width.
     */
    public void printTemplateCheckoutOrder(final OrderRootBean orderRootBean) {

        final OrderPrinterBean orderPrinterBean=getOrderPrinterCheckoutOrder(orderRootBean);

        final PrinterConfig printerConfig = BluetoothPrintManager.getInstance().getPrinterConfig(context);

        final String mFileName ="/assets/printer_template_"+printerConfig.getPagerWidth()+ "/SettleAccountsOrder.vm";

        PrinterBean printerBean = BluetoothPrintManager.getInstance().
                getPrinterBean(context, mFileName, "printBean", orderPrinterBean, 1);
        // The anonymous listener reacts only to PRINT_FINISH, and any other message falls through
        // the switch unhandled.
        BluetoothPrintManager.getInstance().setAutoOpenSettingActivity(true).setOnPrinterNotifyListener(new OnPrinterNotifyListener() {
            @Override
            public void onPrinterNotify(NotifyMessage notifyMessage) {
                switch (notifyMessage){
                    case PRINT_FINISH:

                        // once the checkout slip is done, print the kitchen slip if enabled
                        PrinterConfig printerConfig = BluetoothPrintManager.getInstance().getPrinterConfig(context);
                        // The config is fetched again when the print finishes, so the isKitchen
                        // flag in force at that moment decides, not the one read before printing.
                        if(printerConfig!=null && printerConfig.isKitchen()) {
                            printTemplateFormatKitchenOrder(orderRootBean);
                        }

                        break;
                }
            }
        }).print(context, printerBean);



    }

    /**
     * Prints order.vm with the unpriced bean. Its listener does nothing on PRINT_FINISH, so the
     * kitchen slip ends any chain of slips.
     */
    public void printTemplateFormatKitchenOrder(final OrderRootBean orderRootBean) {


            final OrderPrinterBean orderPrinterBean=getOrderPrinterBean(orderRootBean);

            final PrinterConfig printerConfig = BluetoothPrintManager.getInstance().getPrinterConfig(context);

            final String mFileName ="/assets/printer_template_"+printerConfig.getPagerWidth()+"/order.vm";

            PrinterBean printerBean = BluetoothPrintManager.getInstance().
                    getPrinterBean(context, mFileName, "printBean", orderPrinterBean, 1);
            BluetoothPrintManager.getInstance().setAutoOpenSettingActivity(true).setOnPrinterNotifyListener(new OnPrinterNotifyListener() {
                @Override
                public void onPrinterNotify(NotifyMessage notifyMessage) {
                    switch (notifyMessage){
                        case PRINT_FINISH:


                            break;
                    }
                }
            }).print(context, printerBean);

    }


    /**
     * Builds the network print data with the current ip and a width taken from TYPE, then queues
     * it asynchronously. The outcome arrives later in onResult and onStateChanged, not as a return
     * value.
     */
    public void printOrder(List<PrintMode> printModeList) {
        int width;
        if (TYPE == 0) {
            width = 80;
        } else {
            width = 58;
        }
        CheckOutDataMaker checkOutDataMaker = new CheckOutDataMaker(context, ip, width, printModeList);
        // The data maker is built even when ip is empty, but nothing is queued in that case and no
        // callback fires.
        if (!StringUtils.isObjectEmpty(ip))
            executor.doPrinterRequestAsync(checkOutDataMaker);
    }
    /**
     * Gathers everything the checkout slip shows: number, time, cashier, order number, money
     * totals, priced items, table, payments, net discounts and consumer. FoodDetails and
     * PayDetails lists must be non-null, since their size is read without a check.
     */
    private OrderPrinterBean getOrderPrinterCheckoutOrder(OrderRootBean orderRootBean){
        OrderPrinterBean orderPrinterBean=new OrderPrinterBean();
        orderPrinterBean.setRemark(orderRootBean.getOrderExtra().getAllRemark());
        // No order number is set when turn is empty. Otherwise orderType 4 gets prefix "D" and
        // every other type gets "V", so turn "12" on type 4 prints "D12".
        if(StringUtils.isObjectNotEmpty(orderRootBean.getOrderExtra().getTurn())){

            if(orderRootBean.getOrder().getOrderType()==4){
                String takeNum ="D" + orderRootBean.getOrderExtra().getTurn();
                orderPrinterBean.setOrderNumber(takeNum);
            } else {
                String takeNum ="V" + orderRootBean.getOrderExtra().getTurn();
                orderPrinterBean.setOrderNumber(takeNum);
            }
        }
        orderPrinterBean.setOrderTime(orderRootBean.getOrder().getBusinessTime());
        orderPrinterBean.setOrderCashier(Constants.WAITER_NAME);
        orderPrinterBean.setOrderNo(orderRootBean.getOrder().getOrderNo());
        orderPrinterBean.setOrderMoney("￥"+orderRootBean.getOrder().getMoney());
        // The discount line sums the two amounts. Each parse is guarded separately, so an empty or
        // unparsable value counts as 0. For example, "5" and "abc" give 5.0, printed as "￥5.0".
        double preferentialMoney=0;
        double rebateMoney=0;
        try{
        if(!TextUtils.isEmpty(orderRootBean.getOrder().getPreferentialMoney()))
        preferentialMoney=Double.parseDouble(orderRootBean.getOrder().getPreferentialMoney());
    }catch (Exception e){}
        try{
            if(!TextUtils.isEmpty(orderRootBean.getOrder().getRebateMoney()))
                rebateMoney=Double.parseDouble(orderRootBean.getOrder().getRebateMoney());
        }catch (Exception e){}

        double money= preferentialMoney+rebateMoney;

        orderPrinterBean.setOrderPreferentialMoney("￥"+money);
        orderPrinterBean.setOrderRealMoney("￥"+orderRootBean.getOrder().getRealMoney());
        orderPrinterBean.setRemark(orderRootBean.getOrderExtra().getAllRemark());
        List<FoodDetails> foodDetails = orderRootBean.getFoodDetails();
        List<OrderPrinterBean.SkuItemBean> list=new ArrayList<>();

        // Sign 1 keeps the plain food name. Sign 2 appends the refund string in parentheses, and
        // any other sign value appends the give string, so an unknown sign is printed as given.
        for (int i = 0; i < foodDetails.size(); i++) {
            String foodName="";
            if (foodDetails.get(i).getSign() == 1) {
                foodName = foodDetails.get(i).getFoodName();
            } else if (foodDetails.get(i).getSign() == 2) {
                foodName = foodDetails.get(i).getFoodName() + "(" + context.getResources().getString(R.string.refound_food) + ")";
            } else {
                foodName = foodDetails.get(i).getFoodName() + "(" + context.getResources().getString(R.string.Give) + ")";
            }

            OrderPrinterBean.SkuItemBean skuItemBean=new OrderPrinterBean.SkuItemBean();
            skuItemBean.setSkuCount(StringUtils.TWOStr(foodDetails.get(i).getCount()));
            skuItemBean.setSkuName(foodName);
            skuItemBean.setSkuMoney(foodDetails.get(i).getFoodMoney());
            // The taste becomes the item remark with a label in front, and items without a taste
            // get no remark.
            if(StringUtils.isObjectNotEmpty(foodDetails.get(i).getTaste())){
                skuItemBean.setRemark("口味: "+foodDetails.get(i).getTaste());
            }
            list.add(skuItemBean);
        }

        orderPrinterBean.setSkuList(list);
        String tableNo=orderRootBean.getOrderExtra().getTableNo();
        // The table appears only when the table setting is on and tableNo is non-empty and not
        // "9999" or "9998"; otherwise the bean's tableNo stays unset.
        if(SettingStore.isShowTable()) {
            if (!TextUtils.isEmpty(tableNo) && !tableNo.equals("9999")&& !tableNo.equals("9998")) {
                orderPrinterBean.setTableNo(tableNo);
            }
        }
        List<OrderPrinterBean.PayItemBean> payItemBeanList=new ArrayList<>();
        List<PayDetails> payDetailList=orderRootBean.getPayDetails();
        for(int i=0;i<payDetailList.size();i++){
            PayDetails payDetails=payDetailList.get(i);
            // A payment is listed only when both its name and its amount are non-empty. Member
            // payments print a fixed label in place of their own pay name, with the same amount.
            if(!TextUtils.isEmpty(payDetails.getPayName())&&!TextUtils.isEmpty(payDetails.getPayMoney())){
                if (payDetails.getPayMode() == CodeConstant.PAY_TYPE_MEMBER) {
                    payItemBeanList.add(new OrderPrinterBean.PayItemBean("会员余额支付",payDetails.getPayMoney()));
                }else {
                    payItemBeanList.add(new OrderPrinterBean.PayItemBean(payDetails.getPayName(),payDetails.getPayMoney()));
                }
            }
        }

        orderPrinterBean.setPayList(payItemBeanList);
        // Net discounts are set only when the list is non-null and non-empty, so an empty list
        // leaves the field unset on the bean.
        if(orderRootBean.getNetDiscounts()!=null&& orderRootBean.getNetDiscounts().size()>0){
            orderPrinterBean.setNetDiscounts(orderRootBean.getNetDiscounts());
        }
        // The consumer line needs both name and phone. They are joined with a comma and passed
        // into the R.string.consumer format.
        if(!TextUtils.isEmpty(orderRootBean.getOrderExtra().getConsumerName())&&!TextUtils.isEmpty(orderRootBean.getOrderExtra().getConsumerPhone())) {
                orderPrinterBean.setConsumer(context.getString(R.string.consumer,orderRootBean.getOrderExtra().getConsumerName()+","+orderRootBean.getOrderExtra().getConsumerPhone()));
        }
        
        return orderPrinterBean;
    }

    /**
     * Builds the kitchen bean with the same order number, item naming, taste remark and table
     * rules as the checkout bean. It leaves out item money, totals, time, cashier, payments,
     * discounts and consumer.
     */
    private OrderPrinterBean getOrderPrinterBean(OrderRootBean orderRootBean){
        OrderPrinterBean orderPrinterBean=new OrderPrinterBean();
        orderPrinterBean.setRemark(orderRootBean.getOrderExtra().getAllRemark());
        if(StringUtils.isObjectNotEmpty(orderRootBean.getOrderExtra().getTurn())){
            if(orderRootBean.getOrder().getOrderType()==4){
                String takeNum ="D" + orderRootBean.getOrderExtra().getTurn();
                orderPrinterBean.setOrderNumber(takeNum);
            } else {
                String takeNum ="V" + orderRootBean.getOrderExtra().getTurn();
                orderPrinterBean.setOrderNumber(takeNum);
            }
        }

        orderPrinterBean.setRemark(orderRootBean.getOrderExtra().getAllRemark());
        List<FoodDetails> foodDetails = orderRootBean.getFoodDetails();
        List<OrderPrinterBean.SkuItemBean> list=new ArrayList<>();

        for (int i = 0; i < foodDetails.size(); i++) {
            String foodName="";
            if (foodDetails.get(i).getSign() == 1) {
                foodName = foodDetails.get(i).getFoodName();
            } else if (foodDetails.get(i).getSign() == 2) {
                foodName = foodDetails.get(i).getFoodName() + "(" + context.getResources().getString(R.string.refound_food) + ")";
            } else {
                foodName = foodDetails.get(i).getFoodName() + "(" + context.getResources().getString(R.string.Give) + ")";
            }

            OrderPrinterBean.SkuItemBean skuItemBean=new OrderPrinterBean.SkuItemBean();
            skuItemBean.setSkuCount(StringUtils.TWOStr(foodDetails.get(i).getCount()));
            skuItemBean.setSkuName(foodName);
            if(StringUtils.isObjectNotEmpty(foodDetails.get(i).getTaste())){
                skuItemBean.setRemark("口味: "+foodDetails.get(i).getTaste());
            }
            list.add(skuItemBean);
        }

        orderPrinterBean.setSkuList(list);
        String tableNo=orderRootBean.getOrderExtra().getTableNo();

        if(SettingStore.isShowTable()) {
            if (!TextUtils.isEmpty(tableNo) && !tableNo.equals("9999")&& !tableNo.equals("9998")) {
                orderPrinterBean.setTableNo(tableNo);
            }
        }
        return orderPrinterBean;
    }
    /**
     * The executor's result codes handled here are 0 and -1 to -5, and any other code is ignored.
     * Only -2 is shown to the user, as a toast; the other codes are only logged under tag "STATE".
     */
    @Override
    public void onResult(int errorCode) {
        switch (errorCode) {
            case -1:
                Log.i("STATE",context.getResources().getString(R.string.printer_result_message_2));
                break;
            case -2:
                ToastUtil.show("wifi打印机连接失败~");
                break;
            case -3:
                Log.i("STATE",context.getResources().getString(R.string.printer_result_message_4));

                break;
            case -4:
                Log.i("STATE",context.getResources().getString(R.string.printer_result_message_5));

                break;
            case -5:
                Log.i("STATE",context.getResources().getString(R.string.printer_result_message_6));

                break;
            case 0:
                // On code 0 the executor's socket is closed before the message is logged.
                executor.closeSocket();
                Log.i("STATE",context.getResources().getString(R.string.printer_result_message_1));
                break;
        }
    }
    @Override
    public void onStateChanged(int state) {
        switch (state) {
            case 0:
                Log.i("STATE",context.getResources().getString(R.string.printer_test_message_1));
                break;
            case 1:
                Log.i("STATE",context.getResources().getString(R.string.printer_test_message_2));

                break;
            case 2:
                Log.i("STATE",context.getResources().getString(R.string.printer_test_message_3));

                break;
            case 3:
                Log.i("STATE",context.getResources().getString(R.string.printer_test_message_4));

                break;
            case 4:
                Log.i("STATE",context.getResources().getString(R.string.printer_test_message_5));

                break;
        }
    }

}
