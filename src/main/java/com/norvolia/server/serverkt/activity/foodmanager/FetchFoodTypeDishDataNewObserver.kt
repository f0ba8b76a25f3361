/*
 * Turns a dish-type reply into a list of DishType for FoodManagerHelper.IFoodTypeManager. The
 * value is reparsed as a BaseApiResponse. On code 200, data is read as an array, and each entry is
 * parsed with FetchFoodTypeDishDataNewLeftDeptType and passed on through onFoodTypeManager. Other
 * codes and stream errors go to onFoodTypeManagerErro.
 */
package com.norvolia.server.serverkt.activity.foodmanager

import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONArray
import com.norvolia.base.BaseApiResponse
import com.norvolia.server.neweserver.bean.DishType
import io.reactivex.observers.DisposableObserver

class FetchFoodTypeDishDataNewObserver(private val onGetLisenter: FoodManagerHelper.IFoodTypeManager) :
    DisposableObserver<Any>() {

    override fun onNext(result: Any) {
        val mBaseApiResponse =
            JSON.parseObject<BaseApiResponse<*>>(JSON.toJSONString(result), FetchFoodTypeDishDataNewResponseType())
        // The list is built before the code check but is only delivered on code 200.
        val dishTypes = ArrayList<DishType>()
        if (mBaseApiResponse.code == 200) {
            // The cast binds before the elvis, so a null data becomes an empty array, and
            // onFoodTypeManager then receives an empty list.
            val jsonArray = mBaseApiResponse.data as JSONArray? ?: JSONArray()
            for (i in 0 until jsonArray.size) {
                // Entries are parsed one at a time in array order, so two entries give a list of
                // two DishType.
                val leftDept = JSON.parseObject<DishType>(jsonArray.getString(i), FetchFoodTypeDishDataNewLeftDeptType())
                dishTypes.add(leftDept)
            }
            onGetLisenter.onFoodTypeManager(dishTypes)
        } else {
            onGetLisenter.onFoodTypeManagerErro(mBaseApiResponse.message)
        }
    }

    override fun onError(e: Throwable) {
        onGetLisenter.onFoodTypeManagerErro("网络请求异常~")
    }

    /**
     * Completion sends no callback; onNext or onError carries the outcome.
     */
    override fun onComplete() {

    }

}
