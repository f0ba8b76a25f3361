/*
 * Scans the customer's payment code with the rear camera and charges the amount passed in by the
 * caller through WeChat or Alipay. onStart opens the camera and starts decoding, and a decoded
 * code stops decoding and goes to mNetPayPersenterCompl with the amount and order id.
 * getPaySuccess then polls the pay status every ten seconds on a fresh Timer. A successful status
 * hands the order number back to the caller and closes the screen. A payment error restarts
 * decoding so the code can be scanned again, and onStop releases the camera and cancels polling.
 */
package com.norvolia.server.neweserver.activity.collectmoney;

import android.content.Intent;
import android.os.Bundle;
import android.os.Vibrator;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.bingoogolapple.qrcode.core.QRCodeView;
import cn.bingoogolapple.qrcode.zxing.ZXingView;

import com.alibaba.fastjson.JSONObject;
import com.norvolia.server.neweserver.BaseActivity;
import com.norvolia.server.neweserver.R;
import com.norvolia.server.neweserver.activity.collectmoney.persenter.NetPayPersenterCompl;
import com.norvolia.server.neweserver.activity.collectmoney.view.IPayDateView;
import com.norvolia.server.neweserver.activity.collectmoney.view.IPayStatusDateView;
import com.norvolia.CodeConstant;
import com.norvolia.utils.StringUtils;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 微信，支付宝 付款码支付的
 */
public class ScanActivity extends BaseActivity implements QRCodeView.Delegate, IPayDateView, IPayStatusDateView {
    private static final String TAG = ScanActivity.class.getSimpleName();

    /**
     * Declared as QRCodeView but found as a ZXingView; every scanning call goes through this
     * field.
     */
    private QRCodeView mQRCodeView;
    @BindView(R.id.back)
    LinearLayout back;
    @BindView(R.id.title_text)
    TextView titleText;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tv_collect_money)
    TextView tvCollectMoney;

    String collectMoneys;
    Intent intent;
    NetPayPersenterCompl mNetPayPersenterCompl;
    String settleOrdersID = "";
    /**
     * Compared with CodeConstant.PAY_TYPE_WX in collectMoney; the default is 0 when the extra is
     * absent.
     */
    int payMethod = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test_scan);

        intent = getIntent();
        collectMoneys = intent.getStringExtra("collectMoneys");
        settleOrdersID = intent.getStringExtra("settleOrdersID");
        payMethod = intent.getIntExtra("payMethod", 0);

        mQRCodeView = (ZXingView) findViewById(R.id.zxingview);
        mQRCodeView.setDelegate(this);
        // Must run before back, titleText, toolbar and tvCollectMoney are used below, since they
        // stay null until bound.
        ButterKnife.bind(this);

        mNetPayPersenterCompl = new NetPayPersenterCompl(this, this, this);

        back.setVisibility(View.VISIBLE);
        titleText.setText("扫码");
        setSupportActionBar(toolbar);
        // The amount is shown with a yuan sign, while the raw string from the Intent is what gets
        // sent to the server.
        tvCollectMoney.setText("￥" + collectMoneys);
    }

    /**
     * After cancel() in onStop this Timer cannot schedule again, and the task below can be
     * scheduled only once, so getPaySuccess starts polling on a new Timer with a new task.
     */
    Timer timer = new Timer();
    TimerTask task = new TimerTask() {
        @Override
        public void run() {
            fetchPayStatus();
        }
    };

    @Override
    protected void onStart() {
        super.onStart();
        //start 主动打开后置摄像头开始预览，但是不会主动对焦。只有调用了startSpot或startSpotAndShowRect后才会开启对焦
        mQRCodeView.startCamera();

        mQRCodeView.showScanRect();//显示扫描框

        // Decoding and focusing start only here; decoded text arrives through onScanQRCodeSuccess.
        mQRCodeView.startSpot();//开启识别，并开始对焦
    }

    @Override
    protected void onStop() {
        //stop 关闭摄像头并且释放占用的相机资源
        mQRCodeView.stopCamera();
        timer.cancel();//停止定时查询支付状态的任务
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // Lets the scan view free its own resources before the activity is torn down.
        mQRCodeView.onDestroy();
        super.onDestroy();
    }

    private void vibrate() {
        Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
        // A 200 ms buzz marks an empty scan or a rejected payment.
        vibrator.vibrate(200);
    }

    /**
     * String result ：获取支付码信息，然后进行三方支付，如果返回错误状态，继续
     */
    @Override
    public void onScanQRCodeSuccess(String result) {
        // Stops decoding first so further frames don't call this method again while a request is
        // pending; each branch below either sends the code or restarts decoding.
        mQRCodeView.stopSpot();
        if (StringUtils.isObjectNotEmpty(result)) {
            Toast.makeText(ScanActivity.this, "扫码成功", Toast.LENGTH_SHORT).show();
            collectMoney(result);
        } else {
            vibrate();
            mQRCodeView.startSpot();
        }
    }

    @Override
    public void onScanQRCodeOpenCameraError() {
        Log.e(TAG, "打开相机出错");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Redraws the scan frame after returning from another screen.
        mQRCodeView.showScanRect();
    }

    /**
     * 向 商服 发起请求
     * * settleOrdersID, 流水号
     *
     * @param code 付款码
     */
    public void collectMoney(String code) {
        // Only an exact match with PAY_TYPE_WX goes to WeChat; any other value, including the
        // default 0, goes to Alipay.
        if (payMethod == CodeConstant.PAY_TYPE_WX) {
            mNetPayPersenterCompl.fetchWechatPayScan(code, collectMoneys, settleOrdersID);
        } else {
            mNetPayPersenterCompl.fetchAlipayPayScan(code, collectMoneys, settleOrdersID);
        }
    }

    @OnClick(R.id.back)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
        }
    }

    private void fetchPayStatus() {
        mNetPayPersenterCompl.fetchPayStatus(settleOrdersID);
    }

    @Override
    public void getPaySuccess() {
        // 支付成功后再用这种轮询方式，查看当前支付状态，获取到总流水号
        timer.cancel();
        timer = new Timer();
        task = new TimerTask() {
            @Override
            public void run() {
                fetchPayStatus();
            }
        };
        timer.schedule(task, 0, 10000);//每隔10秒钟查询支付状态
    }

    @Override
    public void getPayErro(String msg) {
        Toast.makeText(ScanActivity.this, msg, Toast.LENGTH_SHORT).show();
        vibrate();
        // Restarting decoding lets the cashier rescan after a rejected payment; the camera stays
        // open throughout.
        mQRCodeView.startSpot();
    }

    @Override
    public void getPayStatusSuccess(Object result) {
        // Same handling as the QR screen: payOrderNum goes back with resultCode 2 and payMethod,
        // then the screen closes.
        JSONObject payOrder = (JSONObject)result;
        final String payOrderNum = payOrder.getString("payOrderNum");//总流水号

        Intent intent = new Intent();
        intent.putExtra("SettleOrdersCode", payOrderNum);
        intent.putExtra("payMethod", payMethod);
        setResult(2, intent);
        finish();
    }

    @Override
    public void getPayStatusErro(String msg) {
        // Polling continues after a failed status check.
        Toast.makeText(ScanActivity.this, msg,Toast.LENGTH_SHORT).show();
    }
}
