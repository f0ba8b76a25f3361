/*
 * Converts a response for a dish's make types into DishMakeType beans for an IDishMakeType
 * listener. The result is reparsed as a BaseApiResponse, and code 200 builds and delivers the
 * list. Any other code sends the server message, and a stream error sends fixed text.
 */
package com.norvolia.server.serverkt.activity.foodmanager

import com.alibaba.fastjson.JSON
import com.norvolia.server.neweserver.bean.DishMakeType

import io.reactivex.observers.DisposableObserver

class FindListByDishCodeObserver(val onGetLisenter: FoodManagerHelper.IDishMakeType) : DisposableObserver<Any>() {

    override fun onError(e: Throwable) {
        onGetLisenter.onDishMakeTypeManagerErro("网络请求异常~")
    }

    override fun onNext(result: Any) {

        val baseApiResponse = JSON.parseObject(
            JSON.toJSONString(result),
            object : com.alibaba.fastjson.TypeReference<com.norvolia.base.BaseApiResponse<*>>() {})

        if (baseApiResponse.code == 200) {
            // The list is created only on the success branch, because the error path never uses
            // it.
            var list: MutableList<DishMakeType> = ArrayList()
            if (baseApiResponse.data != null) {
                val jsonArray = baseApiResponse.data as com.alibaba.fastjson.JSONArray
                var size = jsonArray.size
                for (i in 0 until size) {
                    val mDishMakeType = JSON.parseObject(jsonArray.getString(i), object : com.alibaba.fastjson.TypeReference<DishMakeType>() {})
                    list.add(mDishMakeType)
                }
            }
            // This is reached whether or not data was present, so null data is delivered as an
            // empty list.
            onGetLisenter.onDishMakeTypeManager(list)
        } else {
            onGetLisenter.onDishMakeTypeManagerErro(baseApiResponse.message)
        }
    }

    /**
     * Completion needs no action. The listener is reached only through onNext or onError.
     */
    override fun onComplete() {

    }

}
