/*
 * Declares the Retrofit endpoints of a second HTTP API as RxJava Observables; the base URL and
 * converter come from the Retrofit instance that implements it. Every GET passes storeCode in the
 * query string, most POSTs send a caller-built RequestBody, and most delete calls POST only an id
 * query parameter. fetchClientLoginNew alone sends form fields, and only shelveBatch and
 * updateBatch ask for a typed BaseApiResponse. No method takes a token argument, so any credential
 * has to come from the client itself.
 */
package com.norvolia.server.neweserver.http.retrofithttp;

import com.norvolia.base.BaseApiResponse;

import io.reactivex.Observable;

import okhttp3.RequestBody;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * Calls of the catering gateway. Replies are {code, message, data, result}; bodies are JSON.
 */
public interface RequestService {

    //门店登录
    @FormUrlEncoded
    @POST("fetchClientLoginNew")
    Observable<Object> fetchClientLoginNew(@Field("username") String username, @Field("password") String password);

    //门店支付方式
    @GET("fetchpayMode")
    Observable<Object> fetchpayMode(@Query("storeCode") String storeId);

    /**
     * Sends storeCode the same way fetchpayMode does; there the Java parameter is named storeId,
     * but the query key is still storeCode.
     */
    @GET("fetchPayManagerMode")
    Observable<Object> fetchPayManagerMode(@Query("storeCode") String storeCode);

    /**
     * The save and update pairs differ only by path; the body is a JSON RequestBody the caller
     * builds.
     */
    @POST("savePayMode")
    Observable<Object> savePayMode(@Body RequestBody body);

    @POST("updatePayMode")
    Observable<Object> updatePayMode(@Body RequestBody body);

    @POST("savePayManagerMode")
    Observable<Object> savePayManagerMode(@Body RequestBody body);

    @POST("updatePayManagerMode")
    Observable<Object> updatePayManagerMode(@Body RequestBody body);

    /**
     * A POST with no body content: the id travels as a query parameter, so
     * deletePayManagerMode("12") posts to deletePayManagerMode?id=12.
     */
    @POST("deletePayManagerMode")
    Observable<Object> deletePayManagerMode(@Query("id") String id);

    //菜品类别
    @GET("fetchDishType")
    Observable<Object> fetchDishType(@Query("storeCode") String storeCode);

    @POST("saveDishType")
    Observable<Object> saveDishType(@Body RequestBody body);

    @POST("updateDishType")
    Observable<Object> updateDishType(@Body RequestBody body);

    @POST("deleteDishType")
    Observable<Object> deleteDishType(@Query("id") String id);

    //菜品
    @GET("fetchDataDishInfoNew")
    Observable<Object> fetchDataDishInfoNew(@Query("storeCode") String storeCode);

    /**
     * Unlike fetchDataDishInfoNew, which takes storeCode in the query, the paged request puts its
     * criteria in the body.
     */
    @POST("fetchDataDishInfoPage")
    Observable<Object> fetchDataDishInfoPage(@Body RequestBody body);

    @POST("saveDishInfo")
    Observable<Object> saveDishInfo(@Body RequestBody body);

    @POST("updateDishInfo")
    Observable<Object> updateDishInfo(@Body RequestBody body);

    /**
     * Two overloads share this path and differ only in shelveFlag's type; Retrofit turns both into
     * text, so shelveFlag 1 and "1" produce the same shelveFlag=1 query. The ids travel as one
     * string.
     */
    @POST("shelveBatch")
    Observable<BaseApiResponse<Object>> shelveBatch(@Query("storeCode") String storeCode, @Query("ids") String ids, @Query("shelveFlag") int shelveFlag);

    @POST("shelveBatch")
    Observable<BaseApiResponse<Object>> shelveBatch(@Query("storeCode") String storeCode, @Query("ids") String ids, @Query("shelveFlag") String shelveFlag);

    /**
     * deleteBatch sends its selection in a body and gets an untyped reply, while updateBatch below
     * returns a typed BaseApiResponse.
     */
    @POST("deleteBatch")
    Observable<Object> deleteBatch(@Body RequestBody body);

    @POST("updateBatch")
    Observable<BaseApiResponse<Object>> updateBatch(@Body RequestBody body);

    @GET("findDishUnitList")
    Observable<Object> findDishUnitList(@Query("storeCode") String storeCode);

    //套餐
    @GET("fetchDishPackageData")
    Observable<Object> fetchDishPackageData(@Query("storeCode") String storeCode);

    //门店全部套餐的分组明细
    @GET("fetchDishPackageDetail")
    Observable<Object> fetchDishPackageDetail(@Query("storeCode") String storeCode);

    //一个套餐的分组明细
    @GET("fetchDishPackageDetail")
    Observable<Object> fetchDishPackageDetail(@Query("storeCode") String storeCode, @Query("packageCode") String packageCode);

    @POST("saveDishPackage")
    Observable<Object> saveDishPackage(@Body RequestBody body);

    @POST("updateDishPackage")
    Observable<Object> updateDishPackage(@Body RequestBody body);

