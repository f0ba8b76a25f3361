/*
 * Maps a delete-make-type reply onto PayHelper.IOperationPayManager. The value is reparsed as a
 * BaseApiResponse: code 200 calls onPayManager, and any other code sends the server message to
 * onPayManagerErro. A stream error sends a fixed message to onPayManagerErro instead.
 */
package com.norvolia.server.serverkt.activity.foodmanager

import com.alibaba.fastjson.JSON
import com.norvolia.base.BaseApiResponse
import com.norvolia.server.serverkt.activity.pay.PayHelper
import io.reactivex.observers.DisposableObserver

class DeleteDishMakeTypeObserver(private val mIOperationPayManager: PayHelper.IOperationPayManager) :
    DisposableObserver<Any>() {
    override fun onNext(result: Any) {
        // The value arrives as Any, so it is serialized and parsed back to read code and message.
        val mBaseApiResponse =
            JSON.parseObject<BaseApiResponse<*>>(JSON.toJSONString(result), DeleteDishMakeTypeResponseType())
        if (mBaseApiResponse.code == 200) {
            mIOperationPayManager.onPayManager()
        } else {
            mIOperationPayManager.onPayManagerErro(mBaseApiResponse.message)
        }
    }

    override fun onError(e: Throwable) {
        mIOperationPayManager.onPayManagerErro("网络请求异常~")
    }

    /**
     * Completion sends nothing, and the listener is told only through onNext or onError.
     */
    override fun onComplete() {

    }

}
