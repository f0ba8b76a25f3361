/*
 * Lists DishMakeType entries by name in SlideLayout rows that have delete and edit buttons. Delete
 * passes the item to the optional IPayManagerDelete listener. Edit opens a FoodMakeTypeDialogView
 * in update mode; when that dialog reports an update, the adapter dismisses it and calls
 * IPayManagerUpdate with no arguments. The adapter never changes its own list, leaving removal and
 * reloading to the listeners.
 */
package com.norvolia.server.serverkt.adapter

import android.app.Activity
import com.chad.library.adapter.base.BaseViewHolder
import com.d.lib.slidelayout.SlideLayout
import com.norvolia.server.neweserver.BaseQuickAdapter
import com.norvolia.server.neweserver.R
import com.norvolia.server.neweserver.bean.DishMakeType
import com.norvolia.server.serverkt.activity.foodmanager.dialog.FoodMakeTypeDialogView

class DishMakeAdapter(var mActivity: Activity, layoutResId: Int, data: MutableList<DishMakeType>?)
    : BaseQuickAdapter<DishMakeType, BaseViewHolder>(layoutResId, data) {

    /**
     * Both listeners may stay null; then delete does nothing and edit only dismisses the dialog
     * after an update.
     */
    var mIDishMakeManagerDelete: IPayManagerDelete? = null
    var mIDishMakeManagerUpdate: IPayManagerUpdate? = null

    /**
     * 设置删除点击监听
     */
    fun setIPayManagerDelete(mIDishMakeManagerDelete: IPayManagerDelete) {
        this.mIDishMakeManagerDelete = mIDishMakeManagerDelete
    }

    /**
     * 设置点击监听
     */
    fun setIPayManagerUpdate(mIDishMakeManagerUpdate: IPayManagerUpdate) {
        this.mIDishMakeManagerUpdate = mIDishMakeManagerUpdate
    }


    interface IPayManagerUpdate {
        /**
         * 做法修改
         */
        fun payManagerUpdate()
    }

    interface IPayManagerDelete {
        /**
         * 做法删除
         */
        fun payManagerDelete(mPayManagerMode: DishMakeType)
    }


    override fun convert(helper: BaseViewHolder?, mDishMakeType: DishMakeType, position: Int) {
        helper!!.setText(R.id.tvFoodMakeName, mDishMakeType.getMaketypeName())
        var slideLayout = helper.getView<SlideLayout>(R.id.slideLayout)
        helper.setOnClickListener(R.id.btnDeleteFoodMake) {
            if (mIDishMakeManagerDelete != null) {
                mIDishMakeManagerDelete!!.payManagerDelete(mDishMakeType)
            }
        }
        helper.setOnClickListener(R.id.btnUpdateFoodMake) {
            var dialog =  FoodMakeTypeDialogView(mActivity,mDishMakeType)
            dialog.show()
            dialog.setUpdate()
            dialog.setIAddFoodMakeType(object : FoodMakeTypeDialogView.ClickListener{
                override fun onSure() {
                }

                // Dismisses first and then notifies, so the listener runs with the dialog closed;
                // onSure above is left empty.
                override fun onUpdate() {
                    dialog.dismiss()
                    if (mIDishMakeManagerUpdate != null) {
                        mIDishMakeManagerUpdate!!.payManagerUpdate()
                    }
                }

            })
        }
    }

}
