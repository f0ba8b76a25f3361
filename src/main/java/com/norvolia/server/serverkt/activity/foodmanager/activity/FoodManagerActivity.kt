/*
 * Shows a two-pane dish manager: a left column of dish types, topped by a synthetic "全部" entry
 * with code "-1", and a right column of dishes. Dishes are held in two lists: the full set fetched
 * through FoodManagerHelper, and the visible subset the adapter draws. onResume refetches types
 * and dishes, and once dishes arrive the remembered type index and code are reapplied through
 * setSelect. That method narrows the full list by type and then by the self-service and shelve
 * screen flags. Typing a search clears those flags and matches across all types, while row toggles
 * and batch dialogs send changes and then patch one row or reload everything.
 */
package com.norvolia.server.serverkt.activity.foodmanager.activity

import android.app.Activity
import android.content.Intent
import android.support.v7.widget.LinearLayoutManager
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.util.Log
import android.view.View

import com.norvolia.server.neweserver.R
import com.norvolia.server.neweserver.bean.DishInfo
import com.norvolia.server.neweserver.bean.DishType
import com.norvolia.server.serverkt.KtBaseActivity
import com.norvolia.server.serverkt.activity.foodmanager.FoodManagerHelper
import com.norvolia.server.serverkt.activity.foodmanager.adapter.FoodAdapter
import com.norvolia.server.serverkt.activity.foodmanager.adapter.FoodTyperAdapter
import com.norvolia.server.serverkt.activity.foodmanager.food.AddFoodActivity
import com.norvolia.server.serverkt.activity.foodmanager.food.UpdateFoodActivity
import com.norvolia.server.serverkt.activity.foodmanager.foodgarnish.FoodGarnishManagerActivity
import com.norvolia.server.serverkt.activity.foodmanager.foodpackage.FoodPackageManagerActivity
import com.norvolia.server.serverkt.bean.request.SelfServiceFlagBean
import com.norvolia.server.serverkt.dialog.BatchFoodDialogView
import com.norvolia.server.serverkt.dialog.FoodScreenDialogView
import com.norvolia.utils.ToastUtil
import kotlinx.android.synthetic.main.activity_food_manager.*

import java.io.Serializable

class FoodManagerActivity : KtBaseActivity(), View.OnClickListener {
    override fun ininLayout(): Int {
        return R.layout.activity_food_manager
    }

    /**
     * Left-column adapter over leftStr; it is created in initData and dereferenced with !! in
     * setSelect, initDishType and search.
     */
    private var foodDeptAdapter: FoodTyperAdapter? = null

    /**
     * Types shown in the left column; position 0 is always the "全部" entry added by initDishType,
     * and isSelect marks the highlighted item.
     */
    private val leftStr: MutableList<DishType> = arrayListOf()

    //商品序列
    private val mDishInfoList: MutableList<DishInfo> = arrayListOf()

    //商品序列（所有的）
    private val mDishInfoListAll: MutableList<DishInfo> = arrayListOf()

    /**
     * Position in leftStr and code of the current type, kept so initDish can reapply the same
     * selection after every reload.
     */
    var index = 0
    var typeCode = "-1"

