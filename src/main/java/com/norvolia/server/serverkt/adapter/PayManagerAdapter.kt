/*
 * Shows payment modes in swipeable rows and passes user actions back to the host through two
 * optional callbacks. Tapping a row's delete button hands that row's PayManagerMode to the delete
 * callback and then closes the row's slide layout. Tapping the row itself opens a
 * PayManagerDialogView in update mode. The dialog's update action closes the dialog and then fires
 * the update callback, which carries no arguments. Either callback may be left unset.
 */
package com.norvolia.server.serverkt.adapter

import android.app.Activity
import android.view.View

import com.chad.library.adapter.base.BaseViewHolder
import com.d.lib.slidelayout.SlideLayout
import com.norvolia.server.neweserver.BaseQuickAdapter
import com.norvolia.server.neweserver.R
import com.norvolia.server.serverkt.activity.pay.PayManagerDialogView
import com.norvolia.server.serverkt.activity.pay.PayManagerMode

class PayManagerAdapter (var mActivity: Activity, layoutResId: Int, data: List<PayManagerMode>?) : BaseQuickAdapter<PayManagerMode, BaseViewHolder>(layoutResId, data) {

    /**
     * Both listeners start null and can be set through the setters or the public properties.
     */
    var mIPayManagerDelete: IPayManagerDelete? = null
    var mIPayManagerUpdate: IPayManagerUpdate? = null

    interface IPayManagerDelete {
        fun payManagerDelete(mPayManagerMode: PayManagerMode)
    }
    interface IPayManagerUpdate {
        fun payManagerUpdate()
    }

    fun setIPayManagerDelete(mIPayManagerDelete: IPayManagerDelete) {
        this.mIPayManagerDelete = mIPayManagerDelete
    }

    fun setIPayManagerUpdate(mIPayManagerUpdate: IPayManagerUpdate) {
        this.mIPayManagerUpdate = mIPayManagerUpdate
    }

    override fun convert(helper: BaseViewHolder?, mPayMode: PayManagerMode, position: Int) {
        helper!!.setText(R.id.tvPayManagerName, mPayMode.payModeName)
        val slideLayout = helper.getView<SlideLayout>(R.id.slideLayout)
        // Listeners are set again on every bind, so a recycled holder always acts on the
        // PayManagerMode it currently shows.
        helper.setOnClickListener(R.id.btnDeletePay,object: View.OnClickListener {
            override fun onClick(it: View) {
                // With no delete callback set, the tap does nothing at all and the row stays slid
                // open.
                if (null != mIPayManagerDelete){
                    mIPayManagerDelete!!.payManagerDelete(mPayMode)
                    slideLayout.close()
                }
            }
        })
        helper.setOnClickListener(R.id.item,object: View.OnClickListener {
            override fun onClick(it: View) {
                // Each tap builds a new dialog for this row's mode; setUpdate and the listener are
                // applied after show().
                val dialog = PayManagerDialogView(mActivity, mPayMode)
                dialog.show()
                dialog.setUpdate()
                dialog.setIPayManagerAdd(object : PayManagerDialogView.ClickListener {
                    // onSure only closes the dialog, while onUpdate also notifies the host once
                    // the dialog has closed.
                    override fun onSure() {
                        dialog.dismiss()
                    }
                    override fun onUpdate() {
                        dialog.dismiss()
                        if (null != mIPayManagerUpdate){
                            mIPayManagerUpdate!!.payManagerUpdate()
                        }
                    }
                })
            }
        })
    }
}
