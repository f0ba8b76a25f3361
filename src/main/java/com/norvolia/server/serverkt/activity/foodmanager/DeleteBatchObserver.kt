/*
 * Turns a delete-batch reply into one FoodManagerHelper.IFoodManagerOnSuccess callback. The reply
 * is reparsed as a BaseApiResponse: code 200 calls onFoodManager, and any other code passes on the
 * server's message.
 */
package com.norvolia.server.serverkt.activity.foodmanager

import com.alibaba.fastjson.JSON
import com.norvolia.base.BaseApiResponse
import io.reactivex.observers.DisposableObserver

class DeleteBatchObserver(private val onGetLisenter: FoodManagerHelper.IFoodManagerOnSuccess) :
    DisposableObserver<Any>() {

    override fun onNext(result: Any) {
        // The emitted value is typed Any, so it is serialized and parsed again to get a
        // BaseApiResponse.
        val mBaseApiResponse = JSON.parseObject<BaseApiResponse<*>>(JSON.toJSONString(result), DeleteBatchResponseType())
        if (mBaseApiResponse.code == 200) {
            onGetLisenter.onFoodManager()
        } else {
            onGetLisenter.onFoodManagerErro(mBaseApiResponse.message)
        }
    }

    override fun onError(e: Throwable) {
        onGetLisenter.onFoodManagerErro("网络请求异常~")
    }

    /**
     * Completion sends no callback. The listener hears only from onNext or onError.
     */
    override fun onComplete() {

    }

}
