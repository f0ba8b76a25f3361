/*
 * Declares the Retrofit endpoints of one HTTP API as RxJava Observables, each path relative to the
 * base URL of the Retrofit instance that implements it. Observable<Object> methods get whatever
 * the converter produces without a target type, BaseApiResponse methods ask for a typed reply, and
 * getMpQrcode alone gets the raw ResponseBody. When built by MSLRetrofitManager, replies are
 * parsed by FastJsonConverterFactory and each request also gets an accessToken header from its
 * interceptor. ck and bizToken are passed per call as headers, so callers must supply them.
 */
package com.norvolia.server.neweserver.http.retrofithttp;

import com.norvolia.base.BaseApiResponse;
import com.norvolia.server.serverkt.bean.ChargebackBean;
import com.norvolia.server.serverkt.bean.FoodSellBean;
import com.norvolia.server.serverkt.bean.PayModeBean;
import com.norvolia.server.serverkt.bean.ReportOverviewBean;
import com.norvolia.server.serverkt.bean.VoucherBean;

import java.util.List;

import io.reactivex.Observable;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * Calls of the cashier / boss API. bizToken is the token handed out by loginUser; ck is the
 * request signature of Constants.getCk. Replies are {code, message, data, result}.
 */
public interface MSLRequestService {

    //商户登录、注册
    @POST("loginUser")
    Observable<Object> loginUser(@Body RequestBody body);

    /**
     * registUser, sendSmsCode and checkMobile send the ck header, while loginUser above sends
     * neither ck nor bizToken.
     */
    @POST("registUser")
    Observable<Object> registUser(@Header("ck") String ck, @Body RequestBody body);

    @POST("sendSmsCode")
    Observable<Object> sendSmsCode(@Header("ck") String ck, @Body RequestBody body);

    /**
     * A GET, so the mobile number goes in the query string; Retrofit leaves the parameter out when
     * it is null.
     */
    @GET("checkMobile")
    Observable<Object> checkMobile(@Header("ck") String ck, @Query("mobile") String mobile);

    //门店
    @GET("getStoreList")
    Observable<Object> getStoreList(@Header("bizToken") String bizToken);

    @POST("storeInfoAdd")
    Observable<Object> storeInfoAdd(@Header("bizToken") String bizToken, @Body RequestBody body);

    @POST("bindStore")
    Observable<Object> bindStore(@Header("bizToken") String bizToken, @Body RequestBody body);

    @GET("eachStatus")
    Observable<Object> eachStatus(@Header("bizToken") String bizToken);

    /**
     * fetchInfo, updateStoreInfo, uploadImg and fetchAreaCodeList take no bizToken argument; any
     * credential comes only from the client, such as MSLRetrofitManager's accessToken header.
     */
    @GET("fetchInfo")
    Observable<Object> fetchInfo(@Query("type") String type);

    @POST("updateStoreInfo")
    Observable<Object> updateStoreInfo(@Body RequestBody body);

    /**
     * The caller builds the multipart parts itself; Retrofit sends them with the body's own
     * multipart content type.
     */
    @POST("uploadImg")
    Observable<Object> uploadImg(@Body MultipartBody body);

    @GET("fetchAreaCodeList")
    Observable<Object> fetchAreaCodeList();

    //小程序、收款通道、门店设置
    @GET("entCfg")
    Observable<Object> entCfg(@Header("bizToken") String bizToken);

    /**
     * Returns the raw ResponseBody instead of parsed JSON; the subscriber must read and close it.
     */
    @GET("getMpQrcode")
    Observable<ResponseBody> getMpQrcode(@Header("bizToken") String bizToken, @Query("storeCode") String storeCode, @Query("page") String page);

    @GET("getPayChannel")
    Observable<Object> getPayChannel(@Header("bizToken") String bizToken);

    @POST("updatePayChannel")
    Observable<Object> updatePayChannel(@Header("bizToken") String bizToken, @Body RequestBody body);

    @GET("getStoreConfig")
    Observable<Object> getStoreConfig(@Header("bizToken") String bizToken, @Query("storeCode") String storeCode);

    /**
     * storeCode goes in the query string while the new settings go in the body.
     */
    @POST("updateStoreConfig")
    Observable<Object> updateStoreConfig(@Header("bizToken") String bizToken, @Query("storeCode") String storeCode, @Body RequestBody body);

    @GET("eachPost")
    Observable<Object> eachPost(@Header("bizToken") String bizToken);

    @GET("servicePhone")
    Observable<Object> servicePhone(@Header("bizToken") String bizToken);

    //问题反馈
    @POST("addFeedback")
    Observable<Object> addFeedback(@Header("bizToken") String bizToken, @Body RequestBody body);

    //报表
    @GET("fetchReportOverview")
    Observable<Object> fetchReportOverview(@Header("bizToken") String bizToken, @Query("storeId") int storeId, @Query("start") String start, @Query("end") String end);

    /**
     * Same parameters as fetchReportOverview but a typed reply, so its data arrives as a
     * ReportOverviewBean instead of untyped JSON.
     */
    @GET("fetchReportOverview2")
    Observable<BaseApiResponse<ReportOverviewBean>> fetchReportOverview2(@Header("bizToken") String bizToken, @Query("storeId") int storeId, @Query("start") String start, @Query("end") String end);

    /**
     * The report calls share one query shape: storeId as an int, and start and end as strings
     * formatted by the caller.
     */
    @GET("fetchReportPay")
    Observable<BaseApiResponse<List<PayModeBean>>> fetchReportPay(@Header("bizToken") String bizToken, @Query("storeId") int storeId, @Query("start") String start, @Query("end") String end);

    @GET("fetchReportFood")
    Observable<BaseApiResponse<List<FoodSellBean>>> fetchReportFood(@Header("bizToken") String bizToken, @Query("storeId") int storeId, @Query("start") String start, @Query("end") String end);

    @GET("fetchReportVoucher")
    Observable<BaseApiResponse<List<VoucherBean>>> fetchReportVoucher(@Header("bizToken") String bizToken, @Query("storeId") int storeId, @Query("start") String start, @Query("end") String end);

    /**
     * Same reply type as fetchReportVoucher, from a different path.
     */
    @GET("fetchReportVoucherBusiness")
    Observable<BaseApiResponse<List<VoucherBean>>> fetchReportVoucherBusiness(@Header("bizToken") String bizToken, @Query("storeId") int storeId, @Query("start") String start, @Query("end") String end);

    //退单
    @POST("chargeBack")
    Observable<BaseApiResponse<ChargebackBean>> chargeBack(@Body RequestBody body, @Header("bizToken") String bizToken);

    //会员卡
    @POST("findCrad")
    Observable<Object> findCrad(@Body RequestBody body);

    /**
     * The card calls send only a body, with no ck or bizToken header.
     */
    @POST("consumeCrad")
    Observable<Object> consumeCrad(@Body RequestBody body);

    @POST("rechargeCrad")
    Observable<Object> rechargeCrad(@Body RequestBody body);

    @POST("checkoutCrad")
    Observable<Object> checkoutCrad(@Body RequestBody body);
}
