/*
 * Provides a non-cancelable, full-width dialog for entering a payment mode's name and sort number
 * and sending them to PayHelper. The constructor chosen decides the mode: without a PayManagerMode
 * the confirm button saves a new entry, and with one it edits that object and sends an update.
 * initView wires both buttons during construction. setUpdate, when called, fills the fields from
 * the given mode and relabels the title and button. Results go back only through ClickListener,
 * onSure after a save and onUpdate after an update, and closing the dialog on success is left to
 * that listener.
 */
package com.norvolia.server.serverkt.activity.pay

import android.app.Activity
import android.app.Dialog
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.EditText
import android.widget.TextView
import com.norvolia.server.neweserver.R
import com.norvolia.utils.StringUtils
import com.norvolia.utils.ToastUtil

class PayManagerDialogView : Dialog, View.OnClickListener {
    override fun onClick(v: View?) {
        // v is asserted non-null; only the two buttons registered in initView are routed here.
        when (v!!.id) {
            R.id.tv_pay_manager_cancel -> {
                dismiss()
            }
            R.id.tv_pay_manager_sure -> {
                var name = etPayManagerName.text.toString()
                var sort = etPayModeSort.text.toString()
                // Both inputs must be non-empty before any request is made; otherwise a toast is
                // shown and nothing changes.
                if (StringUtils.isObjectNotEmpty(name) && StringUtils.isObjectNotEmpty(sort))
                    if (mPayManagerMode != null) {
                        // Only the edit path parses the sort text, because sortId holds an Int:
                        // "3" becomes 3, while "3a" gives null and returns with a toast before the
                        // mode is touched.
                        val sortId = sort.toIntOrNull()
                        if (sortId == null) {
                            ToastUtil.show("排序号格式不正确~")
                            return
                        }
                        // The new values are written into the caller's PayManagerMode before the
                        // request, so that object holds them whatever the request's outcome.
                        mPayManagerMode!!.payModeName = name
                        mPayManagerMode!!.sortId = sortId
                        PayHelper.updatePayModelDataNew(mPayManagerMode!!, object : PayHelper.IOperationPayManager{
                            override fun onPayManager() {
                                mClickListener?.onUpdate()
                            }

                            override fun onPayManagerErro(message: String) {

                            }

                        })
                    } else {
                        // The save path passes the sort text exactly as typed, with no numeric
                        // check here.
                        PayHelper.savePayModelDataNew(name, sort, object : PayHelper.IOperationPayManager {
                            override fun onPayManager() {
                                mClickListener?.onSure()
                            }

                            override fun onPayManagerErro(message: String) {

                            }

                        })
                    }
                else {
                    ToastUtil.show("支付名称和排序号不能为空~")
                }
            }
        }
    }

    lateinit var tvSure: TextView
    lateinit var tvCancel: TextView
    lateinit var etPayModeSort: EditText
    lateinit var etPayManagerName: EditText
    lateinit var tvPayManagerTitle: TextView

    var mContext: Activity? = null

    var mClickListener: ClickListener? = null

    /**
     * Null when built with the single-argument constructor; its presence selects update over save
     * in onClick and lets setUpdate fill the fields.
     */
    var mPayManagerMode: PayManagerMode? = null

    constructor(mContext: Activity) : super(mContext) {
        // The title feature is removed before setContentView, as requestWindowFeature requires;
        // the window is then stretched to full width, with a height that fits its content.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        window!!.setBackgroundDrawableResource(android.R.color.transparent)
        window!!.decorView.setPadding(0, 0, 0, 0)
        val lp = window!!.attributes
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT
        window!!.attributes = lp
        // Back presses do not close the dialog; only the cancel button or a dismiss from the
        // listener does.
        setCancelable(false)
        setContentView(R.layout.dialog_pay_manager)
        initView()
        // Asks for the soft keyboard to be shown when the dialog appears.
        window!!.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE)
        this.mContext = mContext
    }

    constructor(mContext: Activity, mPayManagerMode: PayManagerMode) : super(mContext) {
        // Same window setup as the other constructor; only the stored PayManagerMode differs.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        window!!.setBackgroundDrawableResource(android.R.color.transparent)
        window!!.decorView.setPadding(0, 0, 0, 0)
        val lp = window!!.attributes
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT
        window!!.attributes = lp
        setCancelable(false)
        setContentView(R.layout.dialog_pay_manager)
        initView()
        window!!.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE)
        this.mContext = mContext
        this.mPayManagerMode = mPayManagerMode
    }

    interface ClickListener {
        fun onSure()
        fun onUpdate()
    }

    private fun initView() {
        tvSure = findViewById<TextView>(R.id.tv_pay_manager_sure)
        tvCancel = findViewById<TextView>(R.id.tv_pay_manager_cancel)
        etPayManagerName = findViewById<EditText>(R.id.etPayManagerName)
        etPayModeSort = findViewById<EditText>(R.id.etPayModeSort)
        tvPayManagerTitle = findViewById<TextView>(R.id.tvPayManagerTitle)

        tvCancel.setOnClickListener(this)
        tvSure.setOnClickListener(this)
    }



    /**
     * Does nothing for a new entry; for an edit it shows the stored name and sort id and puts the
     * cursor after the name's last character.
     */
    fun setUpdate() {
        if (mPayManagerMode != null){
            tvSure.text = "修改"
            tvPayManagerTitle.text = "修改支付方式"
            etPayManagerName.setText(mPayManagerMode!!.payModeName)
            etPayModeSort.setText("${mPayManagerMode!!.sortId}")
            etPayManagerName.setSelection(mPayManagerMode!!.payModeName.length)
        }
    }

    /**
     * Only one listener is held, so a later call replaces the earlier one.
     */
    fun setIPayManagerAdd(mClickListener: ClickListener) {
        this.mClickListener = mClickListener
    }

}
