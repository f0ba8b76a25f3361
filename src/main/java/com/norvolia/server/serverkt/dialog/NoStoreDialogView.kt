/*
 * Shows a centered dialog with a close icon and one action button. The icon only dismisses. The
 * button dismisses and then calls gotoBindStore on the EtsJumpControl instance obtained for the
 * Activity passed to the constructor. Back press and outside taps close the dialog without that
 * call.
 */
package com.norvolia.server.serverkt.dialog

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.view.Gravity
import android.view.ViewGroup
import android.view.Window
import android.widget.Button
import android.widget.ImageView

import com.enhance.kaomanfen.yasilisteningapp.control.EtsJumpControl
import com.norvolia.server.neweserver.R

class NoStoreDialogView(mContext: Activity) : Dialog(mContext) {
    var btnNoStoreCreat: Button
    var imgSetRecordAuthorityClose: ImageView
    var mContext: Context? = null

    init {
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        window!!.setBackgroundDrawableResource(android.R.color.transparent)
        val winParams = window!!.apply { setGravity(Gravity.CENTER) }.apply { this.decorView.setPadding(0, 0, 0, 0) }.attributes
        winParams.width=ViewGroup.LayoutParams.WRAP_CONTENT
        winParams.height=ViewGroup.LayoutParams.WRAP_CONTENT
        window!!.attributes = winParams
        setCancelable(true)
        setContentView(R.layout.dialog_recording_authority)
        setCanceledOnTouchOutside(true)
        btnNoStoreCreat=findViewById(R.id.btnNoStoreCreat)
        imgSetRecordAuthorityClose=findViewById(R.id.imgSetRecordAuthorityClose)
        imgSetRecordAuthorityClose.setOnClickListener { dismiss() }
        this.mContext = mContext
        // The dialog is dismissed before the jump call runs; the lambda captures the constructor's
        // non-null Activity, not the nullable mContext property.
        btnNoStoreCreat.setOnClickListener { dismiss()
            var control=EtsJumpControl.getInstance(mContext)
            control.gotoBindStore()
            }
    }

}
