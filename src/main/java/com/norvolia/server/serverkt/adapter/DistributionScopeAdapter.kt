/*
 * Lists delivery areas with their name, range in km and three amounts prefixed with ￥. Tapping a
 * row opens DistributionScopeDialog for that area, and the area it returns replaces this row's
 * entry. The delete link asks for confirmation in a TextProgressDialog. On OK it removes the area
 * from mDeliveryAreaList, the same list handed to the base adapter as data.
 */
package com.norvolia.server.serverkt.adapter

import android.app.Activity
import android.view.View

import com.chad.library.adapter.base.BaseViewHolder
import com.norvolia.server.neweserver.BaseQuickAdapter
import com.norvolia.server.neweserver.R
import com.norvolia.server.neweserver.view.TextProgressDialog
import com.norvolia.server.serverkt.activity.business.DistributionScopeDialog
import com.norvolia.server.serverkt.bean.DeliveryArea

class DistributionScopeAdapter(var mActivity: Activity, layoutResId: Int, var mDeliveryAreaList: MutableList<DeliveryArea>?) : BaseQuickAdapter<DeliveryArea, BaseViewHolder>(layoutResId, mDeliveryAreaList) {

    override fun convert(helper: BaseViewHolder?, mDeliveryArea: DeliveryArea, position: Int) {
        helper!!.setText(R.id.tvDistributionScopeName, mDeliveryArea.area_name)
        // The leading "" makes this string concatenation, so an area_range of 3 shows as "3km".
        helper.setText(R.id.tvDistributionScopeNameRange, "" + mDeliveryArea.area_range + "km")
        helper.setText(R.id.tvDistributionScopeNameDiyMoney, "￥" + mDeliveryArea.diy_money)
        helper.setText(R.id.tvDistributionScopeNameFee, "￥" + mDeliveryArea.fee)
        helper.setText(R.id.tvDistributionScopeNameFreeFee, "￥" + mDeliveryArea.free_fee)
        helper.setOnClickListener(R.id.rlDistributionScope) {
            val mDistributionScopeDialog = DistributionScopeDialog(mActivity, mDeliveryArea)
            mDistributionScopeDialog.show()
            // setUpdate is called on the dialog after show() and before the listener is attached.
            mDistributionScopeDialog.setUpdate()
            mDistributionScopeDialog.setIDistributionScope(object : DistributionScopeDialog.ClickListener {
                override fun onUpdate(mDeliveryArea: DeliveryArea) {
                    // The area returned by the dialog replaces the entry at this row's current
                    // position (rows below a removed one keep the position they were bound with).
                    data[helper.adapterPosition] = mDeliveryArea
                    notifyItemChanged(helper.adapterPosition)
                }
            })
        }

        helper.setOnClickListener(R.id.tvDistributionScopeDelete) {
            // The dialog has an empty title and the confirmation question as its message.
            val textProgressDialog = TextProgressDialog(mActivity, "", "是否确认删除？")
            textProgressDialog.show()
            textProgressDialog.showCancel_btn()
            // Only the OK button deletes. Dismissing first closes the dialog before the list
            // changes.
            textProgressDialog.ok_button.setOnClickListener(View.OnClickListener {
                textProgressDialog.dismiss()
                // remove() drops the first area equal to this one.
                mDeliveryAreaList!!.remove(mDeliveryArea)
                // The holder's position is still the pre-removal one here, because the adapter has
                // not yet been notified.
                notifyItemRemoved(helper.adapterPosition)
            })
        }
    }
}
