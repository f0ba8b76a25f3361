/*
 * Shows a full-screen dish list with a type column on the left, so the user can tick dishes and
 * run batch shelving or self-service changes on them. On creation it inflates the layout, wires
 * the buttons and adapters, then fetches dish types and dishes through FoodManagerHelper. Tapping
 * a type calls setSelect, which refills the visible list from the full list. Ticks are stored on
 * the shared DishInfo objects, so they survive filtering. The action buttons collect every ticked
 * dish from the full list and pass the result to the listener the caller registered; if that
 * listener is not set, the button does nothing.
 */
package com.norvolia.server.serverkt.dialog

import android.app.Activity
import android.app.Dialog
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView

import com.norvolia.server.neweserver.R
import com.norvolia.server.neweserver.bean.DishInfo
import com.norvolia.server.neweserver.bean.DishType
import com.norvolia.server.serverkt.activity.foodmanager.FoodManagerHelper
import com.norvolia.server.serverkt.activity.foodmanager.adapter.FoodTyperAdapter
import com.norvolia.server.serverkt.activity.foodmanager.adapter.SelectFoodAdapter
import com.norvolia.server.serverkt.bean.request.SelfServiceFlagBean

//批量上下架及自助开关弹出框
class BatchFoodDialogView(mContext: Activity) : Dialog(mContext), View.OnClickListener {

    /**
     * Type entries behind the left adapter; after a load with at least one type, index 0 is the
     * synthetic all entry.
     */
    private val leftStr: ArrayList<DishType>
    private var foodDeptAdapter: FoodTyperAdapter? = null
    private var foodAdapter: SelectFoodAdapter? = null
    /**
     * Visible subset for the right adapter; both adapters hold these exact instances, so the lists
     * are only cleared and refilled, never replaced.
     */
    private val mDishInfoList: ArrayList<DishInfo>
    /**
     * Every fetched dish; selection is always read from here, so ticked dishes hidden by the
     * current type filter are still included.
     */
    private val mDishInfoListAll: ArrayList<DishInfo>
    private lateinit var lvFoodType: RecyclerView
    private lateinit var lvFood: RecyclerView
    private lateinit var back: ImageView
    private lateinit var cbSelectFoodAll: CheckBox

    private lateinit var open: TextView
    private lateinit var close: TextView
    private lateinit var shelveUp: TextView
    private lateinit var shelveDown: TextView

    private var selfServiceListener: ((List<SelfServiceFlagBean>) -> Unit)? = null

    /**
     * Receives the store code, the comma-joined dish ids and the shelve flag.
     */
    private var shelveListener: ((shopCode: String, ids: String, type: Int) -> Unit)? = null
    public var mContext: Activity? = null

    init {
        leftStr = ArrayList()
        this.mContext = mContext
        mDishInfoList = ArrayList()
        mDishInfoListAll = ArrayList()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        window!!.setBackgroundDrawableResource(android.R.color.transparent)
        val win = window!!
        win.decorView.setPadding(0, 0, 0, 0)
        val lp = win.attributes
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT
        lp.height = ViewGroup.LayoutParams.MATCH_PARENT
        win.attributes = lp
        // Not cancelable, so the back key and outside taps do not close it; only the back view
        // dismisses it.
        this.setCancelable(false)
        setContentView(R.layout.dialog_batch_food_view)
        // Must follow setContentView because initView looks up views in the inflated layout, and
        // it also starts both data fetches.
        initView()
    }

    fun setSelfServiceListener(selfServiceListener: (List<SelfServiceFlagBean>) -> Unit) {
        this.selfServiceListener = selfServiceListener
    }

    fun setShelveListener(shelveListener: (String, String, Int) -> Unit) {
        this.shelveListener = shelveListener
    }

    override fun onClick(v: View?) {
        when (v!!.id) {
            // Shelving up passes 0 and shelving down passes 1, while opening self-service passes 1
            // and closing passes 0.
            R.id.shelve_up -> shelveBatch(0)

            R.id.shelve_down -> shelveBatch(1)

            R.id.open -> selfServiceBatch(1)

            R.id.close -> selfServiceBatch(0)

            R.id.back -> dismiss()

        }
    }

    /**
     * 批量上架下架
     */
    private fun shelveBatch(flag: Int) {
        shelveListener?.let {
            val selectList = getSelectList()
            // Nothing selected: nothing to send.
            if (selectList.isEmpty()) return
            // The store code comes from the first selected dish, not from each one.
            val shopCode = selectList[0].storeCode
            // Two selected dishes with ids 12 and 15 give the string 12,15.
            val ids = selectList.map { it.id }.joinToString(",")
            it(shopCode, ids, flag)
        }
    }

