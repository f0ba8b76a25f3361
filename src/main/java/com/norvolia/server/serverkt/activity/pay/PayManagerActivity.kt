/*
 * Shows the payment modes in a RecyclerView and keeps that list in step with PayHelper. initData
 * loads every mode through getAllPay. Each change path then reloads the whole list with getAllPay
 * after its request succeeds, instead of patching rows locally: a deletion or update reported by
 * the adapter, or a save or update from the add dialog. initView has to run before initData,
 * because getAllPay notifies mPayManagerAdapter, which is lateinit and is set only in initView.
 */
package com.norvolia.server.serverkt.activity.pay

import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.norvolia.server.neweserver.R
import com.norvolia.server.serverkt.KtBaseActivity
import com.norvolia.server.serverkt.adapter.PayManagerAdapter

class PayManagerActivity : KtBaseActivity(), View.OnClickListener {

    /**
     * Backing list handed to the adapter; getAllPay refills this same instance rather than
     * replacing it.
     */
    var mPayModeList = mutableListOf<PayManagerMode>()
    lateinit var mPayManagerAdapter : PayManagerAdapter


    override fun ininLayout(): Int {
        return R.layout.activity_pay_manager
    }

    override fun initView() {
        val back = findViewById<LinearLayout>(R.id.back)
        back.visibility = View.VISIBLE
        findViewById<View>(R.id.back).setOnClickListener(this)
        findViewById<View>(R.id.btnAddPay).setOnClickListener(this)

        val tvTitle = findViewById<TextView>(R.id.title_text)
        tvTitle.text = "支付方式"

        mPayManagerAdapter = PayManagerAdapter(this, R.layout.item_pay_manager, mPayModeList)
        findViewById<RecyclerView>(R.id.rcyPayMode).layoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.rcyPayMode).adapter = mPayManagerAdapter

        mPayManagerAdapter.setIPayManagerDelete(object : PayManagerAdapter.IPayManagerDelete {
            override fun payManagerDelete(mPayManagerMode: PayManagerMode) {
                // The numeric id is turned into a string for PayHelper, and on success the list is
                // fetched again rather than the row being removed locally.
                PayHelper.deletePayModelData("${mPayManagerMode.id}", object : PayHelper.IOperationPayManager {
                    override fun onPayManager() {
                        getAllPay()
                    }

                    override fun onPayManagerErro(message: String) {

                    }
                })
            }
        })

        mPayManagerAdapter.setIPayManagerUpdate(object : PayManagerAdapter.IPayManagerUpdate{
            override fun payManagerUpdate() {
                getAllPay()
            }
        })


    }

    override fun initData() {
        getAllPay()
    }

    fun getAllPay() {
        // mWaitDialog comes from the base class and is asserted non-null; both callbacks dismiss
        // it, so it stays up until the fetch answers.
        mWaitDialog!!.show()
        PayHelper.fetchPayModelDataNew(object : PayHelper.IPayManager {
            override fun onPayManager(payModeLists: MutableList<PayManagerMode>) {
                mWaitDialog!!.dismiss()
                // Clears and refills the list the adapter was built with, then signals a full
                // change so every row is redrawn.
                mPayModeList.clear()
                mPayModeList.addAll(payModeLists)
                mPayManagerAdapter.notifyDataSetChanged()
            }

            override fun onPayManagerErro(message: String) {
                mWaitDialog!!.dismiss()

            }
        })
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.btnAddPay -> {
                // The one-argument constructor leaves the dialog without a PayManagerMode, so its
                // confirm button takes the save path and reports through onSure.
                var dialog = PayManagerDialogView(this)
                dialog.show()
                // Setting the listener after show() is enough, since it is read only once a
                // confirm request succeeds; each callback closes the dialog here because the
                // dialog does not dismiss itself.
                dialog.setIPayManagerAdd(object : PayManagerDialogView.ClickListener {
                    override fun onSure() {
                        dialog.dismiss()
                        getAllPay()
                    }

                    override fun onUpdate() {
                        dialog.dismiss()
                        getAllPay()
                    }
                })
            }
            R.id.back -> finish()
        }
    }


}
