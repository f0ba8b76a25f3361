/*
 * Wraps the store's pay-mode web calls: one fetch, a two-step create chain, a two-step update
 * chain and a delete. Each request body is a fastjson map of fixed defaults plus the store code
 * kept in shared preferences. Every reply is turned back into JSON text and parsed into
 * BaseApiResponse so its code, message and data can be read, and code 200 means success. Creating
 * runs savePayModelDataNew and then savePayModelData with the id the server returns. Updating runs
 * updatePayModelDataNew and then updatePayModel. Results go back through IPayManager for the fetch
 * and IOperationPayManager for the rest, and each chain reports success only after its last step.
 */
package com.norvolia.server.serverkt.activity.pay

import android.util.Log

import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONArray
import com.alibaba.fastjson.JSONException
import com.alibaba.fastjson.JSONObject
import com.alibaba.fastjson.TypeReference

import com.norvolia.Constants
import com.norvolia.base.BaseApiResponse
import com.norvolia.net.manager.RxSchedulers
import com.norvolia.server.neweserver.http.retrofithttp.RetrofitManager
import com.norvolia.server.neweserver.util.DateUtil
import com.norvolia.utils.SharedPreferencesUtil

import io.reactivex.observers.DisposableObserver

import java.util.Date

object PayHelper {


    /**
     * Loads the store's pay modes. A code 200 response with a non-empty data array yields one
     * PayManagerMode per element. An empty array yields an empty list.
     */
    fun fetchPayModelDataNew(mIPayManager: IPayManager){
        // An unset store code becomes an empty string and is still sent; every request body below
        // repeats the same lookup.
        val storeCode: String? = SharedPreferencesUtil.getData(Constants.STORE_CODE_STR, "")
        RetrofitManager.getInstance().requestService.fetchPayManagerMode(storeCode)
                .compose(RxSchedulers.io_main())
                .subscribeWith(object : DisposableObserver<Any>() {
                    override fun onNext(result: Any) {
                        // The observer gets an untyped object, so it is written back to JSON text
                        // and parsed again to reach code, message and data. With the wildcard
                        // type, data stays a fastjson JSONArray or JSONObject.
                        val apiResponse = JSON.parseObject(JSON.toJSONString(result),
                                object : TypeReference<BaseApiResponse<*>>() {

                                })
                        if (apiResponse.code == 200) {
                            // On code 200 the data field must be a JSON array for this cast to
                            // hold.
                            val mJSONArray = apiResponse.data as JSONArray
                            if (mJSONArray.size > 0) {
                                val mPayModeList = arrayListOf<PayManagerMode>()
                                for (i in 0 until mJSONArray.size) {
                                    // Each element is turned back into its own JSON text and
                                    // parsed separately into a PayManagerMode, so the list keeps
                                    // the server's order.
                                    val mPayManagerMode = JSON.parseObject(mJSONArray.getString(i),
                                            object : TypeReference<PayManagerMode>() {

                                            })
                                    mPayModeList.add(mPayManagerMode)
                                }
                                mIPayManager.onPayManager(mPayModeList)
                            } else {
                                // An empty array still counts as success, so the listener gets an
                                // empty list rather than an error.
                                mIPayManager.onPayManager(arrayListOf())
                            }
                        }else{
                            mIPayManager.onPayManagerErro(apiResponse.message)
                        }
                    }

                    override fun onError(e: Throwable) {
                        Log.i("zxzx",e.message)
                        // Network and parse failures both report the same fixed message; the
                        // exception text only goes to the log.
                        mIPayManager.onPayManagerErro("网络请求异常~")
                    }

                    // Nothing happens on completion, because each reply is fully handled in
                    // onNext; the same holds for the other requests here.
                    override fun onComplete() {

                    }
                })
    }


