/*
 * Shows a list of dishes fetched through FoodManagerHelper and lets the user tick them one by one
 * or all at once. It then runs a batch action on the ticked dishes: put on shelf, take off shelf,
 * or delete. Selection lives in each DishInfo's isSelect flag inside mDishTypeList, which the
 * adapter renders; the select-all checkbox and the row click callback both write that flag and
 * then notify the adapter. The "more" button opens a popup only when some dish is selected, and
 * each popup item gathers the selected ids and asks for confirmation before calling shelveBatch or
 * deleteBatch. On success those clear the select-all box and refetch the whole list.
 */
package com.norvolia.server.serverkt.activity.foodmanager.activity

import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.PopupWindow
import android.widget.TextView
import android.support.v7.widget.LinearLayoutManager
import com.norvolia.server.neweserver.R
import com.norvolia.server.neweserver.bean.DishInfo
import com.norvolia.server.neweserver.printer.Utils.ToastUtils
import com.norvolia.server.neweserver.view.TextProgressDialog
import com.norvolia.server.serverkt.KtBaseActivity
import com.norvolia.server.serverkt.activity.foodmanager.FoodManagerHelper
import com.norvolia.server.serverkt.activity.foodmanager.adapter.BatchSetFoodAdapter
import com.norvolia.server.serverkt.dialog.CommonPopupWindow
import kotlinx.android.synthetic.main.activity_batch_set_food.*

class BatchSetFoodActivity : KtBaseActivity(), View.OnClickListener {
    override fun ininLayout(): Int = R.layout.activity_batch_set_food


    // Assigned in initView after the checkbox listener is registered; that order works because the
    // listener only runs on a later check change.
    lateinit var  mBatchSetFoodAdapter: BatchSetFoodAdapter
    // Kept so a second tap on the "more" button does not open another popup while one is showing;
    // the confirm handlers dismiss it through this field.
    var popupWindow: PopupWindow? = null
    // The one list the adapter is built on; getAllFoodType clears and refills it in place instead
    // of reassigning the field, so the list object handed to the adapter stays the one being
    // changed.
    var mDishTypeList : MutableList<DishInfo> = ArrayList()

    override fun initView() {

        back.visibility = View.VISIBLE
        back.setOnClickListener(this)

        btnBatchSetMore.setOnClickListener(this)


        // Writes the box's state into every dish, so unchecking it from code (as the batch success
        // callbacks do) also clears all row selections.
        cbBatchSetAllFood.setOnCheckedChangeListener(object : CompoundButton.OnCheckedChangeListener {
            override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
                for (mDishType : DishInfo in mDishTypeList){
                    mDishType.isSelect = isChecked
                }
                mBatchSetFoodAdapter.notifyDataSetChanged()
            }
        })
        title_text.text = "批量设置"


        mBatchSetFoodAdapter = BatchSetFoodAdapter(this,R.layout.item_batch_set_food_manager,mDishTypeList)
        mBatchSetFoodAdapter.setIBatchSetFoodOnClick(object :BatchSetFoodAdapter.IBatchSetFoodOnClick{
            override fun onIBatchSetFoodOnClick(position: Int) {
                // Flips only the tapped row and repaints just that row; the select-all box is not
                // touched here.
                mDishTypeList[position].isSelect = !mDishTypeList[position].isSelect
                mBatchSetFoodAdapter.notifyItemChanged(position)

            }
        })

