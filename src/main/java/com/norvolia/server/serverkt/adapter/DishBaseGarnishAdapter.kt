/*
 * Lists garnishes by name, with a price prefixed by ￥, inside SlideLayout rows. The delete button
 * hands the garnish to the optional IDishGarnishDelete listener and closes the slid-open row.
 * Tapping the row opens a FoodGarnishDialogView in update mode; when that dialog reports an
 * update, the adapter dismisses it and signals IDishGarnishUpdate. The adapter never edits its own
 * list, so any change to the data is left to the listeners.
 */
package com.norvolia.server.serverkt.adapter

import android.app.Activity
import com.chad.library.adapter.base.BaseViewHolder
import com.d.lib.slidelayout.SlideLayout
import com.norvolia.server.neweserver.BaseQuickAdapter
import com.norvolia.server.neweserver.R
import com.norvolia.server.neweserver.bean.DishGarnish
import com.norvolia.server.serverkt.activity.foodmanager.dialog.FoodGarnishDialogView

class DishBaseGarnishAdapter(var mActivity: Activity, layoutResId: Int, data: MutableList<DishGarnish>?)
    : BaseQuickAdapter<DishGarnish, BaseViewHolder>(layoutResId, data) {

    /**
     * Both listeners are optional. While they are unset, delete only closes the row and an update
     * only dismisses the dialog.
     */
    var mIDishGarnishDelete: IDishGarnishDelete? = null
    var mIDishGarnishUpdate: IDishGarnishUpdate? = null

    /**
     * 设置删除点击监听
     */
    fun setIDishGarnishDelete(mIDishGarnishDelete: IDishGarnishDelete) {
        this.mIDishGarnishDelete = mIDishGarnishDelete
    }

    /**
     * 设置点击监听
     */
    fun setIPayManagerUpdate(mIDishGarnishUpdate: IDishGarnishUpdate) {
        this.mIDishGarnishUpdate = mIDishGarnishUpdate
    }


    override fun convert(helper: BaseViewHolder?, mDishGarnish: DishGarnish, position: Int) {
        helper!!.setText(R.id.tvDishBaseGarnishName, mDishGarnish.getGarnishName())
        helper.setText(R.id.tvDishBaseGarnishPrice, "￥"+mDishGarnish.getPrice())
        var slideLayout = helper.getView<SlideLayout>(R.id.slideLayout)
        helper.setOnClickListener(R.id.btnDeleteDishBaseGarnish) {
            if (mIDishGarnishDelete != null) {
                mIDishGarnishDelete!!.payManagerDelete(mDishGarnish)
            }
            // Closed whether or not a listener is set, so the row does not stay slid open after
            // the tap.
            slideLayout.close()
        }
        helper.setOnClickListener(R.id.llDishBaseGarnishManager) {
            var dialog =  FoodGarnishDialogView(mActivity,mDishGarnish)
            dialog.show()
            dialog.setUpdate()
            dialog.setIAddFoodMakeType(object : FoodGarnishDialogView.ClickListener{
                override fun onSure() {
                }

                // Dismisses before notifying, so the listener runs with the dialog already closed.
                override fun onUpdate() {
                    dialog.dismiss()
                    if (mIDishGarnishUpdate != null) {
                        mIDishGarnishUpdate!!.payManagerUpdate()
                    }
                }

            })
        }
    }


    interface IDishGarnishUpdate {
        /**
         * 配菜修改
         */
        fun payManagerUpdate()
    }

    interface IDishGarnishDelete {
        /**
         * 配菜删除
         */
        fun payManagerDelete(mPayManagerMode: DishGarnish)
    }
}
