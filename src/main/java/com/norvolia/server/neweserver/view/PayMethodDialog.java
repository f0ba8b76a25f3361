/*
 * Bottom panel for choosing how to collect payment for one order. The constructor keeps the host
 * activity, the amount and the order number. onCreate binds the views, anchors the transparent
 * window to the bottom with the MyDialogAnimationCenter animation, and sizes the content to the
 * full screen width and a third of its height. onViewClicked builds one Intent with the amount as
 * text and the order number. For the four QR and scan choices it dismisses itself and starts
 * QrCodeActivity or ScanActivity for a result, request code 1, on the host. Cash instead asks for
 * confirmation and reports straight to the host.
 */
package com.norvolia.server.neweserver.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.norvolia.server.neweserver.R;
import com.norvolia.server.neweserver.activity.collect.CashierActivity;
import com.norvolia.server.neweserver.activity.collectmoney.QrCodeActivity;
import com.norvolia.server.neweserver.activity.collectmoney.ScanActivity;
import com.norvolia.CodeConstant;

public class PayMethodDialog extends Dialog implements View.OnClickListener{
    /**
     * Host screen: results of the started payment screens return to it, and the cash branch casts
     * it to CashierActivity.
     */
    Activity mOrderActivity;
    @BindView(R.id.ll_wechat_pay_method)
    LinearLayout llWechatPayMethod;

    @BindView(R.id.ll_scan_pay_method)
    LinearLayout llScanPayMethod;

    @BindView(R.id.ll_ali_pay_method)
    LinearLayout llAliPayMethod;

    @BindView(R.id.ll_money_pay_method)
    LinearLayout llMoneyPayMethod;

    @BindView(R.id.tv_close_pay_method_dialog)
    TextView tvClosePayMethodDialog;

    @BindView(R.id.rl_selecte_pacage)
    RelativeLayout rlSelectePacage;

    /**
     * Amount to collect; it is sent as Java's double-to-text form, so 20 arrives as "20.0" and
     * 25.5 as "25.5".
     */
    double collectMoneys;
    String orderNo="";
    public PayMethodDialog(Activity context, double collectMoneys, String orderNo) {
        super(context);
        setCanceledOnTouchOutside(true);
        mOrderActivity = context;
        this.collectMoneys = collectMoneys;
        this.orderNo = orderNo;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A window feature must be requested before content is added, so this has to stay ahead of
        // setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.pay_method_dialog);
        ButterKnife.bind(this);
        Window dialogWindow = this.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        dialogWindow.setAttributes(lp);
        dialogWindow.setBackgroundDrawable(new ColorDrawable(0));
        WindowManager.LayoutParams params = dialogWindow.getAttributes();
        params.windowAnimations = R.style.MyDialogAnimationCenter;
        params.gravity = Gravity.BOTTOM;
        Display display = getWindow().getWindowManager().getDefaultDisplay(); //为获取屏幕宽、高
        DisplayMetrics dm = new DisplayMetrics();
        display.getMetrics(dm);
        ViewGroup.LayoutParams layoutparams = rlSelectePacage.getLayoutParams();
        //屏幕高度的三分之一
        layoutparams.height = (dm.heightPixels) * 1 / 3;
        layoutparams.width=dm.widthPixels;
        rlSelectePacage.setLayoutParams(layoutparams);
    }

    @Override
    public void onClick(View v) {
        v.getId();
    }

    @OnClick({R.id.ll_wechat_pay_method, R.id.ll_scan_pay_method, R.id.ll_ali_pay_method, R.id.ll_money_pay_method,R.id.ll_scan_ali_pay_method, R.id.tv_close_pay_method_dialog})
    public void onViewClicked(View view) {
        Intent intent=new Intent();
        // Both extras go into every branch's Intent; the close button discards it unused.
        intent.putExtra("collectMoneys",collectMoneys+"");
        intent.putExtra("settleOrdersID",orderNo);
        // The QR rows open QrCodeActivity and the two scan rows open ScanActivity; the payMethod
        // extra tells the target which wallet, WeChat or Alipay, is meant.
        switch (view.getId()) {
            case R.id.ll_wechat_pay_method://微信
                // The panel is closed before the next screen starts, so it is not left behind when
                // the result comes back.
                dismiss();
                intent.putExtra("payMethod", CodeConstant.PAY_TYPE_WX);
                intent.setClass(getContext(),QrCodeActivity.class);
                // Started on the host activity, not on this dialog, so onActivityResult of the
                // host receives request code 1.
                mOrderActivity.startActivityForResult(intent,REQUESTCODE);
                break;
            case R.id.ll_scan_ali_pay_method://扫一扫支付寶
                dismiss();
                intent.putExtra("payMethod", CodeConstant.PAY_TYPE_ALIPAY);
                intent.setClass(getContext(),ScanActivity.class);
                mOrderActivity.startActivityForResult(intent,REQUESTCODE);
                break;
            case R.id.ll_scan_pay_method://扫一扫支付
                dismiss();
                intent.putExtra("payMethod", CodeConstant.PAY_TYPE_WX);
                intent.setClass(getContext(),ScanActivity.class);
                mOrderActivity.startActivityForResult(intent,REQUESTCODE);
                break;
            case R.id.ll_ali_pay_method://支付宝
                dismiss();
                intent.putExtra("payMethod", CodeConstant.PAY_TYPE_ALIPAY);
                intent.setClass(getContext(),QrCodeActivity.class);
                mOrderActivity.startActivityForResult(intent,REQUESTCODE);
                break;
            case R.id.ll_money_pay_method://现金
                // Cash opens no other screen. Confirming closes both dialogs and records the order
                // on the host cashier screen as paid in cash.
                TextProgressDialog textProgressDialog = new TextProgressDialog(mOrderActivity, "", "确定已完成现金收款?");
                textProgressDialog.show();
                textProgressDialog.showCancel_btn();
                textProgressDialog.getOk_button().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        textProgressDialog.dismiss();
                        // Confirming closes the question first and then this panel, before the
                        // host records the cash payment.
                        dismiss();
                        ((CashierActivity) mOrderActivity).setOrder("", CodeConstant.PAY_TYPE_XJ);
                    }
                });
                break;
            case R.id.tv_close_pay_method_dialog:
                dismiss();
                break;
        }
    }

    /**
     * Shared by all four result-returning choices, so the host tells them apart only by the extras
     * or the result data, not by this code.
     */
    private static final int REQUESTCODE = 1;


}
