/*
 * Binds each FoodDetails row of an order to a list item, showing its food name, its count and its
 * money as text.
 */
package com.norvolia.server.serverkt.adapter

import android.app.Activity

import com.chad.library.adapter.base.BaseViewHolder
import com.norvolia.server.neweserver.BaseQuickAdapter
import com.norvolia.server.neweserver.R
import com.norvolia.server.neweserver.activity.order.orderbean.FoodDetails

class OrderInforActivityAdapter(var mActivity: Activity, layoutResId: Int, data: List<FoodDetails>?) : BaseQuickAdapter<FoodDetails, BaseViewHolder>(layoutResId, data) {
    override fun convert(helper: BaseViewHolder?, foodDetails: FoodDetails, position: Int) {
        helper!!.setText(R.id.tv_order_details_food_name, foodDetails.foodName)
        // The count and money are joined to a prefix as text, so a count of 3 shows "*3" and money
        // 12.5 shows "￥12.5".
        helper.setText(R.id.tv_order_details_food_num, "*" + foodDetails.count)
        helper.setText(R.id.tv_order_details_food_money, "￥" + foodDetails.foodMoney)
    }
}
