/*
 * Implements the report queries by copying a request object's fields into a fastjson JSONObject,
 * sending it as a JSON body through the shared Retrofit service, and passing the reply to the
 * caller's listener. Each method builds its body, calls one service endpoint, composes with
 * RxSchedulers.io_main() and subscribes a fresh observer. Each emitted item is reparsed into
 * BaseApiResponse for memberSuccess, and any stream error becomes memberFaile with a fixed
 * message. No state is kept between calls, so they may come in any order or overlap.
 */
package com.fennotro.reportform.model

import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONException
import com.alibaba.fastjson.JSONObject
import com.alibaba.fastjson.TypeReference
import com.fennotro.reportform.RetrofitManager
import com.fennotro.reportform.bean.FoodFlowRequest
import com.fennotro.reportform.bean.OrderFlowRequest
import com.fennotro.reportform.bean.PayMethodRequest
import com.norvolia.Constants
import com.norvolia.base.BaseApiResponse
import com.norvolia.net.manager.RxSchedulers
import io.reactivex.observers.DisposableObserver
import okhttp3.MediaType
import okhttp3.RequestBody

class ReportCenterModel : IReportCenter {


    override fun fetchOrderFlow(
        orderFlowRequest: OrderFlowRequest,
        iReportCenterListener: IReportCenterListener
    ) {
        // Keys are literal strings, so renaming a request property leaves the JSON key unchanged.
        val obj = JSONObject()
        try {
            obj["storeCode"] = orderFlowRequest.storeCode
            obj["orderNo"] = orderFlowRequest.orderNo
            obj["tableNo"] = orderFlowRequest.tableNo
            obj["tableName"] = orderFlowRequest.tableName
            obj["receiverNo"] = orderFlowRequest.receiverNo
            obj["receiverName"] = orderFlowRequest.receiverName
            obj["pageNo"] = orderFlowRequest.pageNo
            obj["pageSize"] = orderFlowRequest.pageSize
            obj["beginTime"] = orderFlowRequest.beginTime
            obj["endTime"] = orderFlowRequest.endTime
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        // OkHttp adds a UTF-8 charset when the media type names none. Fastjson's default toString
        // drops keys whose value is null, so unset filters are omitted rather than sent as null.
        val body = RequestBody.create(
            MediaType.parse("application/json"),
            obj.toString()
        )
        // The per-call observer captures iReportCenterListener. The listener gets memberSuccess
        // for each emitted item and memberFaile if the stream errors.
        RetrofitManager.getInstance().getRequestService()
            .fetchOrderFlow(body)
            .compose(RxSchedulers.io_main())
            .subscribeWith(object : DisposableObserver<Any>() {
                // Completion carries no data, so nothing is reported; success was already
                // delivered through onNext.
                override fun onComplete() {
                }

                override fun onNext(result: Any) {
                    // The reply arrives as Any, so it is written back to JSON text and parsed
                    // again to get a BaseApiResponse. The wildcard type argument leaves its
                    // payload untyped for the listener to interpret.
                    val baseApiResponse = JSON.parseObject(
                        JSON.toJSONString(result),
                        object : TypeReference<BaseApiResponse<*>>() {

                        }
                    )

                    iReportCenterListener.memberSuccess(baseApiResponse)
                }


                // Any upstream throwable is reduced to Constants.NET_FAILE; the throwable's own
                // message is not passed on.
                override fun onError(e: Throwable) {
                    iReportCenterListener.memberFaile(Constants.NET_FAILE)
                }
            })

    }

    /**
     * Sends a food report query. Unlike the order queries, it filters by bigClass, food name, food
     * number and orderPeople, and pages with pageNo and pageSize.
     */
    override fun fetchFoodFlow(
        foodFlowRequest: FoodFlowRequest,
        iReportCenterListener: IReportCenterListener
    ) {
        val obj = JSONObject()
        try {
            obj["storeCode"] = foodFlowRequest.storeCode
            obj["beginTime"] = foodFlowRequest.beginTime
            obj["endTime"] = foodFlowRequest.endTime
            obj["pageNo"] = foodFlowRequest.pageNo
            obj["pageSize"] = foodFlowRequest.pageSize
            obj["bigClass"] = foodFlowRequest.bigClass
            obj["foodName"] = foodFlowRequest.foodName
            obj["foodNumber"] = foodFlowRequest.foodNumber
            obj["orderPeople"] = foodFlowRequest.orderPeople
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        val body = RequestBody.create(
            MediaType.parse("application/json"),
            obj.toString()
        )
        RetrofitManager.getInstance().getRequestService()
            .fetchFoodFlow(body)
            .compose(RxSchedulers.io_main())
            .subscribeWith(object : DisposableObserver<Any>() {
                override fun onComplete() {
                }

                override fun onNext(result: Any) {
                    val baseApiResponse = JSON.parseObject(
                        JSON.toJSONString(result),
                        object : TypeReference<BaseApiResponse<*>>() {

                        }
                    )
                    iReportCenterListener.memberSuccess(baseApiResponse)
                }


                override fun onError(e: Throwable) {
                    iReportCenterListener.memberFaile(Constants.NET_FAILE)
                }
            })

    }

    /**
     * The pay-method query carries an invoiced flag and no paging fields. It goes to the service's
     * fetchPayModeList endpoint.
     */
    override fun fetchPayMethodFlow(
        payMethodRequest: PayMethodRequest,
        iReportCenterListener: IReportCenterListener
    ) {

        val obj = JSONObject()
        try {
            obj["orderNo"] = payMethodRequest.orderNo
            obj["storeCode"] = payMethodRequest.storeCode
            obj["tableNo"] = payMethodRequest.tableNo
            obj["tableName"] = payMethodRequest.tableName
            obj["receiverNo"] = payMethodRequest.receiverNo
            obj["receiverName"] = payMethodRequest.receiverName
            obj["invoiced"] = payMethodRequest.invoiced
            obj["beginTime"] = payMethodRequest.beginTime
            obj["endTime"] = payMethodRequest.endTime
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        val body = RequestBody.create(
            MediaType.parse("application/json"),
            obj.toString()
        )
        RetrofitManager.getInstance().getRequestService()
            .fetchPayModeList(body)
            .compose(RxSchedulers.io_main())
            .subscribeWith(object : DisposableObserver<Any>() {
                override fun onComplete() {
                }

                // Parsed the same way as the other queries, so the listener cannot tell from the
                // response type which query it answers.
                override fun onNext(result: Any) {
                    val baseApiResponse = JSON.parseObject(
                        JSON.toJSONString(result),
                        object : TypeReference<BaseApiResponse<*>>() {

                        }
                    )
                    iReportCenterListener.memberSuccess(baseApiResponse)
                }


                override fun onError(e: Throwable) {
                    iReportCenterListener.memberFaile(Constants.NET_FAILE)
                }
            })

    }

    /**
     * Builds exactly the same body as fetchOrderFlow from the same request type; only the endpoint
     * differs. The same OrderFlowRequest can therefore drive both the list and its total.
     */
    override fun fetchOrderTotal(
        orderFlowRequest: OrderFlowRequest,
        iReportCenterListener: IReportCenterListener
    ) {
        val obj = JSONObject()
        try {
            obj["storeCode"] = orderFlowRequest.storeCode
            obj["orderNo"] = orderFlowRequest.orderNo
            obj["tableNo"] = orderFlowRequest.tableNo
            obj["tableName"] = orderFlowRequest.tableName
            obj["receiverNo"] = orderFlowRequest.receiverNo
            obj["receiverName"] = orderFlowRequest.receiverName
            obj["pageNo"] = orderFlowRequest.pageNo
            obj["pageSize"] = orderFlowRequest.pageSize
            obj["beginTime"] = orderFlowRequest.beginTime
            obj["endTime"] = orderFlowRequest.endTime
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        val body = RequestBody.create(
            MediaType.parse("application/json"),
            obj.toString()
        )
        RetrofitManager.getInstance().getRequestService()
            .fetchOrderTotal(body)
            .compose(RxSchedulers.io_main())
            .subscribeWith(object : DisposableObserver<Any>() {
                override fun onComplete() {
                }

                override fun onNext(result: Any) {
                    val baseApiResponse = JSON.parseObject(
                        JSON.toJSONString(result),
                        object : TypeReference<BaseApiResponse<*>>() {

                        }
                    )

                    iReportCenterListener.memberSuccess(baseApiResponse)
                }


                // After onError no further onNext arrives, so memberFaile is the last callback for
                // that request.
                override fun onError(e: Throwable) {
                    iReportCenterListener.memberFaile(Constants.NET_FAILE)
                }
            })

    }




}