    /**
     * [payModeName] 名称
     * [mIOperationPayManager] 接口
     * [payModSort] 排序
     */
    fun savePayModelDataNew(payModeName: String,payModSort: String,mIOperationPayManager: IOperationPayManager){
        val mJSONObject = JSONObject()
        // Builds the pay-mode record itself: status is 1 and the flags are 0, while only the name
        // and the store come from input. The two timestamps come from separate Date() calls.
        try {
            mJSONObject.put("createTime", DateUtil.getDateTimeFormat(Date()))
            mJSONObject.put("decs", "")
            mJSONObject.put("delFlag", 0)
            mJSONObject.put("isNet", 0)
            mJSONObject.put("isShow", 0)
            mJSONObject.put("isSys", 0)
            mJSONObject.put("payModeName", payModeName)
            mJSONObject.put("payModeNick","")
            mJSONObject.put("status", 1)
            mJSONObject.put("storeCode", SharedPreferencesUtil.getData(Constants.STORE_CODE_STR, ""))
            mJSONObject.put("updateTime", DateUtil.getDateTimeFormat(Date()))
        } catch (e: JSONException) {
            // A JSONException is only printed, and the request below is still sent with whatever
            // fields were set before it.
            e.printStackTrace()
        }

        // The map is serialized to text and posted as an application/json body.
        val RequstBody = okhttp3.RequestBody.create(okhttp3.MediaType.parse("application/json"), mJSONObject.toString())
        RetrofitManager.getInstance().requestService.savePayMode(RequstBody)
                .compose(RxSchedulers.io_main())
                .subscribeWith(object : DisposableObserver<Any>() {
                    override fun onNext(result: Any) {
                        val apiResponse = JSON.parseObject(JSON.toJSONString(result),
                                object : TypeReference<BaseApiResponse<*>>() {

                                })
                        if (apiResponse.code == 200) {
                            val mJSONObject = apiResponse.data as JSONObject
                            // The id of the new record links the mode to the store in the second
                            // request. The listener gets no success call at this point, only after
                            // that request also returns 200.
                            val id = mJSONObject.getString("id")
                            Log.i("zxzx",apiResponse.result)
                            savePayModelData(id,payModSort,mIOperationPayManager)
                        }else{
                            // A non-200 reply ends the chain here, so no store binding is posted.
                            mIOperationPayManager.onPayManagerErro(apiResponse.message)
                        }
                    }

                    override fun onError(e: Throwable) {
                        mIOperationPayManager.onPayManagerErro("网络请求异常~")
                    }

                    override fun onComplete() {
                    }
                })
    }


    /**
     * Second step of creation: posts a store binding for the pay mode with the given id. The
     * caller's sort string is sent as sortId, next to fixed defaults such as integralMultiples 1
     * and storePayStatus 1.
     */
    fun savePayModelData(id:String,payModSort: String,mIOperationPayManager: IOperationPayManager){
        val mJSONObject = JSONObject()
        try {
            mJSONObject.put("createTime", DateUtil.getDateTimeFormat(Date()))
            mJSONObject.put("delFlag", 0)
            mJSONObject.put("frontSettle", 0)
            mJSONObject.put("integralMultiples", 1)
            mJSONObject.put("memberRecharge", 0)
            mJSONObject.put("payConfig", "")
            mJSONObject.put("payModeRemark", "")
            mJSONObject.put("payModeId",id)
            mJSONObject.put("sortId",payModSort)
            mJSONObject.put("storePayStatus",1)
            mJSONObject.put("storeCode", SharedPreferencesUtil.getData(Constants.STORE_CODE_STR, ""))
            mJSONObject.put("updateTime", DateUtil.getDateTimeFormat(Date()))
        } catch (e: JSONException) {
            e.printStackTrace()
        }

        val RequstBody = okhttp3.RequestBody.create(okhttp3.MediaType.parse("application/json"), mJSONObject.toString())
        RetrofitManager.getInstance().requestService.savePayManagerMode(RequstBody)
                .compose(RxSchedulers.io_main())
                .subscribeWith(object : DisposableObserver<Any>() {
                    override fun onNext(result: Any) {
                        val apiResponse = JSON.parseObject(JSON.toJSONString(result),
                                object : TypeReference<BaseApiResponse<*>>() {

                                })
                        if (apiResponse.code == 200) {
                            // This is the only place the create chain reports success.
                            mIOperationPayManager.onPayManager()
                        }else{
                            mIOperationPayManager.onPayManagerErro(apiResponse.message)
                        }
                    }

                    override fun onError(e: Throwable) {
                        mIOperationPayManager.onPayManagerErro("网络请求异常~")
                    }

                    override fun onComplete() {
                    }
                })
    }

