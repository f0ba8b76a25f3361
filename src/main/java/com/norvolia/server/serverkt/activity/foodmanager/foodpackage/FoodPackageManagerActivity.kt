/*
 * Shows the dish packages in a RecyclerView and lets the user delete one or open the add screen.
 * getAllDishPackage clears and refills the list object that the adapter was built with, then
 * notifies the adapter. It runs on every onResume and after each successful delete. The base class
 * wait dialog is shown before each load and dismissed in both callbacks.
 */
package com.norvolia.server.serverkt.activity.foodmanager.foodpackage

import android.content.Intent
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView

import com.norvolia.server.neweserver.R
import com.norvolia.server.neweserver.bean.DishPackage
import com.norvolia.server.serverkt.KtBaseActivity
import com.norvolia.server.serverkt.activity.foodmanager.FoodManagerHelper
import com.norvolia.server.serverkt.activity.pay.PayHelper
import com.norvolia.server.serverkt.adapter.DishPackageAdapter
import com.norvolia.utils.ToastUtil

class FoodPackageManagerActivity : KtBaseActivity(), View.OnClickListener {

    /**
     * 菜品套餐列表
     */
    var mDishGarnishList: MutableList<DishPackage> = ArrayList()

    lateinit var mDishPackageAdapter: DishPackageAdapter


    override fun ininLayout(): Int {
        return R.layout.activity_dish_package_manager
    }

    override fun initView() {
        (findViewById<View>(R.id.back) as LinearLayout).visibility = View.VISIBLE
        (findViewById<View>(R.id.back) as LinearLayout).setOnClickListener(this)
        (findViewById<View>(R.id.btnAddFoodPackage) as Button).setOnClickListener(this)
        (findViewById<View>(R.id.title_text) as TextView).text = "套餐管理"

        // The adapter receives the same list instance that getAllDishPackage later mutates in
        // place, so the field is never replaced.
        mDishPackageAdapter = DishPackageAdapter(this, R.layout.item_food_base_garnish_manager, mDishGarnishList)
        (findViewById<View>(R.id.rcyFoodPackage) as RecyclerView).layoutManager = LinearLayoutManager(this)

        (findViewById<View>(R.id.rcyFoodPackage) as RecyclerView).adapter = mDishPackageAdapter
        // 删除套餐
        mDishPackageAdapter.mIDishPackageDelete = object : DishPackageAdapter.IDishPackageDelete {
            override fun dishPackageDelete(mDishPackage: DishPackage) {
                // After the server delete succeeds, the whole list is fetched again rather than
                // one row being removed locally. On failure, only a toast appears and the list is
                // unchanged.
                FoodManagerHelper.deleteDishPackage("${mDishPackage.id}", object : PayHelper.IOperationPayManager {
                    override fun onPayManager() {
                        getAllDishPackage()
                    }

                    override fun onPayManagerErro(message: String) {
                        ToastUtil.show(message)
                    }
                })
            }
        }


    }

    override fun initData() {

    }

    /**
     * Loading here rather than in initData reloads the list each time the screen returns to the
     * foreground, such as after AddFoodPackageActivity closes.
     */
    override fun onResume() {
        super.onResume()
        getAllDishPackage()
    }

    fun getAllDishPackage() {
        // The dialog is asserted non-null, so it must already exist before onResume, or this line
        // throws.
        mWaitDialog!!.show()
        FoodManagerHelper.findDishPackageList(object : FoodManagerHelper.IDishPackage {
            override fun onDishPackageManager(packages: List<DishPackage>) {
                mWaitDialog!!.dismiss()
                mDishGarnishList.clear()
                mDishGarnishList.addAll(packages)
                mDishPackageAdapter.notifyDataSetChanged()
            }

            // On failure the list is emptied so old rows do not stay visible, and the error
            // message is not shown.
            override fun onDishPackagerErro(message: String) {
                mWaitDialog!!.dismiss()
                mDishGarnishList.clear()
                mDishPackageAdapter.notifyDataSetChanged()
            }

        })
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.back -> finish()
            // No result is requested, because onResume reloads the list anyway.
            R.id.btnAddFoodPackage -> Intent().run {
                setClass(this@FoodPackageManagerActivity, AddFoodPackageActivity::class.java)
                startActivity(this)
            }
        }
    }


}
