/*
 * Runs the checkout screen for one order: it reads the order and its total from the launching
 * intent, lists the pay modes stored in the local database, and lets the user type an amount to
 * subtract from the total. The settle button sends WeChat and Alipay payments to QrCodeActivity,
 * whose result comes back through onActivityResult; other pay modes are confirmed in a dialog.
 * Both paths end in setOrder, which attaches a payment record, numbers the order, prints according
 * to settings, submits the order, broadcasts "successPay" and closes the screen. The text watcher
 * writes change, and the click handlers read change, realMoney, totalMoney and otherPay.
 */
package com.norvolia.server.neweserver.activity.collect;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.norvolia.Constants;
import com.norvolia.server.neweserver.BaseActivity;
import com.norvolia.server.neweserver.R;
import com.norvolia.server.neweserver.activity.collectmoney.QrCodeActivity;
import com.norvolia.server.neweserver.activity.order.helper.OrderHelper;
import com.norvolia.server.neweserver.activity.order.orderbean.OrderRootBean;
import com.norvolia.server.neweserver.activity.order.orderbean.PayDetails;
import com.norvolia.server.neweserver.adapter.PayAdapter;
import com.norvolia.server.neweserver.bean.PayMode;
import com.norvolia.server.neweserver.corebean.helper.FlowNumberHelper;
import com.norvolia.server.neweserver.db.dbutils.GreenDaoUtils;
import com.norvolia.CodeConstant;
import com.norvolia.server.neweserver.printer.POSPrintHelper;
import com.norvolia.server.neweserver.printmode.helper.PrintTemplateHelper;
import com.norvolia.server.neweserver.store.SettingStore;
import com.norvolia.server.neweserver.util.DateUtil;
import com.norvolia.server.neweserver.util.MathUtil;
import com.norvolia.server.neweserver.view.PayMethodDialog;
import com.norvolia.server.neweserver.view.SearchVipCardDialog;
import com.norvolia.server.neweserver.view.TextProgressDialog;
import com.norvolia.server.neweserver.wifiprint.data.PrintData;
import com.norvolia.utils.SharedPreferencesUtil;
import com.norvolia.utils.StringUtils;
import com.norvolia.utils.ToastUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class CashierActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.back)
    LinearLayout back;
    @BindView(R.id.title_text)
    TextView titleText;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tv_order_collect_money)
    TextView tvOrderCollectMoney;
    @BindView(R.id.et_change_money)
    EditText etChangeMoney;
    @BindView(R.id.lv_order_discount)
    ListView lvOrderDiscount;
    @BindView(R.id.rl_refound_change)
    RelativeLayout rlRefoundChange;
    @BindView(R.id.tv_order_collect_money_maling)
    TextView tvOrderCollectMoneyMaling;
    /**
     * Row positions in the ListView match indices in this list, which is what the item-click
     * handler relies on to find the chosen pay mode.
     */
    List<PayMode> disCountList = new ArrayList<>();
    PayAdapter discountAdapter;
    /**
     * Amount typed into etChangeMoney, kept as text; it is reset to "0" when the field is empty,
     * cannot be parsed, or would leave nothing to pay.
     */
    String change = "0";
    String realMoney = "0";  //扣除折扣后的钱
    String totalMoney = "0"; //明细价格
    /**
     * Request code for the QR payment screen; REQUESTCODE2 marks a result that also carries a
     * replacement order bean, and both are handled in onActivityResult.
     */
    private static final int REQUESTCODE = 1;
    private static final int REQUESTCODE2 = 100;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Android only accepts window features requested before setContentView, so this call must
        // stay above it.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_cashier);
        ButterKnife.bind(this);
        Intent intent = getIntent();
        if (intent != null) {
            // The total arrives as the "money" extra, and the order number is taken from the
            // serialized order bean.
            totalMoney = intent.getStringExtra("money");
            orderRootBean = (OrderRootBean) intent.getSerializableExtra("orderRootBean");
            orderNo = orderRootBean.getOrder().getOrderNo();
        } else {
            // With no intent, the order number is built from the stored store code instead.
            String storeCode = SharedPreferencesUtil.getData(Constants.STORE_CODE_STR, "");
            orderNo = OrderHelper.getorderNo(storeCode);
        }
        mPrintTemplateHelper = new PrintTemplateHelper(this);
        // Nothing in this class assigns realMoney after this point, so realMoney minus change and
        // totalMoney minus change give the same amount.
        realMoney = totalMoney;
        tvOrderCollectMoney.setText("￥" + realMoney);
        back.setVisibility(View.VISIBLE);
        back.setOnClickListener(this);
        titleText.setText("订单结算");
        setSupportActionBar(toolbar);
        // When there is at least one pay mode, the first is preselected so otherPay is set; an
        // empty table leaves otherPay null, and the settle button then shows a toast instead of
        // ordering.
        disCountList = GreenDaoUtils.getInstance().getSession(this).getPayModeDao().queryBuilder().list();
        if (disCountList.size() > 0) {
            disCountList.get(0).setCheck(true);
            otherPay = disCountList.get(0);
        }
        discountAdapter = new PayAdapter(this, disCountList);
        lvOrderDiscount.setAdapter(discountAdapter);

        // The watcher field is initialized when the object is constructed, so it already exists
        // here even though it is declared further down.
        etChangeMoney.addTextChangedListener(watcher);

        lvOrderDiscount.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Every row is unchecked before the tapped one is checked, so at most one pay mode
                // is marked; notifyDataSetChanged then redraws the check marks.
                for (int i=0;i<disCountList.size();i++){
                    disCountList.get(i).setCheck(false);
                }
                disCountList.get(position).setCheck(true);
                otherPay = disCountList.get(position);
                discountAdapter.notifyDataSetChanged();
            }
        });
        // setOrder uses this helper to draw the order's turn number, so it has to be created
        // before any payment can finish.
        flowNumberHelper = new FlowNumberHelper(this);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.back:
                finish();
                break;
        }
    }



    String orderNo;
    PayMode otherPay;
    OrderRootBean orderRootBean;

    /**
     * Recomputes the amount-due label from totalMoney each time the typed amount changes.
     */
    private TextWatcher watcher = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            String afterMoney = s.toString();
            // An empty field means no discount. The label shows the full amount again.
            if (StringUtils.isObjectEmpty(afterMoney)) {
                change = "0";
                tvOrderCollectMoney.setText("￥" + realMoney);
            } else {
                change = afterMoney;
                double money;
                try {
                    // Text such as "." or "-" throws here; the catch resets the amount and shows
                    // the full total again.
                    money = Double.parseDouble(totalMoney) - Double.parseDouble(change);
                } catch (NumberFormatException e) {
                    change = "0";
                    tvOrderCollectMoney.setText("￥" + realMoney);
                    return;
                }
                // Strictly positive only: with a total of 30, typing 30 gives 0, so change goes
                // back to "0" and the label shows ￥30 again.
                if (money > 0) {
                    // The double is shown as it is, so a total of 50 with 8 typed appears as
                    // ￥42.0.
                    tvOrderCollectMoney.setText("￥" + money);
                } else {
                    change = "0";
                    tvOrderCollectMoney.setText("￥" + realMoney);

                }
            }
        }

    };



    @OnClick({R.id.tv_order_collect_money_maling, R.id.llMemeberPay, R.id.llNetPay, R.id.llCommon})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_order_collect_money_maling:
                // The amounts are written to the order before the pay mode is checked, so they are
                // stored even when the toast below stops the checkout.
                orderRootBean.getOrder().setPreferentialMoney(change);
                orderRootBean.getOrder().setMoney(totalMoney);
                orderRootBean.getOrder().setRealMoney(MathUtil.sub(realMoney, change));
                if (otherPay == null) {
                    Toast.makeText(this,"未选择支付方式，不能下单~",Toast.LENGTH_SHORT).show();
                } else {
                    // The WeChat and Alipay branches differ only in the payMethod extra and the
                    // toast text; the amount passed on is realMoney minus change.
                    if (otherPay.getPayModeId() == CodeConstant.PAY_TYPE_WX) {
                        // Because the watcher only keeps a change that leaves a positive amount,
                        // this check fails only when the total itself is zero or less.
                        if (Double.parseDouble(MathUtil.sub(realMoney, change)) > 0) {
                            Intent intent = new Intent();
                            intent.putExtra("collectMoneys", "" + MathUtil.sub(realMoney, change));
                            intent.putExtra("settleOrdersID", orderNo);
                            intent.putExtra("payMethod", CodeConstant.PAY_TYPE_WX);
                            intent.setClass(getContext(), QrCodeActivity.class);
                            startActivityForResult(intent, REQUESTCODE);
                        } else {
                            ToastUtil.show("微信收款不能为0~");
                            return;
                        }
                    } else if (otherPay.getPayModeId() == CodeConstant.PAY_TYPE_ALIPAY) {
                        if (Double.parseDouble(MathUtil.sub(realMoney, change)) > 0) {
                            Intent intent = new Intent();
                            intent.putExtra("collectMoneys", "" + MathUtil.sub(realMoney, change));
                            intent.putExtra("settleOrdersID", orderNo);
                            intent.putExtra("payMethod", CodeConstant.PAY_TYPE_ALIPAY);
                            intent.setClass(getContext(), QrCodeActivity.class);
                            startActivityForResult(intent, REQUESTCODE);
                        } else {
                            ToastUtil.show("支付宝收款不能为0~");
                            return;
                        }
                    } else {
                        // For any other pay mode the order is placed only after the user confirms
                        // with OK, and it gets an empty pay sign.
                        final TextProgressDialog textProgressDialog = new TextProgressDialog(this, "", "确定已完成收款?");
                        textProgressDialog.show();
                        textProgressDialog.showCancel_btn();
                        textProgressDialog.getOk_button().setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                textProgressDialog.dismiss();
                                setOrder("",otherPay.getPayModeId());
                            }
                        });
                    }
                }
                break;
            case R.id.llMemeberPay:
                // This branch hands the order bean to the member-card dialog without writing the
                // amount fields first.
                SearchVipCardDialog searchVipCardDialog = new SearchVipCardDialog(this, orderRootBean);
                searchVipCardDialog.show();
                break;
            case R.id.llNetPay:
                // The net-pay dialog receives the discounted amount as a double, together with
                // this order number; the order records the same discount.
                orderRootBean.getOrder().setPreferentialMoney(change);
                orderRootBean.getOrder().setMoney(totalMoney);
                orderRootBean.getOrder().setRealMoney(MathUtil.sub(realMoney, change));
                PayMethodDialog payMethodDialog = new PayMethodDialog(this,Double.parseDouble(MathUtil.sub(realMoney, change)),orderNo);
                payMethodDialog.show();
                break;
            case R.id.llCommon:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 2 completes the order; any other result leaves the screen open and the
        // order unsubmitted.
        if (resultCode == 2) {
            if (requestCode == REQUESTCODE) {
                //返回的支付结果吗
                String SettleOrdersCode = data.getStringExtra("SettleOrdersCode");
                // If the result has no payMethod extra, the payment is recorded with mode 0.
                int payMode = data.getIntExtra("payMethod", 0);
                setOrder(SettleOrdersCode, payMode);
            }else if (requestCode == REQUESTCODE2){
                // The returned bean replaces the current order before it is submitted with pay
                // mode 4.
                OrderRootBean orderRootBean2 = (OrderRootBean) data.getSerializableExtra("orderRootBean");
                String settleOrdersCode = data.getStringExtra("SettleOrdersCode");
                orderRootBean = orderRootBean2;
                setOrder(settleOrdersCode,4);
            }

        }
    }

    /**
     * Builds one PayDetails for the order's real money, puts it in a new single-item list that
     * replaces the order's payment details, and sets the order state to 0.
     */
    public void setOrder(String paySign, int payMode) {
        PayDetails payDetails = new PayDetails();
        payDetails.setPayMode(payMode);
        payDetails.setPayMoney(orderRootBean.getOrder().getRealMoney());
        payDetails.setPaySign(paySign);
        payDetails.setPayTime(DateUtil.getDateTimeFormat(new Date()));
        List<PayDetails> payDetails1 = new ArrayList<>();
        payDetails1.add(payDetails);
        orderRootBean.getOrder().setOrderState(0);
        orderRootBean.setPayDetails(payDetails1);
        // initOrderNO returns the bean used from here on, so the turn number below is written onto
        // that returned object.
        orderRootBean = OrderHelper.initOrderNO(orderRootBean,orderNo);
        // insert() returns the turn number as text; if it is not a whole number, Integer.parseInt
        // throws.
        orderRootBean.getOrderExtra().setTurn(Integer.parseInt(flowNumberHelper.insert()));

        // The print setting prints to the POS printer and also sends checkout and kitchen tickets
        // to the network printers; the food setting adds a separate POS kitchen print, so with
        // both enabled the kitchen ticket is printed twice.
        if (SettingStore.isPrint()) {
            POSPrintHelper.printOrder(orderRootBean);
            printOrder(orderRootBean);
            printFoodOrder(orderRootBean);
        }
        if (SettingStore.isPrintFood()) {
            POSPrintHelper.printFoodOrder(orderRootBean);
        }
        // The order is submitted after printing, and the broadcast is sent only after submitting,
        // just before the screen closes.
        OrderHelper.SubmitOrderRootBean(orderRootBean);
        Intent intent = new Intent("successPay");
        sendBroadcast(intent);
        finish();
    }

    /**
     * Prints the kitchen ticket to the address and model stored under "kitchenIp" and
     * "kitchenModel".
     */
    public void printFoodOrder(OrderRootBean orderRootBean) {
        String ip = (String) SharedPreferencesUtil.getData("kitchenIp", "");
        int model = (int) SharedPreferencesUtil.getData("kitchenModel", 0);
        // The print helper is shared with printOrder, so the address and printer type are set
        // again on each call; otherwise the kitchen ticket would go to whichever printer was
        // configured last.
        mPrintTemplateHelper.setIp(ip);
        mPrintTemplateHelper.setTYPE(model);
        mPrintTemplateHelper.printOrder(orderRootBean, this);
    }

    /**
     * Prints the checkout bill to the printer stored under "Ip" and "model", using the same shared
     * helper.
     */
    public void printOrder(OrderRootBean orderRootBean) {
        String ip = (String) SharedPreferencesUtil.getData("Ip", "");
        int model = (int) SharedPreferencesUtil.getData("model", 0);
        mPrintTemplateHelper.setIp(ip);
        mPrintTemplateHelper.setTYPE(model);
        mPrintTemplateHelper.printOrderCheckoutOrder(orderRootBean, "结账单");
    }

    /**
     * Created in onCreate and shared by both network print methods.
     */
    private PrintTemplateHelper mPrintTemplateHelper;
    private FlowNumberHelper flowNumberHelper;
    private PrintData maker;

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
