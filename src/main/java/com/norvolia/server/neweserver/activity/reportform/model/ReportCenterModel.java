/*
 * Runs each report query as an asynchronous HTTP call and hands the outcome to an
 * IReportCenterListener. Six methods copy request fields into a fastjson JSONObject and post it as
 * a JSON body through the RetrofitManager service. fetchReportOverview instead passes a saved
 * token, a store id and two time strings built from the current date as arguments to the
 * MSLRetrofitManager service. Every observer turns the emitted value into a BaseApiResponse for
 * memberSuccess and replaces any error with the fixed Constants.NET_FAILE text. The model holds no
 * state, so calls may overlap and their callbacks come in whatever order the responses do.
 */
package com.norvolia.server.neweserver.activity.reportform.model;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.norvolia.Constants;
import com.norvolia.base.BaseApiResponse;
import com.norvolia.net.manager.RxSchedulers;
import com.norvolia.server.neweserver.activity.reportform.bean.FoodFlowRequest;
import com.norvolia.server.neweserver.activity.reportform.bean.OrderFlowRequest;
import com.norvolia.server.neweserver.activity.reportform.bean.PayMethodRequest;
import com.norvolia.server.neweserver.http.retrofithttp.MSLRetrofitManager;
import com.norvolia.server.neweserver.http.retrofithttp.RetrofitManager;
import com.norvolia.server.neweserver.util.DateUtil;
import com.norvolia.utils.SharedPreferencesUtil;

import io.reactivex.observers.DisposableObserver;

