/*
 * Shows a full-width, non-cancelable dialog with begin and end time labels and sure, cancel and
 * delete buttons. Every click goes through onClick, which closes the dialog itself on cancel and
 * passes the other four to the optional ClickListener. The caller can then show new times with
 * setStarTime and setEndTime.
 */
package com.norvolia.server.serverkt.dialog

import android.app.Activity
import android.app.Dialog
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.TextView
import com.norvolia.server.neweserver.R

class TimeDialogView(mContext: Activity, mBeginTime: String, mEndTime: String) : Dialog(mContext), View.OnClickListener {
    private var clickListener: ClickListener? = null
    lateinit var tvSure: TextView
    lateinit var tvCancel: TextView
    lateinit var tvDelete: TextView
    lateinit var tvDialogBeginTime: TextView
    lateinit var tvDialogEndTime: TextView
    var mBeginTime: String = ""
    var mEndTime: String = ""
    var mContext: Activity? = null

    fun setClickListener(clickListener: ClickListener) {
        this.clickListener = clickListener
    }

    override fun onClick(v: View?) {
        // A null view throws here. Any id not listed is ignored.
        when (v!!.id) {
            R.id.tv_cancel -> {
                dismiss()
            }
            R.id.tv_sure -> {
                // Sure and delete do not close the dialog, so the listener has to call dismiss
                // itself. With no listener set, these clicks do nothing.
                clickListener?.onSure()
            }
            R.id.tv_delete -> {
                clickListener?.onDelete()
            }

            R.id.tvDialogBeginTime -> {
                clickListener?.onBeginTime()
            }
            R.id.tvDialogEndTime -> {
                clickListener?.onEndTime()
            }
        }
    }

    init {
        // Android throws if a window feature is requested after content is set, so this must come
        // before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        this.window!!.setBackgroundDrawableResource(android.R.color.transparent)
        val window = this.window
        window!!.decorView.setPadding(0, 0, 0, 0)
        //设置宽高
        val lp = window.attributes
        lp.width = WindowManager.LayoutParams.MATCH_PARENT
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT
        window.attributes = lp
        // The back key and touches outside the dialog cannot close it, so only tv_cancel or a
        // caller's dismiss can.
        setCancelable(false)
        setContentView(R.layout.dialog_view)
        // The constructor values must be stored before initView, which copies mBeginTime and
        // mEndTime into the labels; otherwise they would show the empty defaults.
        this.mContext = mContext
        this.mBeginTime = mBeginTime
        this.mEndTime = mEndTime
        initView()
    }

    private fun initView() {
        tvSure = this.findViewById(R.id.tv_sure)
        tvCancel = this.findViewById(R.id.tv_cancel)
        tvDelete = this.findViewById(R.id.tv_delete)
        tvDialogBeginTime = this.findViewById(R.id.tvDialogBeginTime)
        tvDialogEndTime = this.findViewById(R.id.tvDialogEndTime)

        tvCancel.setOnClickListener(this)
        tvSure.setOnClickListener(this)
        tvDelete.setOnClickListener(this)
        tvDialogBeginTime.setOnClickListener(this)
        tvDialogEndTime.setOnClickListener(this)


        tvDialogBeginTime.text = mBeginTime
        tvDialogEndTime.text = mEndTime
    }

    interface ClickListener {
        fun onSure()
        fun onDelete()
        fun onBeginTime()
        fun onEndTime()
    }

    /**
     * Keeps the label and mBeginTime in step, so the field always matches what is shown.
     */
    fun setStarTime(starTime: String) {
        tvDialogBeginTime.setText(starTime)
        mBeginTime = starTime
    }

    fun setEndTime(endTime: String) {
        tvDialogEndTime.text = endTime
        mEndTime = endTime
    }


}
