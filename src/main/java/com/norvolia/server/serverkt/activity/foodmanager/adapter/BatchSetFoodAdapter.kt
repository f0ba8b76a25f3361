/*
 * Binds dish rows for a batch selection list: name, price with a ￥ prefix, a shelf-state label
 * with its color, a picture and a checkbox that mirrors DishInfo.isSelect. Row taps are passed by
 * position to the registered IBatchSetFoodOnClick, and because the checkbox is not clickable its
 * tick changes only when isSelect changes and the row is rebound.
 */
package com.norvolia.server.serverkt.activity.foodmanager.adapter

import android.app.Activity
import android.view.View
import android.widget.CheckBox
import android.widget.ImageView

import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseViewHolder
import com.norvolia.server.neweserver.BaseQuickAdapter
import com.norvolia.server.neweserver.R
import com.norvolia.server.neweserver.bean.DishInfo

class BatchSetFoodAdapter(var mActivity: Activity, layoutId: Int, data: MutableList<DishInfo>?)
    : BaseQuickAdapter<DishInfo, BaseViewHolder>(layoutId, data) {

    var mIBatchSetFoodOnClick : IBatchSetFoodOnClick ?= null

    fun setIBatchSetFoodOnClick(mIBatchSetFoodOnClick: IBatchSetFoodOnClick) {
        this.mIBatchSetFoodOnClick = mIBatchSetFoodOnClick
    }

    override fun convert(helper: BaseViewHolder?, mDishInfo: DishInfo, position: Int) {
        helper!!.setText(R.id.tvBatchSetFoodName, mDishInfo.dishName)
        helper.setText(R.id.tvBatchSetFoodPrice, "￥"+mDishInfo.dishPrice)
        // deleteShow 0 shows 上架 in orange; any other value, not just 1, shows 下架 in grey.
        if(mDishInfo.deleteShow == 0) {
            helper?.setText(R.id.tvBatchSetFoodState, "上架")
            helper.setTextColor(R.id.tvBatchSetFoodState,mActivity.resources.getColor(com.fennotro.reportform.R.color.orangeText))
        } else {
            helper?.setText(R.id.tvBatchSetFoodState, "下架")
            helper.setTextColor(R.id.tvBatchSetFoodState,mActivity.resources.getColor(com.fennotro.reportform.R.color.grey))
        }
        val imgFoodPic = helper.getView<ImageView>(R.id.tvBatchSetFoodPic)
        val foodCheck = helper.getView<CheckBox>(R.id.cbBatchSetFoodCheck)
        // zwtp fills the image while loading and if the load fails.
        Glide.with(this.mContext)
                .load(mDishInfo.dishPicture)
                .error(R.drawable.zwtp)
                .placeholder(R.drawable.zwtp)
                .into(imgFoodPic)
        foodCheck.isChecked = mDishInfo.isSelect
        // Taps on the checkbox fall through to the row, so the row listener is the only way to
        // select.
        foodCheck.isClickable = false
        // Sends the position from bind time; nothing happens if no listener was set.
        helper.setOnClickListener(R.id.llBatchSetManager,View.OnClickListener {
            if(mIBatchSetFoodOnClick!= null) {
                mIBatchSetFoodOnClick!!.onIBatchSetFoodOnClick(position)
            }
        } )

    }

    interface IBatchSetFoodOnClick {
        fun onIBatchSetFoodOnClick(position: Int)
    }

}
