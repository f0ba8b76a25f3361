/*
 * Lets the user extend a list of delivery areas handed in by the caller and return it. initData
 * reads the list from the "mDeliveryAreaList" extra and gives that same list object to the
 * adapter. The add button opens a dialog whose callback appends to that list and tells the
 * adapter. Save returns the list under the same key with RESULT_OK. Back finishes without setting
 * a result.
 */
package com.norvolia.server.serverkt.activity.business

import android.app.Activity
import android.content.Intent
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.Button
import android.widget.RelativeLayout

import com.norvolia.server.neweserver.R
import com.norvolia.server.serverkt.KtBaseActivity
import com.norvolia.server.serverkt.adapter.DistributionScopeAdapter
import com.norvolia.server.serverkt.bean.DeliveryArea

import java.io.Serializable
import java.util.ArrayList

@Suppress("UNCHECKED_CAST")
class DistributionScopeActivity : KtBaseActivity(), View.OnClickListener {

    lateinit var mDistributionScopeAdapter: DistributionScopeAdapter
    /**
     * This empty list is replaced in initData. The adapter keeps the replacing list, so it must
     * not be reassigned afterwards.
     */
    var mDeliveryAreaList: MutableList<DeliveryArea> = ArrayList()

    override fun ininLayout(): Int {
        return R.layout.activity_bussiness_distribution_scope
    }

    override fun initView() {
        findViewById<RelativeLayout>(R.id.rlActivityBack).setOnClickListener(this)
        findViewById<Button>(R.id.btnDistributionScopeAdd).setOnClickListener(this)
        findViewById<RelativeLayout>(R.id.rlActivitySave).setOnClickListener(this)
    }

    override fun onClick(view: View) {
        when (view.id) {
            R.id.rlActivityBack -> {
                finish()
            }
            R.id.btnDistributionScopeAdd -> {
                val mDistributionScopeDialog = DistributionScopeDialog(this)
                mDistributionScopeDialog.show()

                mDistributionScopeDialog.setIDistributionScope(object : DistributionScopeDialog.ClickListener {
                    override fun onUpdate(mDeliveryArea: DeliveryArea) {
                        mDeliveryAreaList.add(mDeliveryArea)
                        // The new area is always appended last. With two areas already shown,
                        // position 2 is inserted.
                        mDistributionScopeAdapter.notifyItemInserted(mDeliveryAreaList.size - 1)
                    }
                })
            }
            R.id.rlActivitySave -> {
                val data = Intent()
                // The caller reads the edited list back under the same key it used to pass it in.
                data.putExtra("mDeliveryAreaList", mDeliveryAreaList as Serializable)
                setResult(Activity.RESULT_OK, data)
                finish()
            }
        }
    }

    override fun initData() {
        val intent = this.intent
        // The caller must supply this extra. A missing one yields null, and casting null to this
        // non-null list type throws.
        mDeliveryAreaList = intent.getSerializableExtra("mDeliveryAreaList") as MutableList<DeliveryArea>

        //适配Adapter
        mDistributionScopeAdapter = DistributionScopeAdapter(this, R.layout.item_distribution_scope_list, mDeliveryAreaList)
        findViewById<RecyclerView>(R.id.rcyDistributionScopeList).layoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.rcyDistributionScopeList).adapter = mDistributionScopeAdapter

    }
}
