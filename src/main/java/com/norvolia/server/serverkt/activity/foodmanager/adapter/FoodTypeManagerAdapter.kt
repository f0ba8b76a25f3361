/*
 * Binds each DishType row of a slidable list, showing it as its sortId in brackets followed by its
 * typeName, and passes delete and edit actions back to the hosting screen. A delete tap gives the
 * row's DishType to the registered IFoodTypeManageDelete and then closes the slid-open row. An
 * edit tap opens a FoodTypeManagerDialogView in update mode for that DishType. When the dialog
 * reports an update, the dialog is dismissed and IFoodTypeManageUpdate is told, so the host can
 * reload. Both listeners are optional.
 */
package com.norvolia.server.serverkt.activity.foodmanager.adapter

import android.app.Activity
import android.view.View

import com.chad.library.adapter.base.BaseViewHolder
import com.d.lib.slidelayout.SlideLayout
import com.norvolia.server.neweserver.BaseQuickAdapter
import com.norvolia.server.neweserver.R
import com.norvolia.server.neweserver.bean.DishType
import com.norvolia.server.serverkt.activity.foodmanager.dialog.FoodTypeManagerDialogView

class FoodTypeManagerAdapter(var mActivity: Activity, layoutResId: Int, data: List<DishType>?)
    : BaseQuickAdapter<DishType, BaseViewHolder>(layoutResId, data) {
    /**
     * Set through its setter or assigned directly. While null, a delete tap does nothing, and the
     * row is not closed either.
     */
    var mIFoodTypeManageDelete: IFoodTypeManageDelete? = null

    /**
     * While null, an edit still shows the dialog, but a finished update notifies no one.
     */
    var mIFoodTypeManageUpdate: IFoodTypeManageUpdate? = null

    interface IFoodTypeManageDelete {
        fun payManagerDelete(mDishType: DishType)
    }

    fun setIFoodTypeManageDelete(mIPayManagerDelete: IFoodTypeManageDelete) {
        mIFoodTypeManageDelete = mIPayManagerDelete
    }

    interface IFoodTypeManageUpdate {
        fun payManagerUpdate()
    }

    fun setIFoodTypeManageUpdate(mIFoodTypeManageUpdate: IFoodTypeManageUpdate) {
        this.mIFoodTypeManageUpdate = mIFoodTypeManageUpdate
    }


    override fun convert(helper: BaseViewHolder?, mDishType: DishType, position: Int) {
        // For a sortId of 3 and a typeName of "Soup", the label reads "(3).Soup".
        helper!!.setText(R.id.tvPayManagerName, "(" + mDishType.sortId + ")." + mDishType.typeName)
        // Captured so the delete listener can close this row after a delete.
        val slideLayout = helper.getView<SlideLayout>(R.id.slideLayout)
        helper.setOnClickListener(R.id.btnDeletePay, object : View.OnClickListener {
            override fun onClick(it: View?) {
                if (mIFoodTypeManageDelete != null) {
                    mIFoodTypeManageDelete!!.payManagerDelete(mDishType)
                    // The row closes only after a listener has taken the delete, so it stays slid
                    // open when no listener is set.
                    slideLayout.close()
                }

            }
        })
        helper.setOnClickListener(R.id.btnUpdate, object : View.OnClickListener {
            override fun onClick(it: View?) {
                // A new dialog is built on every tap, bound to the DishType this row had at bind
                // time.
                var dialog = FoodTypeManagerDialogView(mActivity, mDishType)
                dialog.show()
                dialog.setUpdate()
                // onSure only closes the dialog. onUpdate closes it and then notifies the host.
                dialog.setIPayManagerAdd(object : FoodTypeManagerDialogView.ClickListener {
                    override fun onSure() {
                        dialog.dismiss()
                    }

                    override fun onUpdate() {
                        dialog.dismiss()
                        if (mIFoodTypeManageUpdate != null) {
                            mIFoodTypeManageUpdate!!.payManagerUpdate()
                        }

                    }
                })
            }
        })
    }

}
