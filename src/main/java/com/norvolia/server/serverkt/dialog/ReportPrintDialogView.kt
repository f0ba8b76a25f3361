/*
 * Shows a bottom-aligned dialog with two check boxes and passes their states to the listener given
 * at construction. Confirm passes both states and dismisses; cancel, back press and outside taps
 * dismiss without calling the listener.
 */
package com.norvolia.server.serverkt.dialog

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.view.Gravity
import android.view.ViewGroup
import android.view.Window
import android.widget.Button
import android.widget.CheckBox

import com.norvolia.server.neweserver.R

/**
 * 打印报表弹窗
 */
class ReportPrintDialogView(mContext: Activity,
                            defineListener:(Boolean,Boolean)->Unit) : Dialog(mContext) {
    private val define: Button
    private val cancel: Button
    private val voucher: CheckBox
    private val food: CheckBox
    var mContext: Context? = null

    init {
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        window!!.setBackgroundDrawableResource(android.R.color.transparent)
        // Gravity.BOTTOM anchors the dialog to the bottom edge rather than the center; width still
        // wraps content, so it does not span the screen.
        val winParams = window!!.apply { setGravity(Gravity.BOTTOM) }.apply { this.decorView.setPadding(0, 0, 0, 0) }.attributes
        winParams.width=ViewGroup.LayoutParams.WRAP_CONTENT
        winParams.height=ViewGroup.LayoutParams.WRAP_CONTENT
        window!!.attributes = winParams
        setCancelable(true)
        setContentView(R.layout.dialog_report_print)
        setCanceledOnTouchOutside(true)
        define = findViewById(R.id.define)
        cancel = findViewById(R.id.cancel)
        voucher = findViewById(R.id.voucher)
        food = findViewById(R.id.food)
        this.mContext = mContext
        define.setOnClickListener {
            // Both boxes are read at click time, so only voucher checked gives (true, false); with
            // neither checked the listener is still called with (false, false).
            defineListener.invoke(voucher.isChecked,food.isChecked)
            dismiss()
        }
        cancel.setOnClickListener { dismiss() }
    }



}