        rcyFoodTypeManager.layoutManager = LinearLayoutManager(this)
        rcyFoodTypeManager.adapter = mBatchSetFoodAdapter

    }

    override fun initData() {
        // Loads the dish list once the screen is set up.
        getAllFoodType()
    }

    // The wait dialog is shown before the fetch and dismissed in both callbacks; on success just
    // before the adapter is refreshed.
    fun getAllFoodType(){
        mWaitDialog!!.show()

        FoodManagerHelper.fetchDishData(object :FoodManagerHelper.IFoodManager{
            override fun onFoodManager(mFoodList: List<DishInfo>) {
                mWaitDialog!!.dismiss()

                // Clear then addAll replaces the contents; an empty result leaves an empty list
                // and an empty screen.
                mDishTypeList.clear()
                mDishTypeList.addAll(mFoodList)
                mBatchSetFoodAdapter.notifyDataSetChanged()
            }

            override fun onFoodManagerErro(message: String) {
                mWaitDialog!!.dismiss()
                ToastUtils.showToast(this@BatchSetFoodActivity, message)
            }

        })
    }

    override fun onClick(v: View?) {
        when(v?.id){
            R.id.back ->  finish()
            // v is non-null here because its id matched a branch.
            R.id.btnBatchSetMore -> showUpPop(v!!)
        }
    }

    fun showUpPop(view: View) {

        var isChecke = false
        // Stops at the first selected dish; for an empty list the range 0..-1 has no steps, so
        // isChecke stays false and the toast is shown.
        for(i in 0..(mDishTypeList.size - 1)) {
            if(mDishTypeList[i].isSelect){
                isChecke = true
                break
            }

        }

        if(isChecke){
            // Ignores the tap while the popup is already open.
            if (popupWindow != null && popupWindow!!.isShowing) {
                return
            }
            popupWindow = CommonPopupWindow.Builder(this)
                    .setView(R.layout.popup_left_or_right)
                    .setBackGroundLevel(0.5f)
                    .setWidthAndHeight(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                    .setViewOnclickListener(object : CommonPopupWindow.ViewInterface {

                        override fun getChildView(view: View, layoutResId: Int) {
                            when (layoutResId) {
                                R.layout.popup_left_or_right -> {
                                    var tvPopupUp = view.findViewById<View>(R.id.tvPopupUp) as TextView
                                    var tvPopupDown = view.findViewById<View>(R.id.tvPopupDown) as TextView
                                    var tvPopupDel = view.findViewById<View>(R.id.tvPopupDel) as TextView

                                    tvPopupUp.setOnClickListener(object :View.OnClickListener{
                                        override fun onClick(v: View?) {
                                            // Ids are collected when the popup item is tapped, as
                                            // strings, e.g. id 12 becomes "12".
                                            var ids: MutableList<String> = ArrayList()
                                            for (dish : DishInfo in mDishTypeList){
                                                if(dish.isSelect)
                                                    ids.add(""+dish.id)
                                            }

                                            // The shelve action runs only from the dialog's ok
                                            // button; the cancel button is shown so the user can
                                            // back out.
                                            var textProgressDialog = TextProgressDialog(this@BatchSetFoodActivity, "提示", "是否对选中菜品进行批量上架？")
                                            textProgressDialog.show()
                                            textProgressDialog.showCancel_btn()
                                            textProgressDialog.ok_button.setOnClickListener(object :View.OnClickListener{
                                                override fun onClick(v: View?) {
                                                    // The put-on-shelf item sends flag "0".
                                                    shelveBatch(ids,"0")
                                                    textProgressDialog.dismiss()
                                                    popupWindow!!.dismiss()
                                                }
                                            })
                                        }

                                    })

                                    tvPopupDown.setOnClickListener(object :View.OnClickListener{
                                        override fun onClick(v: View?) {

                                            var ids: MutableList<String> = ArrayList()
                                            for (dish : DishInfo in mDishTypeList){
                                                if(dish.isSelect)
                                                    ids.add(""+dish.id)
                                            }

                                            var textProgressDialog = TextProgressDialog(this@BatchSetFoodActivity, "提示", "是否对选中菜品进行批量下架？")
                                            textProgressDialog.show()
                                            textProgressDialog.showCancel_btn()
                                            textProgressDialog.ok_button.setOnClickListener(object :View.OnClickListener{
                                                override fun onClick(v: View?) {

                                                    // The take-off-shelf item sends flag "1".
                                                    shelveBatch(ids,"1")
                                                    textProgressDialog.dismiss()
                                                    popupWindow!!.dismiss()
                                                }
                                            })

                                        }

                                    })

                                    tvPopupDel.setOnClickListener(object :View.OnClickListener{
                                        override fun onClick(v: View?) {

                                            // Delete keeps ids as Int and passes the list as is,
                                            // unlike the shelve path, which turns them into one
                                            // joined string.
                                            var ids: MutableList<Int> = ArrayList()
                                            for (dish : DishInfo in mDishTypeList){
                                                if(dish.isSelect)
                                                    ids.add(dish.id)
                                            }

                                            var textProgressDialog = TextProgressDialog(this@BatchSetFoodActivity, "提示", "是否确认删除菜品？")
                                            textProgressDialog.show()
                                            textProgressDialog.showCancel_btn()
                                            textProgressDialog.ok_button.setOnClickListener(object :View.OnClickListener{
                                                override fun onClick(v: View?) {
                                                    // After the request is started, both the confirm
                                                    // dialog and the popup are closed; the result
                                                    // arrives later through deleteBatch's callback.
                                                    deleteBatch(ids)
                                                    textProgressDialog.dismiss()
                                                    popupWindow!!.dismiss()
                                                }
                                            })

                                        }

                                    })

                                }
                            }
                        }
                    })
                    .create()
            // showAsDropDown puts the popup's top at the anchor's bottom, so shifting up by popup
            // height plus anchor height puts it above the button; e.g. popup 300 and anchor 100
            // give a y offset of -400.
            popupWindow!!.showAsDropDown(view, 0, -(popupWindow!!.height + view.measuredHeight))
        }else{
            ToastUtils.showToast(this, "当前没有选择菜品~")
        }

    }


    // shelveFlag is passed straight to FoodManagerHelper; this screen uses "0" for putting dishes
    // on the shelf and "1" for taking them off.
    fun shelveBatch(ids: List<String>,shelveFlag: String){

        // List text without the surrounding brackets, e.g. "1, 2, 3"
        val str = ids.toString().replace("[", "").replace("]", "")

        FoodManagerHelper.shelveBatch(str,shelveFlag,object : FoodManagerHelper.IFoodManagerOnSuccess{
            override fun onFoodManager() {
                // If the box was checked, this fires its listener, which clears every isSelect
                // before the refetch replaces the list.
                cbBatchSetAllFood.isChecked = false
                getAllFoodType()
            }

            // On failure nothing happens: no toast, and the list and selection stay as they were.
            override fun onFoodManagerErro(message: String) {

            }

        })
    }


    fun deleteBatch(ids: List<Int>){
        // Same success path as shelveBatch: reset the select-all box, then reload the list with
        // the wait dialog.
        FoodManagerHelper.deleteBatch(ids,object : FoodManagerHelper.IFoodManagerOnSuccess{
            override fun onFoodManager() {
                cbBatchSetAllFood.isChecked = false
                getAllFoodType()
            }

            override fun onFoodManagerErro(message: String) {

            }

        })

    }

}
