/*
 * Converts a response for a package list into DishPackage beans for an IDishPackage listener.
 * Success reaches onDishPackageManager. Both a non-200 code and a stream error reach
 * onDishPackagerErro, the first with the server message and the second with fixed text.
 */
package com.norvolia.server.serverkt.activity.foodmanager

import com.alibaba.fastjson.JSON
import com.norvolia.server.neweserver.bean.DishPackage

import io.reactivex.observers.DisposableObserver

class FindDishPackageListObserver(val onGetLisenter: FoodManagerHelper.IDishPackage) : DisposableObserver<Any>() {

    override fun onError(e: Throwable) {
        onGetLisenter.onDishPackagerErro("网络请求异常~")
    }

    override fun onNext(result: Any) {

        val baseApiResponse = JSON.parseObject(
            JSON.toJSONString(result),
            object : com.alibaba.fastjson.TypeReference<com.norvolia.base.BaseApiResponse<*>>() {})

        var list: MutableList<DishPackage> = ArrayList()

        // Any code other than 200 skips the data entirely and passes the server message on.
        if (baseApiResponse.code == 200) {

            // If the code is 200 and data is null, this block is skipped and onDishPackageManager
            // receives an empty list.
            if (baseApiResponse.data != null) {
                val jsonArray = baseApiResponse.data as com.alibaba.fastjson.JSONArray
                var size = jsonArray.size
                for (i in 0 until size) {
                    val mDishPackage = JSON.parseObject(jsonArray.getString(i), object : com.alibaba.fastjson.TypeReference<DishPackage>() {})
                    list.add(mDishPackage)
                }
            }

            onGetLisenter.onDishPackageManager(list)

        } else {

            onGetLisenter.onDishPackagerErro(baseApiResponse.message)

        }
    }

    override fun onComplete() {

    }

}