    /**
     * [payMode] 支付方式
     * [mIOperationPayManager] 接口
     */
    fun updatePayModelDataNew(payMode: PayManagerMode,mIOperationPayManager: IOperationPayManager){
        // First step of an update: sends the binding record with its own id, payModeId and sortId
        // taken from payMode. No createTime is sent, only a fresh updateTime.
        val mJSONObject = JSONObject()
        try {
            mJSONObject.put("delFlag", 0)
            mJSONObject.put("frontSettle", 0)
            mJSONObject.put("integralMultiples", 1)
            mJSONObject.put("memberRecharge", 0)
            mJSONObject.put("payConfig", "")
            mJSONObject.put("payModeRemark", "")
            mJSONObject.put("payModeId", payMode.payModeId)
            mJSONObject.put("id",payMode.id)
            mJSONObject.put("sortId",payMode.sortId)
            mJSONObject.put("storePayStatus",1)
            mJSONObject.put("storeCode", SharedPreferencesUtil.getData(Constants.STORE_CODE_STR, ""))
            mJSONObject.put("updateTime", DateUtil.getDateTimeFormat(Date()))
        } catch (e: JSONException) {
            e.printStackTrace()
        }

        val RequstBody = okhttp3.RequestBody.create(okhttp3.MediaType.parse("application/json"), mJSONObject.toString())
        RetrofitManager.getInstance().requestService.updatePayManagerMode(RequstBody)
                .compose(RxSchedulers.io_main())
                .subscribeWith(object : DisposableObserver<Any>() {
                    override fun onNext(result: Any) {
                        val apiResponse = JSON.parseObject(JSON.toJSONString(result),
                                object : TypeReference<BaseApiResponse<*>>() {

                                })
                        if (apiResponse.code == 200) {
                            // On success the pay-mode record is updated next. payModeId is turned
                            // into a String, and the name comes from the same payMode object that
                            // was passed in.
                            updatePayModel(""+payMode.payModeId,payMode.payModeName,mIOperationPayManager)
                        }else{
                            mIOperationPayManager.onPayManagerErro(apiResponse.message)
                        }
                    }

                    override fun onError(e: Throwable) {
                        mIOperationPayManager.onPayManagerErro("网络请求异常~")
                    }

                    override fun onComplete() {
                    }
                })
    }



    /**
     * Second update step: rewrites the pay-mode record with the given id under the new name. It
     * sends status 0, where creation sent 1, and it sends no createTime.
     */
    fun updatePayModel(id:String,payModeName:String,mIOperationPayManager: IOperationPayManager){
        val mJSONObject = JSONObject()
        try {
            mJSONObject.put("decs", "")
            mJSONObject.put("delFlag", 0)
            mJSONObject.put("id", id)
            mJSONObject.put("isNet", 0)
            mJSONObject.put("isShow", 0)
            mJSONObject.put("isSys", 0)
            mJSONObject.put("payModeName", payModeName)
            mJSONObject.put("payModeNick","")
            mJSONObject.put("status",0)
            mJSONObject.put("storeCode", SharedPreferencesUtil.getData(Constants.STORE_CODE_STR, ""))
            mJSONObject.put("updateTime", DateUtil.getDateTimeFormat(Date()))
        } catch (e: JSONException) {
            e.printStackTrace()
        }

        val RequstBody = okhttp3.RequestBody.create(okhttp3.MediaType.parse("application/json"), mJSONObject.toString())
        RetrofitManager.getInstance().requestService.updatePayMode(RequstBody)
                .compose(RxSchedulers.io_main())
                .subscribeWith(object : DisposableObserver<Any>() {
                    override fun onNext(result: Any) {
                        val apiResponse = JSON.parseObject(JSON.toJSONString(result),
                                object : TypeReference<BaseApiResponse<*>>() {

                                })
                        if (apiResponse.code == 200) {
                            // Success is reported only after this second update request returns
                            // 200.
                            mIOperationPayManager.onPayManager()
                        }else{
                            mIOperationPayManager.onPayManagerErro(apiResponse.message)
                        }
                    }

                    override fun onError(e: Throwable) {
                        mIOperationPayManager.onPayManagerErro("网络请求异常~")
                    }

                    override fun onComplete() {
                    }
                })
    }

    /**
     * [id] id
     * [mIOperationPayManager] 接口
     */
    fun deletePayModelData(id: String, mIOperationPayManager: IOperationPayManager) {
        // Only a code 200 response reaches the callback. Any other code produces no call; a
        // failed request reports its error.
        RetrofitManager.getInstance().requestService.deletePayManagerMode(id)
                .compose(RxSchedulers.io_main())
                .subscribeWith(object : DisposableObserver<Any>() {
                    override fun onNext(result: Any) {
                        val apiResponse = JSON.parseObject(JSON.toJSONString(result),
                                object : TypeReference<BaseApiResponse<*>>() {

                                })
                        if (apiResponse.code == 200) {
                            mIOperationPayManager.onPayManager()
                        }
                    }

                    override fun onError(e: Throwable) {
                        // Uses the same fixed failure message as the other requests, so callers
                        // cannot tell which request failed.
                        mIOperationPayManager.onPayManagerErro("网络请求异常~")
                    }

                    override fun onComplete() {

                    }
                })
    }

    /**
     * Listener for the fetch. It gets a list on success, which may be empty, or a message for a
     * non-200 reply or a failed request.
     */
    interface IPayManager{
        fun onPayManager(mPayModeList: MutableList<PayManagerMode>)
        fun onPayManagerErro(message: String)
    }

    /**
     * Listener for create, update and delete. It gets a no-argument success call at the end of a
     * chain, or either a non-200 reply's message or the fixed failure text.
     */
    interface IOperationPayManager{
        fun onPayManager()
        fun onPayManagerErro(message: String)
    }
}
