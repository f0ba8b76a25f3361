/*
 * Converts a response for a dish unit list into DishUnit beans for an IFoodUnitManager listener.
 * Unlike the other checks here, data is tested before the code. Success reaches onFoodUnitManager,
 * and every failure reaches onFoodUnitManagerErro.
 */
package com.norvolia.server.serverkt.activity.foodmanager

import com.alibaba.fastjson.JSON
import com.norvolia.server.neweserver.bean.DishUnit

import io.reactivex.observers.DisposableObserver

class FindDishUnitListObserver(val onGetLisenter: FoodManagerHelper.IFoodUnitManager) : DisposableObserver<Any>() {

    override fun onError(e: Throwable) {
        onGetLisenter.onFoodUnitManagerErro("网络请求异常~")
    }

    override fun onNext(result: Any) {

        val baseApiResponse = JSON.parseObject(
            JSON.toJSONString(result),
            object : com.alibaba.fastjson.TypeReference<com.norvolia.base.BaseApiResponse<*>>() {})

        // Because data is checked first, a null data never leads to a success call. A code of 200
        // with null data gets the fixed error text, and so does a code of 500 with null data.
        if (baseApiResponse.data != null) {
            var dishUnits: MutableList<DishUnit> = ArrayList()

            // Once data is present, a non-200 code sends the server message instead of the list.
            if (baseApiResponse.code == 200) {
                val jsonArray = baseApiResponse.data as com.alibaba.fastjson.JSONArray
                var size = jsonArray.size
                for (i in 0 until size) {
                    val dishUnit = JSON.parseObject(jsonArray.getString(i), object : com.alibaba.fastjson.TypeReference<DishUnit>() {})
                    dishUnits.add(dishUnit)
                }
                onGetLisenter.onFoodUnitManager(dishUnits)
            } else {
                onGetLisenter.onFoodUnitManagerErro(baseApiResponse.message)
            }
        } else {
            // This fixed text is the same one onError sends, so a listener cannot tell a missing
            // data field apart from a stream error.
            onGetLisenter.onFoodUnitManagerErro("网络请求异常~")
        }
    }

    override fun onComplete() {

    }

}
