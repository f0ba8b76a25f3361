/*
 * Shows a dish list with each dish's name, its price prefixed by ￥, a picture loaded by Glide, and
 * a checkbox that mirrors isSelect. A tap on the row toggles isSelect on the DishInfo object
 * itself and rebinds that row. It then reports the row's position to IUpdateFood.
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

class SelectFoodAdapter(var mActivity: Activity, layoutResId: Int, data: List<DishInfo>?)
    : BaseQuickAdapter<DishInfo, BaseViewHolder>(layoutResId, data) {

    interface IUpdateFood {
        fun onUpdateFood(position: Int)
    }

    var mIUpdateFood: IUpdateFood? = null

    fun setIUpdateFood(mIUpdateFood: IUpdateFood) {
        this.mIUpdateFood = mIUpdateFood
    }

    override fun convert(helper: BaseViewHolder?, mDishInfo: DishInfo, position: Int) {
        helper!!.setText(R.id.tvFoodManagerName, mDishInfo.dishName)
        helper.setText(R.id.tvFoodManagerPrice, "￥" + mDishInfo.dishPrice)
        var cbSelectFood = helper.getView<CheckBox>(R.id.cbSelectFood)
        var imgFoodPic = helper.getView<ImageView>(R.id.imgFoodPic)
        // The zwtp drawable appears while the picture loads and again if loading fails.
        Glide.with(mContext).load(mDishInfo.dishPicture)
                .error(R.drawable.zwtp).placeholder(R.drawable.zwtp).into(imgFoodPic)
        cbSelectFood.isChecked = mDishInfo.isSelect
        // With the checkbox made unclickable, the row tap is the only way to toggle, so the box
        // and the flag stay in step.
        cbSelectFood.isClickable = false
        helper.setOnClickListener(R.id.llSelectFood, object : View.OnClickListener {
            override fun onClick(it: View?) {
                // A dish with isSelect false becomes true, and the rebind that follows ticks its
                // box.
                mDishInfo.isSelect = !mDishInfo.isSelect
                // This uses the position captured at bind time.
                notifyItemChanged(position)
                if (mIUpdateFood != null) {
                    mIUpdateFood!!.onUpdateFood(position)
                }
            }
        })
    }
}
