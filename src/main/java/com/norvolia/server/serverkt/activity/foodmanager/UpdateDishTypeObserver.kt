/*
 * Turns the reply of a dish-type update into IOperationPayManager callbacks: onPayManager for code
 * 200, onPayManagerErro with the server message otherwise, and onPayManagerErro with a fixed text
 * when the request itself fails.
 */
package com.norvolia.server.serverkt.activity.foodmanager

import com.alibaba.fastjson.JSON
import com.norvolia.base.BaseApiResponse
import com.norvolia.server.serverkt.activity.pay.PayHelper

import io.reactivex.observers.DisposableObserver

internal class UpdateDishTypeObserver(
    private val operationPayManager: PayHelper.IOperationPayManager
) : DisposableObserver<Any>() {
    override fun onComplete() {}
    override fun onNext(result: Any) {
        // Round-tripping through JSON turns any result shape into BaseApiResponse; only code 200
        // means success.
        val baseApiResponse: BaseApiResponse<*> = JSON.parseObject(JSON.toJSONString(result), DishTypeResponseType())
        if (baseApiResponse.code == 200) {
            operationPayManager.onPayManager()
        } else {
            operationPayManager.onPayManagerErro(baseApiResponse.message)
        }
    }

    /**
     * The Throwable is dropped; only the fixed text reaches the callback.
     */
    override fun onError(e: Throwable) {
        operationPayManager.onPayManagerErro("网络请求异常~")
    }

}