import java.util.Date;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class ReportCenterModel implements IReportCenter {

    @Override
    public void fetchOrderFlow(OrderFlowRequest orderFlowRequest, IReportCenterListener iReportCenterListener) {

        // Every key is put even if the request leaves it unset; fastjson's default serialization
        // omits null values, so unset object fields never reach the server.
        JSONObject jsonObject = new JSONObject();
        try {
            // storeCode comes from the request object here, unlike the two detail queries, which
            // read it from preferences.
            jsonObject.put("storeCode", orderFlowRequest.getStoreCode());
            jsonObject.put("orderNo", orderFlowRequest.getOrderNo());
            jsonObject.put("tableNo", orderFlowRequest.getTableNo());
            jsonObject.put("tableName", orderFlowRequest.getTableName());
            jsonObject.put("receiverNo", orderFlowRequest.getReceiverNo());
            jsonObject.put("receiverName", orderFlowRequest.getReceiverName());
            // pageNo and pageSize are sent exactly as the request holds them; no defaults or
            // bounds are applied here.
            jsonObject.put("pageNo", orderFlowRequest.getPageNo());
            jsonObject.put("pageSize", orderFlowRequest.getPageSize());
            // beginTime and endTime are passed as the request holds them, with no check that begin
            // comes before end.
            jsonObject.put("beginTime", orderFlowRequest.getBeginTime());
            jsonObject.put("endTime", orderFlowRequest.getEndTime());

        } catch (JSONException e) {
            // A failing put is only printed, and the request is still sent with the keys put
            // before it.
            e.printStackTrace();
        }


        // OkHttp encodes the string as UTF-8 when the media type names no charset.
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());
        // Listener callbacks run on whichever scheduler the RxSchedulers.io_main() transformer
        // observes on.
        RetrofitManager.getInstance().getRequestService().fetchOrderFlow(requestBody)
                .compose(RxSchedulers.io_main()).subscribeWith(new DisposableObserver<Object>() {
            @Override
            public void onNext(Object value) {
                // The service emits an untyped Object, so it is serialised back to JSON text and
                // parsed as BaseApiResponse; fields that BaseApiResponse does not declare are
                // dropped.
                BaseApiResponse info = JSON.parseObject(JSON.toJSONString(value), new TypeReference<BaseApiResponse>() {
                });
                // memberSuccess runs for any value that parses, whatever result code it carries,
                // so judging success is left to the listener.
                iReportCenterListener.memberSuccess(info);
            }

            @Override
            public void onError(Throwable e) {
                // The Throwable is dropped, so timeouts, HTTP errors and conversion failures all
                // reach the listener as the same Constants.NET_FAILE message.
                iReportCenterListener.memberFaile(Constants.NET_FAILE);
            }

            // Nothing is reported on completion; if the stream completed without a value, the
            // listener would hear nothing.
            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Same flow as fetchOrderFlow but with food filters (big class, food name, food number and
     * orderer) plus store, time range and paging, posted to fetchFoodFlow.
     */
    @Override
    public void fetchFoodFlow(FoodFlowRequest foodFlowRequest, IReportCenterListener iReportCenterListener) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("storeCode", foodFlowRequest.getStoreCode());
            jsonObject.put("beginTime", foodFlowRequest.getBeginTime());
            jsonObject.put("endTime", foodFlowRequest.getEndTime());
            jsonObject.put("pageNo", foodFlowRequest.getPageNo());
            jsonObject.put("pageSize", foodFlowRequest.getPageSize());
            jsonObject.put("bigClass", foodFlowRequest.getBigClass());
            jsonObject.put("foodName", foodFlowRequest.getFoodName());
            jsonObject.put("foodNumber", foodFlowRequest.getFoodNumber());
            jsonObject.put("orderPeople", foodFlowRequest.getOrderPeople());

        } catch (JSONException e) {
            e.printStackTrace();
        }


        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());
        RetrofitManager.getInstance().getRequestService().fetchFoodFlow(requestBody)
                .compose(RxSchedulers.io_main()).subscribeWith(new DisposableObserver<Object>() {
            @Override
            public void onNext(Object value) {
                BaseApiResponse info = JSON.parseObject(JSON.toJSONString(value), new TypeReference<BaseApiResponse>() {
                });
                iReportCenterListener.memberSuccess(info);
            }

            @Override
            public void onError(Throwable e) {
                iReportCenterListener.memberFaile(Constants.NET_FAILE);
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Sends order, table, receiver and invoiced filters with the time range but no paging keys, to
     * the service's fetchPayModeList endpoint.
     */
    @Override
    public void fetchPayMethodFlow(PayMethodRequest payMethodRequest, IReportCenterListener iReportCenterListener) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("orderNo", payMethodRequest.getOrderNo());
            jsonObject.put("storeCode", payMethodRequest.getStoreCode());
            jsonObject.put("tableNo", payMethodRequest.getTableNo());
            jsonObject.put("tableName", payMethodRequest.getTableName());
            jsonObject.put("receiverNo", payMethodRequest.getReceiverNo());
            jsonObject.put("receiverName", payMethodRequest.getReceiverName());
            // invoiced is sent as the request returns it; its type and allowed values are set by
            // PayMethodRequest.
            jsonObject.put("invoiced", payMethodRequest.getInvoiced());
            jsonObject.put("beginTime", payMethodRequest.getBeginTime());
            jsonObject.put("endTime", payMethodRequest.getEndTime());

        } catch (JSONException e) {
            e.printStackTrace();
        }


        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());
        RetrofitManager.getInstance().getRequestService().fetchPayModeList(requestBody)
                .compose(RxSchedulers.io_main()).subscribeWith(new DisposableObserver<Object>() {
            @Override
            public void onNext(Object value) {
                BaseApiResponse info = JSON.parseObject(JSON.toJSONString(value), new TypeReference<BaseApiResponse>() {
                });
                iReportCenterListener.memberSuccess(info);
            }

            @Override
            public void onError(Throwable e) {
                iReportCenterListener.memberFaile(Constants.NET_FAILE);
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Builds the same ten keys as fetchOrderFlow and differs only in the service call, so any
     * change to the order-flow request shape must be made in both places.
     */
    @Override
    public void fetchOrderTotal(OrderFlowRequest orderFlowRequest, IReportCenterListener iReportCenterListener) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("storeCode", orderFlowRequest.getStoreCode());
            jsonObject.put("orderNo", orderFlowRequest.getOrderNo());
            jsonObject.put("tableNo", orderFlowRequest.getTableNo());
            jsonObject.put("tableName", orderFlowRequest.getTableName());
            jsonObject.put("receiverNo", orderFlowRequest.getReceiverNo());
            jsonObject.put("receiverName", orderFlowRequest.getReceiverName());
            jsonObject.put("pageNo", orderFlowRequest.getPageNo());
            jsonObject.put("pageSize", orderFlowRequest.getPageSize());
            jsonObject.put("beginTime", orderFlowRequest.getBeginTime());
            jsonObject.put("endTime", orderFlowRequest.getEndTime());

        } catch (JSONException e) {
            e.printStackTrace();
        }


        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());
        RetrofitManager.getInstance().getRequestService().fetchOrderTotal(requestBody)
                .compose(RxSchedulers.io_main()).subscribeWith(new DisposableObserver<Object>() {
            @Override
            public void onNext(Object value) {
                BaseApiResponse info = JSON.parseObject(JSON.toJSONString(value), new TypeReference<BaseApiResponse>() {
                });
                iReportCenterListener.memberSuccess(info);
            }

            @Override
            public void onError(Throwable e) {
                iReportCenterListener.memberFaile(Constants.NET_FAILE);
            }

            @Override
            public void onComplete() {

            }
        });
    }

    @Override
    public void fetchOrderFoodDetail(String orderNo, IReportCenterListener iReportCenterListener) {
        JSONObject jsonObject = new JSONObject();
        try {
            // The store code is not passed in but read from shared preferences under
            // Constants.STORE_CODE_STR, and the getData fallback is sent when nothing is saved.
            jsonObject.put("storeCode", SharedPreferencesUtil.getData(Constants.STORE_CODE_STR, ""));
            jsonObject.put("orderNo", orderNo);
        } catch (JSONException e) {
            e.printStackTrace();
        }


        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());
        // Only storeCode and orderNo are sent; no time range or paging applies to a single-order
        // lookup.
        RetrofitManager.getInstance().getRequestService().fetchOrderFoodDetail(requestBody)
                .compose(RxSchedulers.io_main()).subscribeWith(new DisposableObserver<Object>() {
            @Override
            public void onNext(Object value) {
                BaseApiResponse info = JSON.parseObject(JSON.toJSONString(value), new TypeReference<BaseApiResponse>() {
                });
                iReportCenterListener.memberSuccess(info);
            }

            @Override
            public void onError(Throwable e) {
                iReportCenterListener.memberFaile(Constants.NET_FAILE);
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Same body as fetchOrderFoodDetail, with the store code from preferences plus the given order
     * number, sent to fetchOrderPayDetail.
     */
    @Override
    public void fetchOrderPayDetail(String orderNo, IReportCenterListener iReportCenterListener) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("storeCode", SharedPreferencesUtil.getData(Constants.STORE_CODE_STR, ""));
            jsonObject.put("orderNo", orderNo);
        } catch (JSONException e) {
            e.printStackTrace();
        }


        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());
        RetrofitManager.getInstance().getRequestService().fetchOrderPayDetail(requestBody)
                .compose(RxSchedulers.io_main()).subscribeWith(new DisposableObserver<Object>() {
            @Override
            public void onNext(Object value) {
                BaseApiResponse info = JSON.parseObject(JSON.toJSONString(value), new TypeReference<BaseApiResponse>() {
                });
                iReportCenterListener.memberSuccess(info);
            }

            @Override
            public void onError(Throwable e) {
                iReportCenterListener.memberFaile(Constants.NET_FAILE);
            }

            @Override
            public void onComplete() {

            }
        });
    }

    @Override
    public void fetchReportOverview(IReportCenterListener iReportCenterListener) {

        // The token and store id are read from shared preferences with the given fallbacks, and no
        // request body is built.
        String biz_token = SharedPreferencesUtil.getData("biz_token", "");
        int storeId = SharedPreferencesUtil.getData(Constants.STORE_ID, 0);
        // One Date feeds both DateUtil calls, so both bounds come from the same instant instead of
        // two separate clock reads.
        Date date = new Date();
        String start = DateUtil.getDateFormat00(date);
        String end = DateUtil.getDateFormat24(date);
        // The MSL service takes these values as call arguments rather than a JSON body, so their
        // order must match its declared parameters.
        MSLRetrofitManager.getInstance().getRequestService().fetchReportOverview(biz_token, storeId, start, end)
                .compose(RxSchedulers.io_main()).subscribeWith(new DisposableObserver<Object>() {
            @Override
            public void onNext(Object value) {
                BaseApiResponse info = JSON.parseObject(JSON.toJSONString(value), new TypeReference<BaseApiResponse>() {
                });
                iReportCenterListener.memberSuccess(info);
            }

            @Override
            public void onError(Throwable e) {
                iReportCenterListener.memberFaile(Constants.NET_FAILE);
            }

            @Override
            public void onComplete() {

            }
        });
    }
}
