/*
 * Shows a full-screen, non-cancelable dialog that lets the user pick dishes, with dish categories
 * on the left and dishes on the right. After the content view is set, initView builds both
 * adapters and then asks FoodManagerHelper for the categories and the dishes. A category click
 * filters the full dish list into the shown list. Each dish's isSelect flag is matched between the
 * two lists by dishCode. On OK, every selected dish from the full list goes to whichever listeners
 * are set, as a comma-terminated code string and/or as a list, and then the dialog closes.
 */
package com.norvolia.server.serverkt.dialog

import android.app.Activity
import android.app.Dialog
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.util.Log
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.CheckBox
import android.widget.TextView
import com.norvolia.server.neweserver.R
import com.norvolia.server.neweserver.bean.DishInfo
import com.norvolia.server.neweserver.bean.DishType
import com.norvolia.server.serverkt.activity.foodmanager.FoodManagerHelper
import com.norvolia.server.serverkt.activity.foodmanager.adapter.FoodTyperAdapter
import com.norvolia.server.serverkt.activity.foodmanager.adapter.SelectFoodAdapter

class SelectFoodDialogView(mContext: Activity) : Dialog(mContext), View.OnClickListener {
    var mContext: Activity? = mContext
    /**
     * Holds the categories for the left column. Once a non-empty result arrives, position 0 is a
     * "全部" entry with typeCode "-1", so indexes here are shifted by one from the fetched list.
     */
    private val leftStr = ArrayList<DishType>()
    /**
     * 左边菜系适配器
     */
    private var foodDeptAdapter: FoodTyperAdapter? = null
    /**
     * 菜适配器
     */
    private var foodAdapter: SelectFoodAdapter? = null
    /**
     * 右边的菜
     */
    private val mDishInfoList = ArrayList<DishInfo>()
    /**
     * Holds every fetched dish, unfiltered. OK and select-all write and read isSelect here, so a
     * dish chosen under one category still counts after the filter changes.
     */
    private val mDishInfoListAll = ArrayList<DishInfo>()
    /**
     * index and typeCode record the last chosen category, and initDish applies them again after
     * dishes load. The defaults (0, "-1") point at the "全部" entry.
     */
    var index = 0
    var typeCode = "-1"
    /**
     * The two listeners are independent: OK calls each one that is non-null, so both, one or
     * neither may receive the selection.
     */
    private var mClickListener: ClickListener? = null
    private var mClickListenerSelectDish: ClickListenerSelectDish? = null

    interface ClickListener {
        fun onSure(dishCodes: String)
    }

    interface ClickListenerSelectDish {
        fun onSure(mDishInfos: List<DishInfo>)
    }

    fun setClickListener(mClickListener: ClickListener) {
        this.mClickListener = mClickListener
    }


    fun setmClickListenerSelectDish(mClickListenerSelectDish: ClickListenerSelectDish) {
        this.mClickListenerSelectDish = mClickListenerSelectDish
    }

