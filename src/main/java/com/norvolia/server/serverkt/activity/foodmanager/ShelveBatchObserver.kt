/*
 * Reports a batch shelve or unshelve reply to the food-manager listener, with success on code 200
 * and otherwise the server's message. A stream failure sends a fixed text, and onComplete adds no
 * callback.
 */
package com.norvolia.server.serverkt.activity.foodmanager

import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.TypeReference
import com.norvolia.base.BaseApiResponse

import io.reactivex.observers.DisposableObserver

/**
 * 菜式条目  批量上下架
 */
class ShelveBatchObserver(private val onGetLisenter: FoodManagerHelper.IFoodManagerOnSuccess):DisposableObserver<Any>(){
    override fun onNext(result: Any) {
        // A JSON serialize-then-parse step turns the untyped item into a BaseApiResponse.
        val baseApiResponse = JSON.parseObject(JSON.toJSONString(result), object : TypeReference<BaseApiResponse<*>>() {

        })
        if (baseApiResponse.code == 200) {
            onGetLisenter.onFoodManager()
        } else {
            onGetLisenter.onFoodManagerErro(baseApiResponse.message)
        }
    }

    override fun onComplete() {}

    override fun onError(e: Throwable) {
        onGetLisenter.onFoodManagerErro("网络请求异常~")
    }
}
