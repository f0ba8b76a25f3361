/*
 * Turns the reply to a dish make-type update into PayHelper callbacks. Code 200 calls
 * onPayManager, any other code passes the server message to onPayManagerErro, and a request error
 * passes a fixed network-error text.
 */
package com.norvolia.server.serverkt.activity.foodmanager

import com.alibaba.fastjson.JSON
import com.norvolia.base.BaseApiResponse
import com.norvolia.server.serverkt.activity.pay.PayHelper

import io.reactivex.observers.DisposableObserver

internal class UpdateDishMakeTypeObserver(
    private val operationPayManager: PayHelper.IOperationPayManager
) : DisposableObserver<Any>() {
    override fun onComplete() {}
    override fun onNext(result: Any) {
        val baseApiResponse: BaseApiResponse<*> =
            JSON.parseObject(JSON.toJSONString(result), DishMakeTypeResponseType())
        if (baseApiResponse.code == 200) {
            operationPayManager.onPayManager()
        } else {
            operationPayManager.onPayManagerErro(baseApiResponse.message)
        }
    }

    override fun onError(e: Throwable) {
        operationPayManager.onPayManagerErro("网络请求异常~")
    }

}