    override fun initView() {
        back.visibility = View.VISIBLE
        back.setOnClickListener(this)
        btnDishTypeManager.setOnClickListener(this)
        btnBatchSetFood.setOnClickListener(this)
        btnAddFood.setOnClickListener(this)
        btnFoodPackage.setOnClickListener(this)
        ll_title_right_text.setOnClickListener(this)
        screen.setOnClickListener(this)
        // Only onTextChanged acts on the text; the other two callbacks just log.
        search.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                Log.e("cx", "afterTextChanged $s")
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                Log.e("cx", "beforeTextChanged $s")
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                Log.e("cx", "onTextChanged $s")
                s?.let {
                    // Null or empty text skips both steps, so deleting the search text leaves the
                    // list as it is.
                    if (!TextUtils.isEmpty(s)) {
                        // Passing -1 turns off both screen flags, because search matches over the
                        // full list without applying them.
                        setScreen(-1, -1)
                        search(s.toString())
                    }
                }
            }

        })
        title_text.text = "商品管理"
        image_right_text.text = "配菜管理"
        ll_title_right_text.visibility = View.VISIBLE
    }

    override fun initData() {
        mActivity = this
        foodDeptAdapter = FoodTyperAdapter(this, R.layout.lv_item_left, leftStr)
        lvFoodType.layoutManager = LinearLayoutManager(this)
        lvFoodType.adapter = foodDeptAdapter
        // A type tap rebuilds the visible dish list for that type through setSelect.
        foodDeptAdapter!!.setIFoodTyperItemOnClick(object : FoodTyperAdapter.IFoodTyperItemOnClick {
            override fun onIFoodTyperItemOnClick(mDishType: DishType, position: Int) {
                setSelect(position, mDishType.typeCode)
            }

        })
        // The adapter draws mDishInfoList, so every filter below clears and refills this same list
        // and then notifies the adapter.
        foodAdapter = FoodAdapter(this, R.layout.item_food_manager, mDishInfoList)
        lvFood.layoutManager = LinearLayoutManager(this)
        lvFood.adapter = foodAdapter
        foodAdapter!!.setIUpdateFood(object : FoodAdapter.IUpdateFood {
            override fun onUpdateFood(position: Int) {
                val intent = Intent(
                    mActivity,
                    UpdateFoodActivity::class.java
                )
                // position indexes the visible, filtered list, not mDishInfoListAll.
                intent.putExtra("DishInfo", mDishInfoList[position] as Serializable)
                startActivity(intent)
            }

        })
        foodAdapter?.setDeleteShowListener(object : FoodAdapter.DeleteShowListener {
            override fun deleteShow(position: Int) {
                val dishInfo = mDishInfoList[position]
                // Flips the shelve state: 0 becomes 1, and any other value becomes 0.
                val shelve = if (dishInfo.deleteShow == 0) {
                    1
                } else {
                    0
                }
                mWaitDialog?.show()
                val storeCode = dishInfo.storeCode
                // The single dish id is sent as a string through the same ids parameter that the
                // batch shelve listener fills.
                FoodManagerHelper.deleteBatch(storeCode, dishInfo.id.toString(), shelve, {
                    mWaitDialog?.dismiss()
                    // Local state changes only after the request succeeds. The visible and full
                    // lists hold the same DishInfo objects, so both see the new value, but only
                    // this row is redrawn and no screen filter is reapplied.
                    dishInfo.deleteShow = shelve
                    foodAdapter?.notifyItemChanged(position)
                }, {
                    mWaitDialog?.dismiss()
                    ToastUtil.show(it)
                })
            }

        })
        foodAdapter?.setSelfServiceFlagListener(object : FoodAdapter.SelfServiceFlagListener {
            override fun selfServiceFlag(position: Int) {
                val dishInfo = mDishInfoList[position]
                // Same 0/1 flip as deleteShow, applied to the self-service flag.
                val selfService = if (dishInfo.selfserviceFlag == 0) {
                    1
                } else {
                    0
                }
                val dishCode = dishInfo.dishCode
                val storeCode = dishInfo.storeCode
                val selfServiceFlagBean = SelfServiceFlagBean(selfService, dishCode, storeCode)
                // updateBatch takes a list, which the batch dialog also uses, so one dish is
                // wrapped in a one-element list.
                val list = listOf(selfServiceFlagBean)
                mWaitDialog?.show()
                FoodManagerHelper.updateBatch(list, {
                    mWaitDialog?.dismiss()
                    dishInfo.selfserviceFlag = selfService
                    foodAdapter?.notifyItemChanged(position)
                }, {
                    mWaitDialog?.dismiss()
                    ToastUtil.show(it)
                })
            }

        })
    }

    private var mActivity: Activity? = null

    private var foodAdapter: FoodAdapter? = null

    /**
     * Rebuilds mDishInfoList from the full list for the given type, then applies the screen
     * filters. A position past the end of leftStr (no types loaded) marks no type. A typeCode of
     * "-1" means the synthetic "all" entry and copies every dish.
     */
    fun setSelect(position: Int, typeCode: String) {
        // Stored so initDish and the screen dialog can rebuild the list for the same type later.
        index = position
        this.typeCode = typeCode
        for (item in leftStr) {
            item.isSelect = false
        }
        // The guard stops an index past the loaded types from throwing; the dishes are still
        // filtered by typeCode.
        if (position < leftStr.size) {
            leftStr[position].isSelect = true
        }
        foodDeptAdapter!!.notifyDataSetChanged()
        mDishInfoList.clear()
        if (this.typeCode == "-1") {
            mDishInfoList.addAll(mDishInfoListAll)
        } else {
            // For example, typeCode "12" keeps only dishes whose dishTypeCode equals "12".
            for (i in 0 until mDishInfoListAll.size) {
                if (mDishInfoListAll[i].dishTypeCode == this.typeCode) {
                    mDishInfoList.add(mDishInfoListAll[i])
                }
            }
        }
        Log.i("zxzx", "====" + mDishInfoList.size)
        // screen narrows the type result further and then notifies the adapter.
        screen()
    }

    override fun onResume() {
        super.onResume()
        // Both are refetched on every resume, so changes made in the screens opened from here show
        // on return. Their callbacks may finish in either order.
        initDishType()
        initDish()
    }

    fun initDishType() {
        FoodManagerHelper.fetchFoodTypeDishDataNew(object : FoodManagerHelper.IFoodTypeManager {
            override fun onFoodTypeManager(dishTypes: List<DishType>) {
                leftStr.clear()
                // Rebuilt on each load and marked selected; setSelect later moves the mark to the
                // stored index once dishes arrive.
                val allDishType = DishType()
                allDishType.typeName = "全部"
                allDishType.typeCode = "-1"
                allDishType.isSelect = true
                leftStr.add(allDishType)
                if (dishTypes.isNotEmpty()) {
                    this@FoodManagerActivity.leftStr.addAll(dishTypes)
                }
                foodDeptAdapter!!.notifyDataSetChanged()
            }

            // On failure, leftStr and the left column keep their previous contents.
            override fun onFoodTypeManagerErro(message: String) {
            }

        })
    }

    fun initDish() {
        // The dialog is dismissed in both callbacks.
        mWaitDialog!!.show()
        FoodManagerHelper.fetchDishData(object : FoodManagerHelper.IFoodManager {
            override fun onFoodManager(mFoodList: List<DishInfo>) {
                mWaitDialog!!.dismiss()
                mDishInfoList.clear()
                mDishInfoListAll.clear()
                // Both lists receive the full result, and the visible one shows every dish until
                // setSelect narrows it.
                mDishInfoList.addAll(mFoodList)
                mDishInfoListAll.addAll(mFoodList)
                foodAdapter!!.notifyDataSetChanged()
                // If types have not loaded yet, for example index 2 with leftStr empty, no type
                // filter runs and all dishes stay visible.
                if (index < leftStr.size) {
                    setSelect(index, typeCode)
                }
            }

            override fun onFoodManagerErro(message: String) {
                mDishInfoListAll.clear()
                mWaitDialog!!.dismiss()
            }

        })
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.btnBatchSetFood -> {
                batch()
            }
            R.id.btnDishTypeManager -> {
                val it = Intent(this, FoodTypeManagerActivity::class.java)
                startActivity(it)
            }
            R.id.btnAddFood -> {
                val it = Intent(this, AddFoodActivity::class.java)
                startActivity(it)
            }
            R.id.btnFoodPackage -> {
                val it = Intent(this, FoodPackageManagerActivity::class.java)
                startActivity(it)
            }
            R.id.back -> finish()
            R.id.ll_title_right_text -> {
                val it = Intent(this, FoodGarnishManagerActivity::class.java)
                startActivity(it)
            }
            // The dialog returns two flags. setScreen stores them, and setSelect rebuilds from the
            // whole current type, so the new flags never stack on an earlier screened result.
            com.norvolia.printer.R.id.screen -> {
                val dialogView = FoodScreenDialogView(this)
                dialogView.setScreenListener { selfServiceFlag: Int, shelveFlag: Int ->
                    setScreen(selfServiceFlag, shelveFlag)
                    setSelect(index, typeCode)
                }
                // The current flags are passed in so the dialog opens showing them.
                dialogView.show(selfServiceScreen, shelveScreen)
            }
        }
    }

    /**
     * Each screen flag filters on its value when it is 0 or 1; any other value, including the
     * default -1, turns that filter off.
     */
    private var selfServiceScreen: Int = -1
    private var shelveScreen: Int = -1

    private fun setScreen(selfServiceFlag: Int, shelveFlag: Int) {
        selfServiceScreen = selfServiceFlag
        shelveScreen = shelveFlag
        // The screen button shows as selected while either filter is active; for example (-1, 1)
        // selects it and (-1, -1) clears it.
        screen.isSelected = selfServiceScreen == 0 || selfServiceScreen == 1 ||
                shelveScreen == 0 || shelveScreen == 1
    }

    private fun screen() {
        // Both filters run in sequence, so a dish must pass both. For example, self 1 with shelve
        // 0 keeps only dishes with selfserviceFlag 1 and deleteShow 0.
        if (selfServiceScreen == 0 || selfServiceScreen == 1) {
            val filter = mDishInfoList.filter { it.selfserviceFlag == selfServiceScreen }
            mDishInfoList.clear()
            mDishInfoList.addAll(filter)
        }
        if (shelveScreen == 0 || shelveScreen == 1) {
            val filter = mDishInfoList.filter { it.deleteShow == shelveScreen }
            mDishInfoList.clear()
            mDishInfoList.addAll(filter)
        }
        foodAdapter?.notifyDataSetChanged()
    }

    private fun search(text: String) {
        Log.e("cx", "search $text")
        if (typeCode != "-1") {
            // searching always runs over all dishes, so switch back to the "all" type
            index = 0
            typeCode = "-1"
            for (item in leftStr) {
                item.isSelect = false
            }
            // With no types loaded leftStr is empty, and this guard skips the highlight.
            if (index < leftStr.size) {
                leftStr[index].isSelect = true
            }
            foodDeptAdapter!!.notifyDataSetChanged()
        }
        // This is a case-sensitive substring match on name or code. For example, "12" matches code
        // "A120", and the type filter and screen flags are not applied.
        val filter = mDishInfoListAll.filter { it.dishName.contains(text) || it.dishCode.contains(text) }
        mDishInfoList.clear()
        mDishInfoList.addAll(filter)
        foodAdapter?.notifyDataSetChanged()
    }

    private fun batch() {
        val dialog = BatchFoodDialogView(this)
        // On success the dialog closes and types and dishes reload; initDish's callbacks then
        // dismiss the wait dialog.
        dialog.setSelfServiceListener {
            mWaitDialog?.show()
            FoodManagerHelper.updateBatch(it, {
                dialog.dismiss()
                initDishType()
                initDish()
            }, {
                mWaitDialog?.dismiss()
                ToastUtil.show(it)
            })
        }
        // Follows the same success path as the self-service listener: close the dialog, then
        // reload types and dishes.
        dialog.setShelveListener { storeCode: String, ids: String, shelve: Int ->
            FoodManagerHelper.deleteBatch(storeCode, ids, shelve, {
                dialog.dismiss()
                initDishType()
                initDish()
            }, {
                mWaitDialog?.dismiss()
                ToastUtil.show(it)
            })
        }
        dialog.show()
    }
}
