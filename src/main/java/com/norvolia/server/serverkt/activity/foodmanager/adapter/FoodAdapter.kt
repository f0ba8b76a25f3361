/*
 * Binds each dish row in the management list and routes its controls to callbacks the screen
 * registers. Name, price, shelf button text and online-ordering text come from DishInfo; the edit
 * button, name and picture all call IUpdateFood with the row position, the shelf and online
 * buttons call their own listeners, and the attribute button opens FoodAttributeActivity directly.
 * Each click reads its listener field when it fires, so a listener set after binding still works.
 */
package com.norvolia.server.serverkt.activity.foodmanager.adapter

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.ImageView

import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseViewHolder
import com.norvolia.server.neweserver.BaseQuickAdapter
import com.norvolia.server.neweserver.R
import com.norvolia.server.neweserver.bean.DishInfo
import com.norvolia.server.serverkt.activity.foodmanager.activity.FoodAttributeActivity

import java.io.Serializable

/**
 *  菜品管理adapter
 */
class FoodAdapter(var mActivity: Activity, layoutId: Int, data: MutableList<DishInfo>?)
    : BaseQuickAdapter<DishInfo, BaseViewHolder>(layoutId, data) {

    var mIUpdateFood: IUpdateFood? = null

    fun setIUpdateFood(mIUpdateFood: IUpdateFood) {
        this.mIUpdateFood = mIUpdateFood
    }

    var mDeleteShowListener: DeleteShowListener? = null
    var mSelfServiceFlagListener: SelfServiceFlagListener? = null

    /**
     * 设置上下架的监听事件
     */
    fun setDeleteShowListener(deleteShowListener: DeleteShowListener) {
        this.mDeleteShowListener = deleteShowListener
    }

    fun setSelfServiceFlagListener(selfServiceFlagListener: SelfServiceFlagListener) {
        this.mSelfServiceFlagListener = selfServiceFlagListener
    }

    override fun convert(helper: BaseViewHolder?, mDishInfo: DishInfo, position: Int) {
        helper!!.setText(R.id.tvFoodManagerName, mDishInfo.dishName)
        helper.setText(R.id.tvFoodManagerPrice, "￥" + mDishInfo.dishPrice)
        // The button names the action: deleteShow 0 shows 下架, the same value the batch adapter
        // labels as 上架, and any other value shows 上架.
        if (mDishInfo.deleteShow == 0) {
            helper.setText(R.id.btnDeleteShow, "下架")
        } else {
            helper?.setText(R.id.btnDeleteShow, "上架")
        }

        // Same pattern for selfserviceFlag: 0 shows 线上开启, any other value shows 线上关闭.
        if (mDishInfo.selfserviceFlag == 0) {
            helper?.setText(R.id.selfService, "线上开启")
        } else {
            helper?.setText(R.id.selfService, "线上关闭")
        }
        // Three views share this edit callback; with no mIUpdateFood set, these taps do nothing.
        helper.setOnClickListener(R.id.btnUpdateFood,
                View.OnClickListener
                {
                    if (mIUpdateFood != null) {
                        mIUpdateFood!!.onUpdateFood(position)
                    }

                })
        helper.setOnClickListener(R.id.tvFoodManagerName,
                View.OnClickListener {
                    if (mIUpdateFood != null) {
                        mIUpdateFood!!.onUpdateFood(position)
                    }
                })
        helper.setOnClickListener(R.id.imgFoodPic,
                View.OnClickListener {
                    if (mIUpdateFood != null) {
                        mIUpdateFood!!.onUpdateFood(position)
                    }
                })

        // Only the position goes out; the adapter changes neither the item nor the button text
        // itself.
        helper.setOnClickListener(R.id.btnDeleteShow,
                View.OnClickListener {
                    mDeleteShowListener?.deleteShow(position)
                })

        helper.setOnClickListener(R.id.selfService,
                View.OnClickListener {
                    mSelfServiceFlagListener?.selfServiceFlag(position);
                })
        helper.setOnClickListener(R.id.btnFoodAttribute, View.OnClickListener {

            // The whole DishInfo is sent under the key DishInfo; the cast throws at runtime if
            // DishInfo is not Serializable.
            var intent = Intent()
            intent.setClass(mActivity, FoodAttributeActivity::class.java)
            intent.putExtra("DishInfo", mDishInfo as Serializable)
            mActivity.startActivity(intent)
        })
        val imgFoodPic = helper.getView<ImageView>(R.id.imgFoodPic)
        // zwtp shows while loading and when the load fails.
        Glide.with(this.mContext)
                .load(mDishInfo.dishPicture)
                .error(R.drawable.zwtp)
                .placeholder(R.drawable.zwtp)
                .into(imgFoodPic)
    }

    interface IUpdateFood {
        fun onUpdateFood(position: Int)
    }

    interface DeleteShowListener {
        fun deleteShow(position: Int)
    }

    interface SelfServiceFlagListener {
        fun selfServiceFlag(position: Int)
    }
}
