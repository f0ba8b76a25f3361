/*
 * Shows every base garnish as a checkable list, pre-checks the ones already linked to one dish,
 * and saves the checked set either for that dish or for dishes picked in a dialog. initView builds
 * the adapter, buttons and select-all box, and initData then creates the wait dialog and starts
 * loading. Loading is two chained requests: the base list fills mDishGarnishList, and the dish's
 * own garnishes then mark matching entries and set the select-all box. Both save buttons build the
 * same comma-joined code string and pass it to saveDishGarnishBatch.
 */
package com.norvolia.server.serverkt.fragment

import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.Button
import android.widget.CheckBox

import com.norvolia.base.BaseFragment
import com.norvolia.server.neweserver.R
import com.norvolia.server.neweserver.bean.DishGarnish
import com.norvolia.server.neweserver.view.WaitDialog
import com.norvolia.server.serverkt.activity.foodmanager.FoodManagerHelper
import com.norvolia.server.serverkt.activity.pay.PayHelper
import com.norvolia.server.serverkt.adapter.DishGarnishAdapter
import com.norvolia.server.serverkt.dialog.SelectFoodDialogView
import com.norvolia.utils.ToastUtil

import java.util.ArrayList

class FoodAttributeGarnishFragment : BaseFragment(), View.OnClickListener {
    /**
     * Set by newInstance; it is the dish whose garnishes are loaded and that the single-dish save
     * button writes to.
     */
    var dishCode = ""
    lateinit var mView: View
    /**
     * The list object handed to the adapter; loading clears and refills it in place rather than
     * assigning a new list, so the adapter is refreshed over the same object.
     */
    var mDishGarnishList: MutableList<DishGarnish> = ArrayList()
    lateinit var mDishGarnishAdapter: DishGarnishAdapter

    override fun getLayoutId(): Int {
        return R.layout.fragment_food_attribute_garnish
    }

    override fun initView(view: View, savedInstanceState: Bundle?) {
        mView = view
        mView.findViewById<Button>(R.id.btnSaveFoodGarnish).setOnClickListener(this)
        mView.findViewById<Button>(R.id.btnSaveFoodGarnishAll).setOnClickListener(this)
        mDishGarnishAdapter = DishGarnishAdapter(activity!!, R.layout.item_food_garnish_manager, mDishGarnishList)
        mView.findViewById<RecyclerView>(R.id.rcyFoodAttributeGarnish).layoutManager = LinearLayoutManager(activity)
        mView.findViewById<RecyclerView>(R.id.rcyFoodAttributeGarnish).adapter = mDishGarnishAdapter

        mDishGarnishAdapter.setIPayManagerUpdate(object : DishGarnishAdapter.IDishGarnishUpdate {
            override fun onDishGarnishUpdate() {
                val mSize = mDishGarnishList.size
                for (i in 0 until mSize) {
                    if (!mDishGarnishList[i].isSelect)
                        break
                }
            }
        })

        // Pushes the box state onto every entry, then redraws the whole list.
        mView.findViewById<CheckBox>(R.id.cbFoodGarnishSelectAll).setOnCheckedChangeListener { _, isChecked ->
            val mSize = mDishGarnishList.size
            for (i in 0 until mSize) {
                mDishGarnishList[i].isSelect = isChecked
            }
            mDishGarnishAdapter.notifyDataSetChanged()
        }
    }

    lateinit var mWaitDialog: WaitDialog

