/*
 * Screen for managing dish categories: it fetches all categories, shows them in a RecyclerView and
 * refetches the whole list after a delete, edit or add. initView wires the adapter and its delete
 * and update callbacks, initData starts the first load, and getAllFoodType is the single refresh
 * path every callback ends in. Its success callback uses the lateinit adapter, so initView must
 * have run before any result arrives.
 */
package com.norvolia.server.serverkt.activity.foodmanager.activity

import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView

import com.norvolia.server.neweserver.R
import com.norvolia.server.neweserver.bean.DishType
import com.norvolia.server.serverkt.KtBaseActivity
import com.norvolia.server.serverkt.activity.foodmanager.FoodManagerHelper
import com.norvolia.server.serverkt.activity.foodmanager.adapter.FoodTypeManagerAdapter
import com.norvolia.server.serverkt.activity.foodmanager.dialog.FoodTypeManagerDialogView
import com.norvolia.server.serverkt.activity.pay.PayHelper

/**
 *  菜品分类管理
 */
class FoodTypeManagerActivity : KtBaseActivity(), View.OnClickListener {

    lateinit var mFoodTypeManagerAdapter: FoodTypeManagerAdapter
    /**
     * Passed to the adapter when it is created and only ever cleared and refilled, never
     * reassigned, so notifyDataSetChanged is enough to show new data.
     */
    var mDishTypeList: MutableList<DishType> = mutableListOf()

    override fun ininLayout(): Int {
        return R.layout.activity_dish_type_manager
    }

    override fun initView() {
        findViewById<LinearLayout>(R.id.back).visibility = View.VISIBLE
        findViewById<LinearLayout>(R.id.back).setOnClickListener(this)
        findViewById<Button>(R.id.btnFoodType).setOnClickListener(this)
        findViewById<TextView>(R.id.title_text).text = "分类管理"
        mFoodTypeManagerAdapter = FoodTypeManagerAdapter(this, R.layout.item_pay_manager, mDishTypeList)
        findViewById<RecyclerView>(R.id.rcyFoodTypeManager).layoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.rcyFoodTypeManager).adapter = mFoodTypeManagerAdapter
        // A row delete goes straight to FoodManagerHelper.deleteDishType with the id as a string;
        // on success the list is refetched rather than the row removed locally, and the error
        // callback does nothing, so the row stays.
        mFoodTypeManagerAdapter.setIFoodTypeManageDelete(object : FoodTypeManagerAdapter.IFoodTypeManageDelete {
            override fun payManagerDelete(mDishType: DishType) {
                FoodManagerHelper.deleteDishType(mDishType.id.toString() + "", object : PayHelper.IOperationPayManager {
                    override fun onPayManagerErro(message: String) {

                    }

                    override fun onPayManager() {
                        getAllFoodType()
                    }
                })
            }

        })
        // The adapter only reports that an update finished; this side just refetches.
        mFoodTypeManagerAdapter.setIFoodTypeManageUpdate(object : FoodTypeManagerAdapter.IFoodTypeManageUpdate {
            override
            fun payManagerUpdate() {
                getAllFoodType()
            }

        })
    }

    override fun initData() {
        getAllFoodType()
    }

    fun getAllFoodType() {
        // The wait dialog is shown before the request and dismissed in both callbacks, so neither
        // path leaves it on screen.
        mWaitDialog!!.show()
        FoodManagerHelper.fetchFoodTypeDishDataNew(object : FoodManagerHelper.IFoodTypeManager {
            override fun onFoodTypeManagerErro(message: String) {
                mWaitDialog!!.dismiss()
            }

            override fun onFoodTypeManager(mDishType: List<DishType>) {
                mWaitDialog!!.dismiss()
                mDishTypeList.clear()
                mDishTypeList.addAll(mDishType)
                mFoodTypeManagerAdapter.notifyDataSetChanged()
            }
        })
    }

    override fun onClick(v: View?) {
        when (v?.id) {
        //返回
            R.id.back -> finish()
            //添加
            R.id.btnFoodType -> {
                // A new dialog is built on each tap; its confirm and update callbacks both close
                // it and refetch the list.
                val dialogView = FoodTypeManagerDialogView(this@FoodTypeManagerActivity)
                dialogView.show()
                dialogView.setIPayManagerAdd(object : FoodTypeManagerDialogView.ClickListener {
                    override fun onSure() {
                        dialogView.dismiss()
                        getAllFoodType()
                    }
                    override fun onUpdate() {
                        dialogView.dismiss()
                        getAllFoodType()
                    }
                })
            }
        }
    }



}
