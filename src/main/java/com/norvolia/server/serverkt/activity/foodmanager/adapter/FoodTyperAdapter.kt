/*
 * Renders the list of dish types and highlights every row whose isSelect flag is true. A selected
 * row shows the select marker, primary-colored text and a white background. Any other row hides
 * the marker, uses the main text color and clears the background. A row tap reports the DishType
 * and its position to IFoodTyperItemOnClick. The adapter never changes isSelect itself, so the
 * listener has to update the flags and refresh the list for the highlight to move.
 */
package com.norvolia.server.serverkt.activity.foodmanager.adapter

import android.app.Activity
import android.graphics.Color
import android.view.View

import com.chad.library.adapter.base.BaseViewHolder
import com.norvolia.server.neweserver.BaseQuickAdapter
import com.norvolia.server.neweserver.R
import com.norvolia.server.neweserver.bean.DishType

class FoodTyperAdapter(var mActivity: Activity, layoutResId: Int, data: List<DishType>?)
    : BaseQuickAdapter<DishType, BaseViewHolder>(layoutResId, data) {
    var mIFoodTyperItemOnClick: IFoodTyperItemOnClick? = null

    interface IFoodTyperItemOnClick {
        fun onIFoodTyperItemOnClick(mDishType: DishType, position:Int)
    }

    fun setIFoodTyperItemOnClick(mIFoodTyperItemOnClick: IFoodTyperItemOnClick) {
        this.mIFoodTyperItemOnClick = mIFoodTyperItemOnClick
    }

    override fun convert(helper: BaseViewHolder?, mDishType: DishType, position: Int) {
        helper!!.setText(R.id.lv_left_item_text, mDishType.typeName)
        if (mDishType.isSelect) {
            helper.setVisible(R.id.img_select,true)
            helper.setTextColor(R.id.lv_left_item_text,mActivity.resources.getColor(com.norvolia.printer.R.color.colorPrimary))
            // Color.rgb(255,255,255) is opaque white.
            helper.setBackgroundColor(R.id.rl_item_food_dept, Color.rgb(255,255,255))
        } else {
            // Every visual is reset in this branch because a recycled view may still carry the
            // selected styling.
            helper.setVisible(R.id.img_select,false)
            helper.setTextColor(R.id.lv_left_item_text,mActivity.resources.getColor(com.fennotro.reportform.R.color.text_main))
            // A color of 0 is fully transparent, which removes the white from a reused row.
            helper.setBackgroundColor(R.id.rl_item_food_dept, 0)
        }
        helper.setOnClickListener(R.id.rl_item_food_dept, object :View.OnClickListener{
            override fun onClick(it: View?) {
                if (mIFoodTyperItemOnClick != null) {
                    // The position is the one captured when this row was bound.
                    mIFoodTyperItemOnClick!!.onIFoodTyperItemOnClick(mDishType,position)
                }

            }
        })
    }
}