    /**
     * Runs after initView, which it depends on: the load callbacks call notifyDataSetChanged on
     * the adapter and look up the select-all box through mView.
     */
    override fun initData() {
        mWaitDialog = WaitDialog(activity, "正在加载...")
        getAllGarnish()
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.btnSaveFoodGarnish -> {
                //保存
                var garnishCodes = ""
                val mSize = mDishGarnishList.size
                for (i in 0 until mSize) {
                    if (mDishGarnishList[i].isSelect) {
                        // Every code gets a trailing comma. With G1 and G3 selected the result is
                        // "G1,G3,". With nothing selected an empty string is still sent.
                        garnishCodes = garnishCodes + mDishGarnishList[i].garnishCode + ","
                    }
                }
                saveDishGarnishBatch(dishCode, garnishCodes)
            }
            R.id.btnSaveFoodGarnishAll -> {
                //保存
                val mSelectFoodDialogView = SelectFoodDialogView(activity!!)
                mSelectFoodDialogView.show()
                mSelectFoodDialogView.setClickListener(object : SelectFoodDialogView.ClickListener {
                    override fun onSure(dishCodes: String) {
                        var garnishCodes = ""
                        val mSize = mDishGarnishList.size
                        for (i in 0 until mSize) {
                            if (mDishGarnishList[i].isSelect) {
                                garnishCodes = garnishCodes + mDishGarnishList[i].garnishCode + ","
                            }
                        }
                        // Only this path skips the save, and only when the dialog returns no dish
                        // codes; an empty garnish selection is still saved.
                        if (dishCodes.isNotEmpty()) {
                            saveDishGarnishBatch(dishCodes, garnishCodes)
                        }
                    }
                })
            }
        }
    }

    /**
     * Shows the wait dialog, and both the success and error callbacks show a toast and dismiss it,
     * so the dialog closes whichever way the request ends.
     */
    fun saveDishGarnishBatch(dishCodes: String, garnishCodes: String) {
        mWaitDialog.show()
        FoodManagerHelper.saveDishGarnishBatch(dishCodes, garnishCodes, object : PayHelper.IOperationPayManager {
            override fun onPayManager() {
                ToastUtil.show("保存成功")
                mWaitDialog.dismiss()
            }

            override fun onPayManagerErro(message: String) {
                ToastUtil.show(message)
                mWaitDialog.dismiss()
            }
        })
    }

    fun getAllGarnish() {
        FoodManagerHelper.findDishBaseGarnishList(object : FoodManagerHelper.IDishGarnishType {
            override fun onDishMakeTypeManager(garnishes: List<DishGarnish>) {
                mDishGarnishList.clear()
                mDishGarnishList.addAll(garnishes)

                mDishGarnishAdapter.notifyDataSetChanged()

                // Requested only after the base list arrives, so there are entries to mark.
                FoodManagerHelper.findDishGarnishList(dishCode, object : FoodManagerHelper.IDishGarnishType {
                    override fun onDishMakeTypeManager(dishGarnishes: List<DishGarnish>) {

                        // Entries are matched by garnishCode, and the inner loop stops at the
                        // first match. Entries are only ever set to selected here, never cleared.
                        for (i in mDishGarnishList) {
                            for (j in 0 until dishGarnishes.size) {
                                if (i.garnishCode == dishGarnishes[j].garnishCode) {
                                    i.isSelect = true
                                    break
                                }
                            }
                        }
                        // The box is checked only if every entry is selected. With three base
                        // garnishes all linked it is checked; with two linked it is not. An empty
                        // list leaves it checked.
                        var isSelectAll = true
                        val mSize = mDishGarnishList.size
                        for (i in 0 until mSize) {
                            if (!mDishGarnishList[i].isSelect) {
                                isSelectAll = false
                                break
                            }
                        }
                        mView.findViewById<CheckBox>(R.id.cbFoodGarnishSelectAll).isChecked = isSelectAll
                        mDishGarnishAdapter.notifyDataSetChanged()
                    }

                    // On failure here, the base list stays shown without the dish's own marks.
                    override fun onDishMakeTypeManagerErro(message: String) {

                    }
                })
            }

            // A failed base request empties the list.
            override fun onDishMakeTypeManagerErro(message: String) {
                mDishGarnishList.clear()
                mDishGarnishAdapter.notifyDataSetChanged()
            }
        })
    }

    companion object {
        /**
         * Sets dishCode directly on the new instance; no arguments Bundle is used.
         */
        fun newInstance(dishCode: String): FoodAttributeGarnishFragment {
            val mFoodAttributeGarnishFragment = FoodAttributeGarnishFragment()
            mFoodAttributeGarnishFragment.dishCode = dishCode
            return mFoodAttributeGarnishFragment
        }
    }
}
