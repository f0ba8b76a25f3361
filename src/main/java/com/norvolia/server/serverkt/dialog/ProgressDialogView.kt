package com.norvolia.server.serverkt.dialog

import android.app.Activity
import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.Window
import android.widget.ProgressBar

/**
 * Busy indicator: a spinner on a transparent, non-cancelable dialog, shown with show() and
 * closed with dismiss().
 */
class ProgressDialogView(mContext: Activity) : Dialog(mContext) {

    init {
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        setCancelable(false)
        setCanceledOnTouchOutside(false)
        setContentView(ProgressBar(mContext))
    }
}