    @POST("deleteDishPackage")
    Observable<Object> deleteDishPackage(@Query("id") String id);

    //做法
    @GET("fetchDishMakeType")
    Observable<Object> fetchDishMakeType(@Query("storeCode") String storeCode);

    /**
     * Needs both storeCode and dishCode; a null dishCode would drop that parameter from the query.
     */
    @GET("findListByDishCode")
    Observable<Object> findListByDishCode(@Query("storeCode") String storeCode, @Query("dishCode") String dishCode);

    @POST("saveDishMakeType")
    Observable<Object> saveDishMakeType(@Body RequestBody body);

    @POST("updateDishMakeType")
    Observable<Object> updateDishMakeType(@Body RequestBody body);

    @POST("deleteDishMakeType")
    Observable<Object> deleteDishMakeType(@Query("id") String id);

    //配料
    @GET("fetchDishGarnish")
    Observable<Object> fetchDishGarnish(@Query("storeCode") String storeCode);

    /**
     * findDishGarnishBase takes only storeCode, while findDishGarnishList below also narrows by
     * dishCode.
     */
    @GET("findDishGarnishBase")
    Observable<Object> findDishGarnishBase(@Query("storeCode") String storeCode);

    @GET("findDishGarnishList")
    Observable<Object> findDishGarnishList(@Query("storeCode") String storeCode, @Query("dishCode") String dishCode);

    @POST("saveDishGarnishBase")
    Observable<Object> saveDishGarnishBase(@Body RequestBody body);

    @POST("updateDishGarnishBase")
    Observable<Object> updateDishGarnishBase(@Body RequestBody body);

    @POST("saveDishGarnishBatch")
    Observable<Object> saveDishGarnishBatch(@Body RequestBody body);

    @POST("deleteDishGarnish")
    Observable<Object> deleteDishGarnish(@Query("id") String id);

    //规格、口味、收银员
    @GET("fetchDishSize")
    Observable<Object> fetchDishSize(@Query("storeCode") String storeCode);

    @GET("fetchDataDishTasteNew")
    Observable<Object> fetchDataDishTasteNew(@Query("storeCode") String storeCode);

    @GET("fetchDataCashierNew")
    Observable<Object> fetchDataCashierNew(@Query("storeCode") String storeCode);

    //微信、支付宝收款
    @POST("fetchWechatNative")
    Observable<Object> fetchWechatNative(@Body RequestBody body);

    /**
     * Each of these payment calls POSTs a caller-built body and returns the reply untyped, leaving
     * field checks to the subscriber.
     */
    @POST("fetchWechatMicropay")
    Observable<Object> fetchWechatMicropay(@Body RequestBody body);

    @POST("fetchAlipayNative")
    Observable<Object> fetchAlipayNative(@Body RequestBody body);

    @POST("fetchAlipayMicropay")
    Observable<Object> fetchAlipayMicropay(@Body RequestBody body);

    @POST("fetchPayFind")
    Observable<Object> fetchPayFind(@Body RequestBody body);

    @POST("fetchPayRefund")
    Observable<Object> fetchPayRefund(@Body RequestBody body);

    //订单上传、反结账
    @POST("fetchPush")
    Observable<Object> fetchPush(@Body RequestBody body);

    @POST("fetchReverse")
    Observable<Object> fetchReverse(@Body RequestBody body);

    //线上订单
    @GET("fetchPullOrder")
    Observable<Object> fetchPullOrder(@Query("storeCode") String storeCode);

    /**
     * fetchPullOrder and fetchPullPayOrder both take only storeCode and differ only by path.
     */
    @GET("fetchPullPayOrder")
    Observable<Object> fetchPullPayOrder(@Query("storeCode") String storeCode);

    @POST("fetchOrderfdsChangeOne")
    Observable<Object> fetchOrderfdsChangeOne(@Body RequestBody body);

    /**
     * Looks up by storeCode and orderNo, both as query parameters.
     */
    @GET("findByOrder")
    Observable<Object> findByOrder(@Query("storeCode") String storeCode, @Query("orderNo") String orderNo);

    @POST("fetchPayStatusUpdate")
    Observable<Object> fetchPayStatusUpdate(@Body RequestBody body);

    //报表
    @POST("fetchOrderFlow")
    Observable<Object> fetchOrderFlow(@Body RequestBody body);

    @POST("fetchFoodFlow")
    Observable<Object> fetchFoodFlow(@Body RequestBody body);

    /**
     * These report calls POST their criteria in a body, unlike MSLRequestService's report calls,
     * which GET with query parameters.
     */
    @POST("fetchPayModeList")
    Observable<Object> fetchPayModeList(@Body RequestBody body);

    @POST("fetchOrderTotal")
    Observable<Object> fetchOrderTotal(@Body RequestBody body);

    @POST("fetchOrderFoodDetail")
    Observable<Object> fetchOrderFoodDetail(@Body RequestBody body);

    /**
     * Last report call; like the others it returns an untyped Observable<Object>.
     */
    @POST("fetchOrderPayDetail")
    Observable<Object> fetchOrderPayDetail(@Body RequestBody body);
}
