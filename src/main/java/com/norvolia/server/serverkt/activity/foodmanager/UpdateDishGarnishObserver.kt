/*
 * Reports the result of a garnish update to a pay-manager callback. Code 200 means success, any
 * other code sends the server's message, and a failed stream sends a fixed text.
 */
package com.norvolia.server.serverkt.activity.foodmanager

import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.TypeReference
import com.norvolia.base.BaseApiResponse
import com.norvolia.server.serverkt.activity.pay.PayHelper

import io.reactivex.observers.DisposableObserver

/**
 * 修改菜品配菜项
 */

class UpdateDishGarnishObserver(private val mIOperationPayManager: PayHelper.IOperationPayManager): DisposableObserver<Any>(){
    override fun onNext(result: Any) {
        // The emitted value is serialized to JSON and parsed back so its code and message fields
        // can be read whatever its class.
        val baseApiResponse = JSON.parseObject(JSON.toJSONString(result), object : TypeReference<BaseApiResponse<*>>() {

        })
        // A code of 200 triggers onPayManager; any other code, for example 400, goes to
        // onPayManagerErro.
        if (baseApiResponse.code == 200) {
            mIOperationPayManager.onPayManager()
        } else {
            mIOperationPayManager.onPayManagerErro(baseApiResponse.message)
        }
    }

    override fun onComplete() {}

    /**
     * A network failure is passed on as an error message.
     */
    override fun onError(e: Throwable) {
        mIOperationPayManager.onPayManagerErro("网络请求异常~")
    }

}
