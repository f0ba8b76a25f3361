/*
 * Turns a dish-list reply into a list of DishInfo for FoodManagerHelper.IFoodManager. The value is
 * reparsed as a BaseApiResponse. On code 200, the entries under data.list are parsed one by one
 * with FetchDishDataDishInfoType and handed to onFoodManager. Any other code, or a stream error,
 * goes to onFoodManagerErro.
 */
package com.norvolia.server.serverkt.activity.foodmanager

import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONArray
import com.alibaba.fastjson.JSONObject
import com.norvolia.base.BaseApiResponse
import com.norvolia.server.neweserver.bean.DishInfo
import io.reactivex.observers.DisposableObserver

class FetchDishDataObserver(private val onGetLisenter: FoodManagerHelper.IFoodManager) :
    DisposableObserver<Any>() {

    override fun onNext(result: Any) {
        val mBaseApiResponse = JSON.parseObject<BaseApiResponse<*>>(JSON.toJSONString(result), FetchDishDataResponseType())
        if (mBaseApiResponse.code == 200) {
            // With the wildcard response type, fastjson leaves an object-valued data field as a
            // JSONObject, which is why this cast is used.
            val mJSONObject = mBaseApiResponse.data as JSONObject?
            val dishes = ArrayList<DishInfo>()
            // A null data or a missing list falls back to an empty array, so onFoodManager then
            // gets an empty list rather than nothing.
            val jsonArray = mJSONObject?.getJSONArray("list") ?: JSONArray()
            for (i in 0 until jsonArray.size) {
                // Each entry is read back as a string and parsed on its own, so a list of three
                // entries gives three DishInfo in the same order.
                val dishInfo = JSON.parseObject<DishInfo>(jsonArray.getString(i), FetchDishDataDishInfoType())
                dishes.add(dishInfo)
            }
            onGetLisenter.onFoodManager(dishes)
        } else {
            onGetLisenter.onFoodManagerErro(mBaseApiResponse.message)
        }
    }

    override fun onError(e: Throwable) {
        onGetLisenter.onFoodManagerErro("网络请求异常~")
    }

    /**
     * Completion adds no callback; the result is delivered from onNext.
     */
    override fun onComplete() {

    }

}