    /**
     * requestWindowFeature has to come before setContentView, which Android requires before
     * content is added. The window is also made transparent, padding-free and full-screen in both
     * dimensions.
     */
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
        this.setContentView(R.layout.dialog_select_food_view)
        initView()
    }


    private lateinit var lvFoodType: RecyclerView// 菜系
    private lateinit var lvFood: RecyclerView// 菜
    private lateinit var tvSelectFoodCancel: TextView// 取消
    private lateinit var tvSelectFoodOk: TextView// 确定
    private lateinit var cbSelectFoodAll: CheckBox// 全选


    /**
     * Requires position < leftStr.size, otherwise leftStr[position] throws. The dishes' isSelect
     * flags are left alone, so a choice survives a change of filter. For example, typeCode "-1"
     * copies all dishes, while typeCode "3" keeps only dishes whose dishTypeCode equals "3".
     */
    fun setSelect(position: Int, typeCode: String) {
        this.index = position
        this.typeCode = typeCode
        for (item in leftStr) {
            item.isSelect = false
        }
        leftStr[position].isSelect = true
        foodDeptAdapter!!.notifyDataSetChanged()

        mDishInfoList.clear()
        if (this.typeCode == "-1") {
            mDishInfoList.addAll(mDishInfoListAll)
        } else {
            for (i in mDishInfoListAll.indices) {
                if (mDishInfoListAll[i].dishTypeCode == this.typeCode) {
                    mDishInfoList.add(mDishInfoListAll[i])
                }
            }
        }

        Log.i("zxzx", "====" + mDishInfoList.size)

        foodAdapter!!.notifyDataSetChanged()
    }

    override fun onClick(v: View?) {
        when (v!!.id) {
            R.id.tvSelectFoodCancel -> dismiss()
            R.id.tvSelectFoodOk -> {
                if (mClickListener != null) {
                    // Each code gets a trailing comma, as the garnish codes do, so "A1" and "B2"
                    // give "A1,B2,". Nothing selected gives "".
                    var dishCodes = ""
                    // Reads the full list, not the filtered one, so dishes selected under a
                    // category that is now hidden are still included.
                    for (item in mDishInfoListAll) {
                        if (item.isSelect) {
                            dishCodes += item.dishCode + ","
                        }
                    }
                    mClickListener!!.onSure(dishCodes)
                }

                if (mClickListenerSelectDish != null) {
                    var mDishInfos = ArrayList<DishInfo>()
                    for (item in mDishInfoListAll) {
                        if (item.isSelect) {
                            mDishInfos.add(item)
                        }
                    }
                    mClickListenerSelectDish!!.onSure(mDishInfos)
                }
                dismiss()
            }
            else -> {
            }
        }
    }

    /**
     * The adapters are created before initDishType and initDish run, because those fetch callbacks
     * call notifyDataSetChanged through !! on them.
     */
    private fun initView() {
        lvFoodType = findViewById<RecyclerView>(R.id.lvFoodType)
        lvFood = findViewById<RecyclerView>(R.id.lvFood)
        tvSelectFoodCancel = findViewById<TextView>(R.id.tvSelectFoodCancel)
        tvSelectFoodOk = findViewById<TextView>(R.id.tvSelectFoodOk)
        cbSelectFoodAll = findViewById<CheckBox>(R.id.cbSelectFoodAll)

        tvSelectFoodCancel.setOnClickListener(this)
        tvSelectFoodOk.setOnClickListener(this)
        foodDeptAdapter = FoodTyperAdapter(mContext!!, R.layout.lv_item_left, leftStr)
        lvFoodType.layoutManager = LinearLayoutManager(mContext)
        lvFoodType.adapter = foodDeptAdapter
        foodDeptAdapter!!.setIFoodTyperItemOnClick(object : FoodTyperAdapter.IFoodTyperItemOnClick {
            override
            fun onIFoodTyperItemOnClick(mDishType: DishType, position: Int) {
                setSelect(position, mDishType.typeCode)
            }

        })
        foodAdapter = SelectFoodAdapter(mContext!!, R.layout.item_select_food, mDishInfoList)
        lvFood.layoutManager = LinearLayoutManager(mContext)
        lvFood.adapter = foodAdapter
        foodAdapter!!.setIUpdateFood(object : SelectFoodAdapter.IUpdateFood {
            override
            fun onUpdateFood(position: Int) {
                // The position refers to the filtered list. The flag is then copied to every
                // full-list entry with the same dishCode.
                val mFood = mDishInfoList.get(position)
                for (item in mDishInfoListAll) {
                    if (item.dishCode == mFood.dishCode) {
                        item.isSelect = mFood.isSelect
                    }
                }
            }

        })
        // Select-all only changes the dishes visible under the current filter. For each one it
        // updates the first full-list entry with the same dishCode and stops there.
        cbSelectFoodAll.setOnCheckedChangeListener { buttonView, isChecked ->
            for (i in 0 until mDishInfoList.size) {
                mDishInfoList[i].isSelect = isChecked

                for (k in 0 until mDishInfoListAll.size)
                    if (mDishInfoListAll[k].dishCode == mDishInfoList[i].dishCode) {
                        mDishInfoListAll[k].isSelect = isChecked
                        break;
                    }
            }
            foodAdapter!!.notifyDataSetChanged()
        }
        initDishType()
        initDish()
    }


    /**
     * Errors are ignored. An empty result leaves leftStr empty with no "全部" entry, and a later
     * setSelect call would then throw.
     */
    fun initDishType() {
        FoodManagerHelper.fetchFoodTypeDishDataNew(object : FoodManagerHelper.IFoodTypeManager {
            override
            fun onFoodTypeManager(dishTypes: List<DishType>) {
                leftStr.clear()
                if (dishTypes.size > 0) {
                    val allDishType = DishType()
                    allDishType.typeName = "全部"
                    allDishType.typeCode = "-1"
                    allDishType.isSelect = true
                    leftStr.add(allDishType)

                    leftStr.addAll(dishTypes)
                }
                foodDeptAdapter!!.notifyDataSetChanged()
            }

            override
            fun onFoodTypeManagerErro(message: String) {

            }
        })
    }

    /**
     * Replaces both lists with the fetched dishes and starts unfiltered. It then reapplies the
     * saved category, but only if the categories have loaded far enough for index to be valid.
     * Otherwise all dishes stay shown until a category is clicked.
     */
    fun initDish() {
        FoodManagerHelper.fetchDishData(object : FoodManagerHelper.IFoodManager {
            override
            fun onFoodManager(mFoodList: List<DishInfo>) {
                mDishInfoList.clear()
                mDishInfoListAll.clear()
                mDishInfoList.addAll(mFoodList)
                mDishInfoListAll.addAll(mFoodList)
                foodAdapter!!.notifyDataSetChanged()
                if (index < leftStr.size)
                    setSelect(index, typeCode)
            }

            override
            fun onFoodManagerErro(message: String) {

            }
        })
    }
}
