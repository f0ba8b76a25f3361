/*
 * Converts a package-detail response into DishPackageDetail beans and prepares each one with an
 * Android context. The finished list then goes to an IDishPackageDetail listener. Failures use the
 * same two error routes as the other observers: the server message for a non-200 code and fixed
 * text for a stream error.
 */
package com.norvolia.server.serverkt.activity.foodmanager

import com.alibaba.fastjson.JSON
import com.norvolia.server.neweserver.bean.DishPackageDetail

import io.reactivex.observers.DisposableObserver

/**
 * The context is kept only to hand to each parsed DishPackageDetail.
 */
class FindDishPackageListToPackageCodeObserver(val context: android.content.Context, val onGetLisenter: FoodManagerHelper.IDishPackageDetail) : DisposableObserver<Any>() {

    override fun onError(e: Throwable) {
        onGetLisenter.onDishPackagerErro("网络请求异常~")
    }

    override fun onNext(result: Any) {

        val baseApiResponse = JSON.parseObject(
            JSON.toJSONString(result),
            object : com.alibaba.fastjson.TypeReference<com.norvolia.base.BaseApiResponse<*>>() {})

        var list: MutableList<DishPackageDetail> = ArrayList()

        if (baseApiResponse.code == 200) {

            if (baseApiResponse.data != null) {
                val jsonArray = baseApiResponse.data as com.alibaba.fastjson.JSONArray
                var size = jsonArray.size
                for (i in 0 until size) {
                    val mDishPackage = JSON.parseObject(jsonArray.getString(i), object : com.alibaba.fastjson.TypeReference<DishPackageDetail>() {})
                    // Each item gets the context through setDishPackageInfos after it is parsed
                    // and before it is added, so the listener only sees items that went through
                    // this call.
                    mDishPackage.setDishPackageInfos(context)
                    list.add(mDishPackage)
                }
            }

            // If the code is 200 and data is null, this is still called, with an empty list.
            onGetLisenter.onDishPackageManager(list)

        } else {

            onGetLisenter.onDishPackagerErro(baseApiResponse.message)

        }
    }

    override fun onComplete() {

    }

}
