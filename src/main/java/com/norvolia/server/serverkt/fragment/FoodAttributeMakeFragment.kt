/*
 * Shows and edits the make types of one dish, identified by dishCode, in a RecyclerView.
 * newInstance stores the code, initView binds DishMakeAdapter to the shared mutable list
 * mDishMakeTypeList and wires the buttons, and initData starts the first load. Deleting an entry,
 * an update reported by the adapter, or confirming the add dialog all call getAllDishMake, which
 * refills the list from FoodManagerHelper and notifies the adapter.
 */
package com.norvolia.server.serverkt.fragment

import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.Button
import com.norvolia.base.BaseFragment
import com.norvolia.server.neweserver.R
import com.norvolia.server.neweserver.bean.DishMakeType
import com.norvolia.server.serverkt.activity.foodmanager.FoodManagerHelper
import com.norvolia.server.serverkt.activity.foodmanager.dialog.FoodMakeTypeDialogView
import com.norvolia.server.serverkt.activity.pay.PayHelper
import com.norvolia.server.serverkt.adapter.DishMakeAdapter
import com.norvolia.server.serverkt.dialog.SelectFoodDialogView
import com.norvolia.utils.ToastUtil

class FoodAttributeMakeFragment : BaseFragment() {

    companion object {
        /**
         * Sets dishCode on the new instance; every later load and the add dialog read this field.
         */
        fun newInstance(dishCode: String): FoodAttributeMakeFragment {
            val mFoodAttributeFragment = FoodAttributeMakeFragment()
            mFoodAttributeFragment.dishCode = dishCode
            return mFoodAttributeFragment
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_food_attribute_make
    }

    override fun initView(view: View, savedInstanceState: Bundle?) {
        mView = view
        // The adapter keeps a reference to mDishMakeTypeList, so getAllDishMake must clear and
        // refill that same list rather than assign a new one, or notifyDataSetChanged would show
        // stale rows.
        mDishMakeAdapter = DishMakeAdapter(activity!!, R.layout.item_food_make_manager, mDishMakeTypeList)
        mView.findViewById<RecyclerView>(R.id.rcyFoodAttributeMake).layoutManager = LinearLayoutManager(activity)
        mView.findViewById<RecyclerView>(R.id.rcyFoodAttributeMake).adapter = mDishMakeAdapter
        mDishMakeAdapter.setIPayManagerDelete(object : DishMakeAdapter.IPayManagerDelete {
            override fun payManagerDelete(mPayManagerMode: DishMakeType) {
                // The numeric id is passed as a string by concatenating it with "". On success the
                // whole list is reloaded instead of removing the row locally. On failure only a
                // toast is shown and the list is left as it was.
                FoodManagerHelper.deleteDishMakeType("" + mPayManagerMode.id, object : PayHelper.IOperationPayManager {
                    override fun onPayManager() {
                        getAllDishMake()
                    }

                    override fun onPayManagerErro(message: String) {
                        ToastUtil.show(message)
                    }
                })
            }
        })
        mDishMakeAdapter.setIPayManagerUpdate(object : DishMakeAdapter.IPayManagerUpdate {
            override fun payManagerUpdate() {
                getAllDishMake()
            }
        })
        mView.findViewById<Button>(R.id.btnAddFoodAttributeMake).setOnClickListener {
            // The dialog gets dishCode so the make type it adds belongs to this dish. onSure
            // reloads the list before dismissing the dialog.
            val mFoodMakeTypeDialogView = FoodMakeTypeDialogView(activity!!, dishCode)
            mFoodMakeTypeDialogView.show()
            mFoodMakeTypeDialogView.setIAddFoodMakeType(object : FoodMakeTypeDialogView.ClickListener {
                override fun onUpdate() {

                }

                override fun onSure() {
                    getAllDishMake()
                    mFoodMakeTypeDialogView.dismiss()
                }
            })
        }
        mView.findViewById<Button>(R.id.btnSaveFoodMakeAll).setOnClickListener {
            val mSelectFoodDialogView = SelectFoodDialogView(activity!!)
            mSelectFoodDialogView.show()
            mSelectFoodDialogView.setClickListener(object : SelectFoodDialogView.ClickListener {
                override fun onSure(dishCodes: String) {
                    for (i in 0 until mDishMakeTypeList.size) {

                    }
                }
            })
        }
    }

    lateinit var mView: View
    lateinit var mDishMakeAdapter: DishMakeAdapter
    /**
     * Backing list shared with the adapter. It starts empty until the first load returns.
     */
    var mDishMakeTypeList: MutableList<DishMakeType> = mutableListOf()
    var dishCode = ""
    override fun initData() {
        getAllDishMake()
    }

    fun getAllDishMake() {
        // The callbacks use the lateinit adapter, so initView must already have created it when a
        // result arrives.
        FoodManagerHelper.findListByDishCode(dishCode, object : FoodManagerHelper.IDishMakeType {
            override fun onDishMakeTypeManager(makeTypes: List<DishMakeType>) {
                mDishMakeTypeList.clear()
                mDishMakeTypeList.addAll(makeTypes)
                mDishMakeAdapter.notifyDataSetChanged()
            }

            override fun onDishMakeTypeManagerErro(message: String) {
                // On error the list is emptied so rows from an earlier load are not left on
                // screen. The error message itself is dropped.
                mDishMakeTypeList.clear()
                mDishMakeAdapter.notifyDataSetChanged()
            }
        })
    }

}
