/*
 * Sends the payment requests: QR-code generation and payment-code charging for WeChat and Alipay,
 * plus a pay status lookup. Each method builds a fastjson body from the amount, order id and store
 * code. It posts the body through the Retrofit request service with the RxSchedulers.io_main
 * transformer and turns the reply into a BaseApiResponse. A code of 200 goes to the listener's
 * success method and anything else to getPayErro. A transport failure only shows a toast and calls
 * no listener method.
 */
package com.norvolia.server.neweserver.activity.collectmoney.model;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.norvolia.Constants;
import com.norvolia.base.BaseApiResponse;
import com.norvolia.net.manager.RxSchedulers;
import com.norvolia.server.neweserver.http.retrofithttp.RetrofitManager;
import com.norvolia.utils.SharedPreferencesUtil;
import com.norvolia.utils.ToastUtil;

import io.reactivex.observers.DisposableObserver;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class NetPayModel implements IPayData{

    Context mContext;
    String storeCode;

    public NetPayModel(Context context){
        this.mContext = context;
        // Read once here, so a store code saved later is not seen by this instance; a missing
        // value falls back to the default given in this call.
        storeCode = SharedPreferencesUtil.getData(Constants.STORE_CODE_STR,"");
    }

    @Override
    public void fetchWechatPayQrCode(String collectMoney, String settleOrdersID, final OnPayQrCodeLisenter mOnPayLisenter) {
        JSONObject request = new JSONObject();
        try {
            // actualPrice and orderPrice carry the same amount string; in both QR requests
            // busiBody carries the store code.
            request.put("actualPrice", collectMoney);
            request.put("busiBody", storeCode);
            request.put("busiOrderNum", settleOrdersID);
            request.put("notifyUrl", "");//未传递
            request.put("openId", "");
            request.put("operatePerson",Constants.WAITER_NAME);//操作人
            request.put("orderPrice", collectMoney);
            request.put("storeCode", storeCode);
            // systemSource is 0 in each of the four payment requests; the status request omits it.
            request.put("systemSource", 0);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The JSON object's text becomes an application/json body; all five methods build their
        // body this way.
        RequestBody body = RequestBody.create(MediaType.parse("application/json"),
                request.toString());

        RetrofitManager.getInstance().getRequestService().fetchWechatNative(body)
                .compose(RxSchedulers.io_main())
                .subscribeWith(new DisposableObserver<Object>() {
                    @Override
                    public void onNext(Object result) {
                        // The Rx result arrives as a plain Object, so it is serialised back to
                        // JSON text and parsed into BaseApiResponse to read code, data and
                        // message.
                        BaseApiResponse baseApiResponse = JSON.parseObject(JSON.toJSONString(result),
                                new TypeReference<BaseApiResponse>() {
                                });
                        if (baseApiResponse.getCode() == 200) {
                            JSONObject wechatResult = (JSONObject)baseApiResponse.getData();
                            // data is cast to a fastjson JSONObject, and only its codeUrl string
                            // reaches the listener.
                            final String qr_code = wechatResult.getString("codeUrl");//二维码地址

                            mOnPayLisenter.getPayQrCodeSuccess(qr_code);
                        } else {
                            mOnPayLisenter.getPayErro(baseApiResponse.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastUtil.show("网络请求异常，请重试～");
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    public void fetchWechatPayScan(String code, String collectMoney, String settleOrdersID, final OnPayLisenter mOnPayLisenter) {
        JSONObject request = new JSONObject();
        try {
            request.put("actualPrice", collectMoney);
            request.put("authCode", code);
            request.put("busiBody", "扫码收银");
            request.put("busiOrderNum", settleOrdersID);
            request.put("notifyUrl", "");//未传递
            request.put("orderPrice", collectMoney);
            request.put("storeCode", storeCode);
            request.put("systemSource", 0);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        RequestBody body = RequestBody.create(MediaType.parse("application/json"),
                request.toString());

        RetrofitManager.getInstance().getRequestService().fetchWechatMicropay(body)
                .compose(RxSchedulers.io_main())
                .subscribeWith(new DisposableObserver<Object>() {
                    @Override
                    public void onNext(Object result) {
                        BaseApiResponse baseApiResponse = JSON.parseObject(JSON.toJSONString(result),
                                new TypeReference<BaseApiResponse>() {
                                });
                        if (baseApiResponse.getCode() == 200) {

                            // Only the server message is passed on; the order number is read later
                            // from the fetchPayStatus result.
                            mOnPayLisenter.getPaySuccess(baseApiResponse.getMessage());
                        } else {
                            mOnPayLisenter.getPayErro(baseApiResponse.getMessage());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastUtil.show("网络请求异常，请重试～");
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    public void fetchAlipayPayQrCode(String collectMoney, String settleOrdersID, final OnPayQrCodeLisenter mOnPayLisenter) {
        JSONObject request = new JSONObject();
        try {
            request.put("actualPrice", collectMoney);
            request.put("busiBody", storeCode);
            request.put("busiOrderNum", settleOrdersID);
            request.put("notifyUrl", "");//未传递
            request.put("openId", "");
            request.put("operatePerson",Constants.WAITER_NAME);//操作人
            request.put("orderPrice", collectMoney);
            request.put("storeCode", storeCode);
            request.put("systemSource", 0);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        RequestBody body = RequestBody.create(MediaType.parse("application/json"),
                request.toString());

        RetrofitManager.getInstance().getRequestService().fetchAlipayNative(body)
                .compose(RxSchedulers.io_main())
                .subscribeWith(new DisposableObserver<Object>() {
                    @Override
                    public void onNext(Object result) {
                        BaseApiResponse baseApiResponse = JSON.parseObject(JSON.toJSONString(result),
                                new TypeReference<BaseApiResponse>() {
                                });
                        if (baseApiResponse.getCode() == 200) {
                            // Same extraction as the WeChat QR call: codeUrl is read from data and
                            // handed to the listener.
                            JSONObject alipayResult = (JSONObject)baseApiResponse.getData();
                            final String qr_code = alipayResult.getString("codeUrl");
                            mOnPayLisenter.getPayQrCodeSuccess(qr_code);
                        } else {
                            mOnPayLisenter.getPayErro(baseApiResponse.getMessage());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastUtil.show("网络请求异常，请重试～");
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    public void fetchAlipayPayScan(String code, String collectMoney, String settleOrdersID, final OnPayLisenter mOnPayLisenter) {
        JSONObject request = new JSONObject();
        try {
            request.put("actualPrice", collectMoney);
            request.put("authCode", code);
            request.put("busiBody", "扫码收银");
            request.put("busiOrderNum", settleOrdersID);
            request.put("notifyUrl", "");//未传递
            request.put("orderPrice", collectMoney);
            request.put("storeCode", storeCode);
            request.put("systemSource", 0);
            // operatePerson is read from Constants.WAITER_NAME each time the request is built.
            request.put("operatePerson", Constants.WAITER_NAME);//操作人
        } catch (JSONException e) {
            e.printStackTrace();
        }

        RequestBody body = RequestBody.create(MediaType.parse("application/json"),
                request.toString());

        RetrofitManager.getInstance().getRequestService().fetchAlipayMicropay(body)
                .compose(RxSchedulers.io_main())
                .subscribeWith(new DisposableObserver<Object>() {
                    @Override
                    public void onNext(Object result) {
                        BaseApiResponse baseApiResponse = JSON.parseObject(JSON.toJSONString(result),
                                new TypeReference<BaseApiResponse>() {
                                });
                        if (baseApiResponse.getCode() == 200) {
                            mOnPayLisenter.getPaySuccess(baseApiResponse.getMessage());
                        } else {
                            mOnPayLisenter.getPayErro(baseApiResponse.getMessage());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastUtil.show("网络请求异常，请重试～");
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    public void fetchPayStatus(String settleOrdersID, final OnPayQrCodeLisenter OnPayLisenter) {
        JSONObject request = new JSONObject();
        try {
            request.put("busiOrderNum", settleOrdersID);
            request.put("storeCode", storeCode);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        RequestBody body = RequestBody.create(MediaType.parse("application/json"),
                request.toString());

        RetrofitManager.getInstance().getRequestService().fetchPayFind(body)
                .compose(RxSchedulers.io_main())
                .subscribeWith(new DisposableObserver<Object>() {
                    @Override
                    public void onNext(Object result) {
                        BaseApiResponse baseApiResponse = JSON.parseObject(JSON.toJSONString(result),
                                new TypeReference<BaseApiResponse>() {
                                });
                        if (baseApiResponse.getCode() == 200) {
                            // data is passed on whole, typed as Object; unlike the QR calls, no
                            // codeUrl is read from it.
                            OnPayLisenter.getPayQrCodeSuccess(baseApiResponse.getData());
                        } else {
                            // Any code other than 200 arrives as getPayErro with the server
                            // message.
                            OnPayLisenter.getPayErro(baseApiResponse.getMessage());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastUtil.show("网络请求异常，请重试～");
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
