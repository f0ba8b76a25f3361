/*
 * Lists garnishes with a checkbox bound to each DishGarnish's isSelect flag. Checking or
 * unchecking writes the new state straight into that item, then pings the optional
 * IDishGarnishUpdate listener. That listener gets no arguments, so it has to read the selections
 * back from the data.
 */
package com.norvolia.server.serverkt.adapter

import android.app.Activity
import android.widget.CheckBox
import com.chad.library.adapter.base.BaseViewHolder
import com.norvolia.server.neweserver.BaseQuickAdapter
import com.norvolia.server.neweserver.R
import com.norvolia.server.neweserver.bean.DishGarnish

class DishGarnishAdapter(var mActivity: Activity, layoutResId: Int, data: MutableList<DishGarnish>?)
    : BaseQuickAdapter<DishGarnish, BaseViewHolder>(layoutResId, data) {

    var mIDishGarnishUpdate: IDishGarnishUpdate? = null

    /**
     * 设置点击监听
     */
    fun setIPayManagerUpdate(mIDishGarnishUpdate: IDishGarnishUpdate) {
        this.mIDishGarnishUpdate = mIDishGarnishUpdate
    }

    override fun convert(helper: BaseViewHolder?, mDishGarnish: DishGarnish, position: Int) {
        helper!!.setText(R.id.tvFoodAttributeGarnishName, mDishGarnish.getGarnishName())
        var cbFoodAttributeGarnish = helper.getView<CheckBox>(R.id.cbFoodAttributeGarnish)
        // Detaches the listener left by the item this recycled view showed before. Otherwise
        // setting isChecked below would fire it: reusing a checked row for an unchecked item would
        // clear the old item's isSelect and send a spurious update.
        cbFoodAttributeGarnish.setOnCheckedChangeListener(null)
        cbFoodAttributeGarnish.isChecked=mDishGarnish.isSelect
        cbFoodAttributeGarnish.setOnCheckedChangeListener{
            buttonView, isChecked ->
            mDishGarnish.isSelect=isChecked
            if (mIDishGarnishUpdate != null) {
                mIDishGarnishUpdate!!.onDishGarnishUpdate()
            }
        }
    }


    interface IDishGarnishUpdate {
        /**
         * 配菜选中状态变化
         */
        fun onDishGarnishUpdate()
    }
}
