/*
 * Shows a screen that lists dish garnishes in a RecyclerView and lets the user add, update and
 * delete them. The adapter is backed by the shared mutable list. A successful delete, an update
 * reported by the adapter and the add dialog's confirm each call getAllGarnish. That method
 * reloads the full list through FoodManagerHelper and refreshes the adapter. initView must run
 * before initData, because initView creates the adapter that getAllGarnish notifies.
 */
package com.norvolia.server.serverkt.activity.foodmanager.foodgarnish

import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView

import com.norvolia.server.neweserver.R
import com.norvolia.server.neweserver.bean.DishGarnish
import com.norvolia.server.serverkt.KtBaseActivity
import com.norvolia.server.serverkt.activity.foodmanager.FoodManagerHelper
import com.norvolia.server.serverkt.activity.foodmanager.dialog.FoodGarnishDialogView
import com.norvolia.server.serverkt.activity.pay.PayHelper
import com.norvolia.server.serverkt.adapter.DishBaseGarnishAdapter
import com.norvolia.utils.ToastUtil

class FoodGarnishManagerActivity : KtBaseActivity(), View.OnClickListener {

    lateinit var mDishGarnishAdapter: DishBaseGarnishAdapter
    /**
     * The adapter is handed this list instance in initView, so refreshes clear and refill it in
     * place rather than assigning a new list to the field.
     */
    var mDishGarnishList = mutableListOf<DishGarnish>()
    override fun ininLayout(): Int {
        return R.layout.activity_dish_garnish_manager
    }

    override fun initView() {
        findViewById<LinearLayout>(R.id.back).visibility = View.VISIBLE
        findViewById<LinearLayout>(R.id.back).setOnClickListener(this)
        findViewById<Button>(R.id.btnAddFoodAttributeGarnish).setOnClickListener(this)
        findViewById<TextView>(R.id.title_text).text = "配菜管理"
        mDishGarnishAdapter = DishBaseGarnishAdapter(this, R.layout.item_food_base_garnish_manager, mDishGarnishList)
        findViewById<RecyclerView>(R.id.rcyFoodAttributeGarnish).layoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.rcyFoodAttributeGarnish).adapter = mDishGarnishAdapter
        mDishGarnishAdapter.setIDishGarnishDelete(object : DishBaseGarnishAdapter.IDishGarnishDelete {
            override fun payManagerDelete(mDishGarnish: DishGarnish) {
                // The garnish id is sent as a string. On success the whole list is reloaded
                // instead of removing the row locally. On failure only a toast with the message is
                // shown and the list is left as it is.
                FoodManagerHelper.deleteDishGarnish("${mDishGarnish.id}", object : PayHelper.IOperationPayManager {
                    override fun onPayManager() {
                        getAllGarnish()
                    }

                    override fun onPayManagerErro(message: String) {
                        ToastUtil.show(message)
                    }
                })
            }
        })

        mDishGarnishAdapter.setIPayManagerUpdate(object : DishBaseGarnishAdapter.IDishGarnishUpdate {
            override fun payManagerUpdate() {
                getAllGarnish()
            }

        })
    }

    override fun initData() {
        getAllGarnish()
    }

    fun getAllGarnish() {
        // mWaitDialog comes from the base class and is asserted non-null here; both result
        // callbacks dismiss it before touching the list.
        mWaitDialog!!.show()
        FoodManagerHelper.findDishBaseGarnishList(object : FoodManagerHelper.IDishGarnishType {
            override fun onDishMakeTypeManager(garnishes: List<DishGarnish>) {
                mWaitDialog!!.dismiss()
                mDishGarnishList.clear()
                mDishGarnishList.addAll(garnishes)
                mDishGarnishAdapter.notifyDataSetChanged()
            }

            // On error the list is emptied and the message is not shown, so the screen shows no
            // garnishes rather than the previous ones.
            override fun onDishMakeTypeManagerErro(message: String) {
                mWaitDialog!!.dismiss()
                mDishGarnishList.clear()
                mDishGarnishAdapter.notifyDataSetChanged()
            }

        })
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.back -> finish()
            R.id.btnAddFoodAttributeGarnish -> {
                val dialog = FoodGarnishDialogView(this)
                dialog.show()
                // The listener is attached after show(). onSure reloads the list and then closes
                // the dialog, while onUpdate does nothing.
                dialog.setIAddFoodMakeType(object : FoodGarnishDialogView.ClickListener {
                    override fun onUpdate(){}

                    override fun onSure() {
                        getAllGarnish()
                        dialog.dismiss()
                    }
                })
            }
        }
    }

}
