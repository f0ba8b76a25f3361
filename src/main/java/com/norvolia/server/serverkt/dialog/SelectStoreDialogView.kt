/*
 * Shows a full-screen, non-cancelable dialog that lists the stores it was given. The constructor
 * receives the list, and initView hands it to StoreListAdapter once the content view is set. Only
 * the cancel button is handled here, and it closes the dialog.
 */
package com.norvolia.server.serverkt.dialog

import android.app.Activity
import android.app.Dialog
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.TextView
import com.norvolia.server.neweserver.R
import com.norvolia.server.serverkt.adapter.StoreListAdapter
import com.norvolia.server.serverkt.bean.MslStore

/**
 * mMslStoreList is given to the adapter in initView, so the list must be set before the dialog is
 * first shown.
 */
class SelectStoreDialogView(mContext: Activity, var mMslStoreList: List<MslStore>) : Dialog(mContext), View.OnClickListener {

    var mContext: Activity? = mContext

    var mStoreListAdapter: StoreListAdapter? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        this.requestWindowFeature(Window.FEATURE_NO_TITLE)
        val window = this.window
        window!!.setBackgroundDrawableResource(android.R.color.transparent)
        val win = this.window
        win!!.decorView.setPadding(0, 0, 0, 0)
        val lp = win.attributes
        lp.width = WindowManager.LayoutParams.MATCH_PARENT
        lp.height = WindowManager.LayoutParams.MATCH_PARENT
        win.attributes = lp

        this.setCancelable(false)
        this.setContentView(R.layout.dialog_select_store_view)
        initView()
    }

    /**
     * Only the cancel id closes the dialog, and other ids are ignored. Because
     * setCancelable(false) blocks back-button dismissal, this button is the dialog's own way to
     * close.
     */
    override fun onClick(v: View?) {
        when (v!!.id) {
            R.id.tvSelectStoreCancel -> dismiss()
            else -> {
            }
        }
    }

    private lateinit var lvStoreList: RecyclerView// 店铺列表
    private lateinit var tvSelectStoreCancel: TextView// 取消

    private fun initView() {
        lvStoreList = findViewById<RecyclerView>(R.id.lvStoreList)
        tvSelectStoreCancel = findViewById<TextView>(R.id.tvSelectStoreCancel)

        tvSelectStoreCancel.setOnClickListener(this)
        mStoreListAdapter = StoreListAdapter(mContext!!, R.layout.item_store_list, mMslStoreList)
        lvStoreList.layoutManager = LinearLayoutManager(mContext)
        lvStoreList.adapter = mStoreListAdapter
    }


}
