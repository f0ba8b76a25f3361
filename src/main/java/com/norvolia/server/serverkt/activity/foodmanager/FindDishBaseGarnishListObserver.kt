/*
 * Turns an untyped server response into a list of DishGarnish beans for an IDishGarnishType
 * listener. onNext reads the result as a BaseApiResponse and converts each data element. It then
 * calls the success callback. A non-200 code sends the server message to the error callback
 * instead, and onError sends a fixed error text.
 */
package com.norvolia.server.serverkt.activity.foodmanager

import com.alibaba.fastjson.JSON
import com.norvolia.server.neweserver.bean.DishGarnish

import io.reactivex.observers.DisposableObserver

class FindDishBaseGarnishListObserver(val onGetLisenter: FoodManagerHelper.IDishGarnishType) : DisposableObserver<Any>() {

    override fun onError(e: Throwable) {
        onGetLisenter.onDishMakeTypeManagerErro("网络请求异常~")
    }

    override fun onNext(result: Any) {

        val baseApiResponse = JSON.parseObject(
            JSON.toJSONString(result),
            object : com.alibaba.fastjson.TypeReference<com.norvolia.base.BaseApiResponse<*>>() {})

        var list: MutableList<DishGarnish> = ArrayList()

        // Only code 200 counts as success. If the code is 200 but data is null, the listener still
        // gets an empty list.
        if (baseApiResponse.code == 200) {

            if (baseApiResponse.data != null) {
                val jsonArray = baseApiResponse.data as com.alibaba.fastjson.JSONArray
                var size = jsonArray.size
                for (i in 0 until size) {
                    val mDishGarnish = JSON.parseObject(jsonArray.getString(i), object : com.alibaba.fastjson.TypeReference<DishGarnish>() {})
                    list.add(mDishGarnish)
                }
            }
            onGetLisenter.onDishMakeTypeManager(list)
        } else {
            onGetLisenter.onDishMakeTypeManagerErro(baseApiResponse.message)
        }
    }

    override fun onComplete() {

    }

}
