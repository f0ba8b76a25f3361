/*
 * Shows a QR code for the amount passed in by the caller, then polls the server until it reports
 * the order paid. onCreate reads the amount, pay method and order id from the Intent, picks Alipay
 * or WeChat and asks mNetPayPersenterCompl for a code. getPaySuccess draws the returned string as
 * a QR bitmap and starts a timer that checks the pay status every five seconds. A successful
 * status hands the order number back to the caller and closes the screen. onStop cancels the
 * timer, so polling ends once the screen stops.
 */
package com.norvolia.server.neweserver.activity.collectmoney;

import android.arch.lifecycle.Lifecycle;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.bingoogolapple.qrcode.core.BGAQRCodeUtil;
import cn.bingoogolapple.qrcode.zxing.QRCodeEncoder;

import com.alibaba.fastjson.JSONObject;
import com.norvolia.server.neweserver.BaseActivity;
import com.norvolia.server.neweserver.R;
import com.norvolia.server.neweserver.activity.collectmoney.persenter.NetPayPersenterCompl;
import com.norvolia.server.neweserver.activity.collectmoney.view.IPayQrCodeDateView;
import com.norvolia.server.neweserver.activity.collectmoney.view.IPayStatusDateView;
import com.norvolia.CodeConstant;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 支付宝，微信 二维码收款界面
 */
public class QrCodeActivity extends BaseActivity implements View.OnClickListener, IPayQrCodeDateView, IPayStatusDateView {

    /**
     * Amount string from the Intent, shown on screen and sent unchanged as the price in the QR
     * request.
     */
    String collectMoneys;
    Intent intent;
    /**
     * 2 selects Alipay; any other value, including the default 0 when the extra is absent, selects
     * WeChat.
     */
    int payMethod = 0;
    /**
     * Order id from the Intent, used for the QR request and for every status poll; getStringExtra
     * replaces the empty default with null if the extra is missing.
     */
    String settleOrdersID = "";

    NetPayPersenterCompl mNetPayPersenterCompl;

    /**
     * One Timer and one task serve the whole screen; once onStop cancels the Timer, it cannot
     * schedule again.
     */
    Timer timer = new Timer();

    /**
     * Runs on the Timer's background thread, not the UI thread, and only starts a status request.
     */
    TimerTask task = new TimerTask() {
        @Override
        public void run() {
            fetchPayStatus();
        }
    };

    @BindView(R.id.back)
    LinearLayout back;
    @BindView(R.id.title_text)
    TextView titleText;
    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.tv_collect_money_qr_code)
    TextView tvCollectMoneyQrCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, or Android rejects the window feature.
        requestWindowFeature(Window.FEATURE_NO_TITLE); // 去掉标题栏
        setContentView(R.layout.activity_qr_code);
        // The @BindView fields, including imgPaymethodIcon and ivQrcode declared further down,
        // stay null until this runs, so it must follow setContentView and precede initView.
        ButterKnife.bind(this);

        intent = getIntent();
        collectMoneys = intent.getStringExtra("collectMoneys");
        payMethod = intent.getIntExtra("payMethod", 0);
        settleOrdersID = intent.getStringExtra("settleOrdersID");

        tvCollectMoneyQrCode.setText(collectMoneys);

        mNetPayPersenterCompl = new NetPayPersenterCompl(this, this, this);

        initView();

        // Example: payMethod 2 shows the Alipay icon and sends ORDER_PAY_TYPE_ALIPAY as a string;
        // payMethod 0 or 1 falls through to WeChat.
        if (payMethod == 2) {
            imgPaymethodIcon.setImageResource(R.mipmap.ali_icon);
            collectMoney(collectMoneys, CodeConstant.ORDER_PAY_TYPE_ALIPAY + "");
        } else {
            imgPaymethodIcon.setImageResource(R.mipmap.wechat_icon);
            collectMoney(collectMoneys, CodeConstant.ORDER_PAY_TYPE_WX + "");
        }

    }

    @BindView(R.id.img_paymethod_icon)
    ImageView imgPaymethodIcon;

    public void initView() {
        titleText.setText("");
        back.setVisibility(View.VISIBLE);
        back.setOnClickListener(this);
        setSupportActionBar(toolbar);
    }

    /**
     * Encodes off the UI thread at 150 dp converted to pixels; only onPostExecute, which runs on
     * the UI thread, touches the ImageView, and a null bitmap gives just a failure toast.
     */
    private void createQRCode(final String code) {
        new AsyncTask<Void, Void, Bitmap>() {
            @Override
            protected Bitmap doInBackground(Void... params) {
                return QRCodeEncoder.syncEncodeQRCode(code, BGAQRCodeUtil.dp2px(QrCodeActivity.this, 150));
            }

            @Override
            protected void onPostExecute(Bitmap bitmap) {
                if (bitmap != null) {
                    ivQrcode.setImageBitmap(bitmap);
                } else {
                    Toast.makeText(QrCodeActivity.this, "生成二维码失败", Toast.LENGTH_SHORT).show();
                }
            }
        }.execute();
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
        timer.cancel();//停止定时查询支付状态的任务
    }

    /**
     * payType is compared as text, so callers append + "" to the constant; any value other than
     * the Alipay one goes to WeChat.
     */
    public void collectMoney(String collectMoney, String payType) {
        if (payType.equals(CodeConstant.ORDER_PAY_TYPE_ALIPAY + "")) {//支付宝三方支付
            mNetPayPersenterCompl.fetchAlipayPayQrCode(collectMoney, settleOrdersID);
        } else {//微信支付
            mNetPayPersenterCompl.fetchWechatPayQrCode(collectMoney, settleOrdersID);
        }
    }

    private void fetchPayStatus() {
        mNetPayPersenterCompl.fetchPayStatus(settleOrdersID);
    }

    @BindView(R.id.iv_qrcode)
    ImageView ivQrcode;

    /**
     * Lets the cashier trigger one status check at once, outside the timer's schedule.
     */
    @OnClick(R.id.bt_pay_wasiter_close)
    public void onViewClicked() {
        fetchPayStatus();
    }

    @Override
    public void getPaySuccess(String code) {
        // code is the codeUrl returned by the server. The first poll runs immediately, with no
        // delay; none starts once the screen has stopped, as onStop has cancelled the timer.
        createQRCode(code);
        if (getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
            timer.schedule(task, 0, 5000);//每隔5秒钟查询支付状态
        }
    }

    @Override
    public void getPayErro(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * payOrderNum goes back with resultCode 2 and payMethod; finishing then stops the timer
     * through onStop.
     */
    @Override
    public void getPayStatusSuccess(Object result) {
        JSONObject payOrder = (JSONObject) result;
        final String payOrderNum = payOrder.getString("payOrderNum");//总流水号

        Toast.makeText(this, "已支付成功", Toast.LENGTH_SHORT).show();
        Intent intent = new Intent();
        intent.putExtra("SettleOrdersCode", payOrderNum);
        intent.putExtra("payMethod", payMethod);
        setResult(2, intent);
        finish();
    }

    @Override
    public void getPayStatusErro(String msg) {
        // The timer is left running, so the next poll still comes on schedule.
        Toast.makeText(QrCodeActivity.this, msg, Toast.LENGTH_SHORT).show();
    }

}
