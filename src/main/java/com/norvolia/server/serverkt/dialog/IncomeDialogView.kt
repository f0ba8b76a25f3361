/*
 * Shows a centered, untitled tip dialog whose only button simply dismisses it, as do back press
 * and outside taps. It takes no callback, so the caller cannot tell how it was closed.
 */
package com.norvolia.server.serverkt.dialog

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.view.Gravity
import android.view.ViewGroup
import android.view.Window
import android.widget.Button

import com.norvolia.server.neweserver.R

class IncomeDialogView(mContext: Activity) : Dialog(mContext) {
    var btnNoStoreCreat: Button
    var mContext: Context? = null

    init {
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        // A transparent background and zero decor padding let the layout's own background set the
        // visible shape, sized to wrap its content.
        window!!.setBackgroundDrawableResource(android.R.color.transparent)
        val winParams = window!!.apply { setGravity(Gravity.CENTER) }.apply { this.decorView.setPadding(0, 0, 0, 0) }.attributes
        winParams.width=ViewGroup.LayoutParams.WRAP_CONTENT
        winParams.height=ViewGroup.LayoutParams.WRAP_CONTENT
        window!!.attributes = winParams
        setCancelable(true)
        setContentView(R.layout.dialog_income_tip)
        setCanceledOnTouchOutside(true)
        btnNoStoreCreat=findViewById(R.id.btnNoStoreCreat)
        this.mContext = mContext
        btnNoStoreCreat.setOnClickListener { dismiss() }
    }

}