    /**
     * 批量设置自助标识
     */
    private fun selfServiceBatch(flag: Int) {
        selfServiceListener?.let {
            val selectList = getSelectList()
            // Unlike shelving, an empty selection still reaches the listener, as an empty list.
            val requestBean = selectList.map { SelfServiceFlagBean(flag, it.dishCode, it.storeCode) }.toList()

            it(requestBean)
        }

    }

    /**
     * 获取 选中的 列表
     */
    private fun getSelectList(): List<DishInfo> = mDishInfoListAll.filter { it.isSelect }.toList()

    private fun initView() {

        lvFoodType = findViewById(R.id.lvFoodType)
        lvFood = findViewById(R.id.lvFood)

        cbSelectFoodAll = findViewById(R.id.cbSelectFoodAll)

        back = findViewById(R.id.back)
        open = findViewById(R.id.open)
        close = findViewById(R.id.close)

        shelveUp = findViewById(R.id.shelve_up)
        shelveDown = findViewById(R.id.shelve_down)


        back.setOnClickListener(this)
        open.setOnClickListener(this)
        close.setOnClickListener(this)

        shelveUp.setOnClickListener(this)
        shelveDown.setOnClickListener(this)


        foodDeptAdapter = FoodTyperAdapter(mContext!!, R.layout.lv_item_left, this.leftStr)
        lvFoodType.layoutManager = LinearLayoutManager(mContext)
        lvFoodType.adapter = foodDeptAdapter
        foodDeptAdapter!!.setIFoodTyperItemOnClick(object : FoodTyperAdapter.IFoodTyperItemOnClick {
            override fun onIFoodTyperItemOnClick(mDishType: DishType, position: Int) {
                setSelect(position, mDishType.typeCode)
            }
        })


        foodAdapter = SelectFoodAdapter(mContext!!, R.layout.item_select_food, this.mDishInfoList)
        lvFood.layoutManager = LinearLayoutManager(mContext)
        lvFood.adapter = foodAdapter
        foodAdapter!!.setIUpdateFood(object : SelectFoodAdapter.IUpdateFood {
            override fun onUpdateFood(position: Int) {

            }
        })

        // Only dishes in the visible list change, but they are the same objects as in the full
        // list, so getSelectList sees them.
        cbSelectFoodAll.setOnCheckedChangeListener { _, isChecked ->
            for (item in mDishInfoList) {
                item.isSelect = isChecked
            }
            foodAdapter!!.notifyDataSetChanged()
        }

        initDishType()
        initDish()

    }


    /**
     * Last chosen type position and code, kept so initDish can reapply the filter after dishes
     * load; -1 means all types.
     */
    var index = 0
    var typeCode = "-1"
    fun setSelect(position: Int, typeCode: String) {
        this.index = position
        this.typeCode = typeCode

        for (item in leftStr) {
            item.isSelect = false
        }
        // position must lie inside leftStr, otherwise this indexing throws.
        leftStr[position].isSelect = true
        foodDeptAdapter!!.notifyDataSetChanged()

        mDishInfoList.clear()
        if (this.typeCode == "-1") {  //查询所有
            mDishInfoList.addAll(mDishInfoListAll)
        } else {
            // Filtering keeps the order of the full list and matches dishTypeCode exactly.
            for (i in mDishInfoListAll.indices) {
                if (mDishInfoListAll[i].dishTypeCode == this.typeCode) {
                    mDishInfoList.add(mDishInfoListAll[i])

                }
            }
        }
        Log.i("zxzx", "====" + mDishInfoList.size)
        foodAdapter!!.notifyDataSetChanged()
    }


    fun initDishType() {
        FoodManagerHelper.fetchFoodTypeDishDataNew(object : FoodManagerHelper.IFoodTypeManager {
            override fun onFoodTypeManager(dishTypes: List<DishType>) {
                leftStr.clear()
                // The all entry is added only when at least one type comes back, so an empty reply
                // leaves the type column empty.
                if (dishTypes.size > 0) {

                    val item2 = DishType()
                    item2.typeName = "全部"
                    item2.typeCode = "-1"
                    item2.isSelect = true
                    leftStr.add(item2)

                    leftStr.addAll(dishTypes)

                }
                foodDeptAdapter!!.notifyDataSetChanged()
            }

            override fun onFoodTypeManagerErro(message: String) {

            }
        })
    }

    fun initDish() {
        FoodManagerHelper.fetchDishData(object : FoodManagerHelper.IFoodManager {
            override fun onFoodManager(mFoodList: List<DishInfo>) {
                mDishInfoList.clear()
                mDishInfoListAll.clear()
                mDishInfoList.addAll(mFoodList)
                mDishInfoListAll.addAll(mFoodList)
                foodAdapter!!.notifyDataSetChanged()

                // If types have not arrived yet, leftStr is empty, 0 < 0 fails, and the list stays
                // unfiltered with every dish.
                if (index < leftStr.size) {
                    setSelect(index, typeCode)
                }
            }

            override fun onFoodManagerErro(message: String) {

            }
        })
    }


}
