/*
 * Reads a response for a garnish list into DishGarnish beans. Code 200 sends the list to
 * onDishMakeTypeManager. Any other code sends the server message to onDishMakeTypeManagerErro, and
 * a stream error sends fixed text.
 */
package com.norvolia.server.serverkt.activity.foodmanager

import com.alibaba.fastjson.JSON
import com.norvolia.server.neweserver.bean.DishGarnish

import io.reactivex.observers.DisposableObserver

class FindDishGarnishListObserver(val onGetLisenter: FoodManagerHelper.IDishGarnishType) : DisposableObserver<Any>() {

    override fun onError(e: Throwable) {
        onGetLisenter.onDishMakeTypeManagerErro("网络请求异常~")
    }

    override fun onNext(result: Any) {

        // The result arrives typed as Any. It is written to a JSON string and parsed back so that
        // code, message and data can be read.
        val baseApiResponse = JSON.parseObject(
            JSON.toJSONString(result),
            object : com.alibaba.fastjson.TypeReference<com.norvolia.base.BaseApiResponse<*>>() {})

        var list: MutableList<DishGarnish> = ArrayList()

        if (baseApiResponse.code == 200) {

            if (baseApiResponse.data != null) {
                // The cast relies on data being a JSON array. Each element is turned back into
                // text and parsed, so data [a, b] gives a two-item list in the same order.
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
