/*
 * Reports a dish-package update to the FoodManagerHelper listener. A reply with code 200 calls
 * onFoodManager, and any other code sends its message to onFoodManagerErro. A failed request sends
 * a fixed network-error text.
 */
package com.norvolia.server.serverkt.activity.foodmanager

import com.alibaba.fastjson.JSON
import com.norvolia.base.BaseApiResponse

import io.reactivex.observers.DisposableObserver

internal class UpdateDishPackageObserver(
    private val onGetLisenter: FoodManagerHelper.IFoodManagerOnSuccess
) : DisposableObserver<Any>() {

    override fun onNext(result: Any) {
        // The JSON round trip turns the raw result into a typed response, so code and message can
        // be read.
        val baseApiResponse: BaseApiResponse<*> = JSON.parseObject(JSON.toJSONString(result), DishPackageResponseType())
        if (baseApiResponse.code == 200) {
            onGetLisenter.onFoodManager()
        } else {
            onGetLisenter.onFoodManagerErro(baseApiResponse.message)
        }
    }

    override fun onError(e: Throwable) {
        onGetLisenter.onFoodManagerErro("网络请求异常~")
    }

    override fun onComplete() {}

}
