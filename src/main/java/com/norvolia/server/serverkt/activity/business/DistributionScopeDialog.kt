/*
 * Collects one delivery distance tier in a full-width, untitled dialog and hands the entered
 * values to the caller as a new DeliveryArea. Both constructors build the same window and bind the
 * views through initView. The second constructor also keeps an existing area, so setUpdate can
 * prefill the fields and relabel the dialog for editing. Callers register a ClickListener through
 * setIDistributionScope. When the confirm button is pressed, onClick reads all four fields, fills
 * in defaults and checks the required ones; only when they pass does it dismiss the dialog and
 * call onUpdate.
 */
package com.norvolia.server.serverkt.activity.business

import android.app.Activity
import android.app.Dialog
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.EditText
import android.widget.TextView

import com.norvolia.server.neweserver.R
import com.norvolia.server.serverkt.bean.DeliveryArea
import com.norvolia.utils.StringUtils
import com.norvolia.utils.ToastUtil

class DistributionScopeDialog : Dialog, View.OnClickListener {

    /**
     * Stores the receiver of the confirmed area; if none is set, confirming still closes the
     * dialog but the entry is passed to no one.
     */
    fun setIDistributionScope(mClickListener: ClickListener) {
        this.mClickListener = mClickListener
    }

    constructor(mContext: Activity) : super(mContext) {
        // This must run before setContentView, because Android rejects window feature requests
        // once content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        window!!.setBackgroundDrawableResource(android.R.color.transparent)
        val win = window
        win!!.decorView.setPadding(0, 0, 0, 0)
        val lp = win.attributes
        lp.width = WindowManager.LayoutParams.MATCH_PARENT
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT
        win.attributes = lp
        // Back presses and outside taps do not close the dialog, so the cancel and confirm buttons
        // are the only ways out.
        setCancelable(false)
        setContentView(R.layout.dialog_distribution_scope)
        initView()
        // Asks for the keyboard to be shown as soon as the dialog window gets focus.
        window!!.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE)
        this.mContext = mContext
    }

    /**
     * Same setup as the first constructor; the stored area does not appear in the fields until
     * setUpdate is called.
     */
    constructor(mContext: Activity, mDeliveryArea: DeliveryArea) : super(mContext) {
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        window!!.setBackgroundDrawableResource(android.R.color.transparent)
        val win = window
        win!!.decorView.setPadding(0, 0, 0, 0)
        val lp = win.attributes
        lp.width = WindowManager.LayoutParams.MATCH_PARENT
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT
        win.attributes = lp
        setCancelable(false)
        setContentView(R.layout.dialog_distribution_scope)
        initView()
        window!!.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE)
        this.mContext = mContext
        this.mDeliveryArea = mDeliveryArea
    }

    override fun onClick(v: View?) {
        // Only the two buttons wired in initView route here, so v is expected to be non-null.
        when (v!!.id) {
            R.id.tvDeliveryAreaCancel -> {
                dismiss()
            }

            R.id.tvDeliveryAreaSure -> {
                var mDeliveryAreaRange = etDeliveryAreaRange.text.toString()
                var mDeliveryAreaDiyMoney = etDeliveryAreaDiyMoney.text.toString()
                var mDeliveryAreaDiyFee = etDeliveryAreaDiyFee.text.toString()
                var mDeliveryAreaDiyFreeFee = etDeliveryAreaDiyFreeFee.text.toString()

                // The stored area is replaced with a fresh object before validation, so a rejected
                // confirm still overwrites the area passed to the constructor.
                mDeliveryArea = DeliveryArea()
                // The second and fourth fields are optional and default to "0"; the range and fee
                // fields keep whatever was typed.
                if (mDeliveryAreaDiyMoney.isEmpty()) {
                    mDeliveryAreaDiyMoney = "0"
                }
                if (mDeliveryAreaDiyFreeFee.isEmpty()) {
                    mDeliveryAreaDiyFreeFee = "0"
                }
                // The name is the range plus the kilometre suffix, so an input of "3" becomes
                // "3公里".
                mDeliveryArea!!.area_name = mDeliveryAreaRange + "公里"
                mDeliveryArea!!.area_range = mDeliveryAreaRange
                mDeliveryArea!!.diy_money = mDeliveryAreaDiyMoney
                mDeliveryArea!!.fee = mDeliveryAreaDiyFee
                mDeliveryArea!!.free_fee = mDeliveryAreaDiyFreeFee

                // Returning here skips dismiss, so the dialog stays open and the user can correct
                // the field.
                if (StringUtils.isObjectEmpty(mDeliveryAreaRange)) {
                    ToastUtil.show("配送距离不能为空~")
                    return
                }
                if (StringUtils.isObjectEmpty(mDeliveryAreaDiyFee)) {
                    ToastUtil.show("配送费不能为空~")
                    return
                }

                // The dialog is dismissed before the callback runs, so the listener sees it
                // already closed.
                dismiss()
                if (mClickListener != null) {
                    mClickListener!!.onUpdate(mDeliveryArea!!)
                }

            }
        }
    }

    var mContext: Activity? = null
    lateinit var tvDeliveryAreaSure: TextView
    lateinit var tvDeliveryAreaCancel: TextView
    lateinit var tvDeliveryAreaDiyTitle: TextView
    lateinit var etDeliveryAreaRange: EditText
    lateinit var etDeliveryAreaDiyMoney: EditText
    lateinit var etDeliveryAreaDiyFee: EditText
    lateinit var etDeliveryAreaDiyFreeFee: EditText
    var mClickListener: ClickListener? = null
    var mDeliveryArea: DeliveryArea? = null
    private fun initView() {
        tvDeliveryAreaSure = findViewById(R.id.tvDeliveryAreaSure)
        tvDeliveryAreaCancel = findViewById(R.id.tvDeliveryAreaCancel)
        etDeliveryAreaRange = findViewById(R.id.etDeliveryAreaRange)
        etDeliveryAreaDiyMoney = findViewById(R.id.etDeliveryAreaDiyMoney)
        etDeliveryAreaDiyFee = findViewById(R.id.etDeliveryAreaDiyFee)
        etDeliveryAreaDiyFreeFee = findViewById(R.id.etDeliveryAreaDiyFreeFee)
        tvDeliveryAreaDiyTitle = findViewById(R.id.tvDeliveryAreaDiyTitle)
        tvDeliveryAreaCancel.setOnClickListener(this)
        tvDeliveryAreaSure.setOnClickListener(this)
    }

    /**
     * This does nothing unless the dialog was built with an area; otherwise it relabels the
     * confirm button and title and copies the four stored values into the fields.
     */
    fun setUpdate() {
        if (mDeliveryArea != null) {
            tvDeliveryAreaSure.text = "修改"
            tvDeliveryAreaDiyTitle.text = "修改距离"
            etDeliveryAreaRange.setText(mDeliveryArea!!.area_range)
            etDeliveryAreaDiyMoney.setText(mDeliveryArea!!.diy_money)
            etDeliveryAreaDiyFee.setText(mDeliveryArea!!.fee)
            etDeliveryAreaDiyFreeFee.setText(mDeliveryArea!!.free_fee)
        }
    }

    /**
     * The caller implements this to receive the DeliveryArea built when a confirm passes
     * validation.
     */
    interface ClickListener {
        fun onUpdate(mDeliveryArea: DeliveryArea)
    }
}
