/*
 * Shows each DishPackageDetail as a heading over a nested RecyclerView of its dishPackageInfos,
 * with a fresh DishPackageDetailInfoAdapter built on every bind. The add button opens
 * SelectFoodDialogView. The dishes it returns become DishPackageInfo entries that are appended to
 * the detail, after which both the nested list and this row refresh. The delete button removes
 * this detail from the adapter's data by identity.
 */
package com.norvolia.server.serverkt.adapter

import android.app.Activity
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView

import com.chad.library.adapter.base.BaseViewHolder
import com.norvolia.server.neweserver.BaseQuickAdapter
import com.norvolia.server.neweserver.R
import com.norvolia.server.neweserver.bean.DishInfo
import com.norvolia.server.neweserver.bean.DishPackageDetail
import com.norvolia.server.neweserver.bean.DishPackageInfo
import com.norvolia.server.serverkt.dialog.SelectFoodDialogView

class DishPackageDetailAdapter(var mActivity: Activity, layoutResId: Int, data: List<DishPackageDetail>?) :
        BaseQuickAdapter<DishPackageDetail, BaseViewHolder>(layoutResId, data) {

    var mIDishPackageDetail: IDishPackageDetail? = null

    fun setIDishGarnishDelete(mIDishPackageDetail: IDishPackageDetail) {
        this.mIDishPackageDetail = mIDishPackageDetail
    }

    override fun convert(helper: BaseViewHolder?, mDishPackageDetail: DishPackageDetail, position: Int) {
        // A required value of 1 gives the mandatory label. Any other value, 0 included, gives the
        // optional label with its counts.
        if (mDishPackageDetail.required == 1) {
            helper!!.setText(R.id.tvDishGroupDetailName, "必选组:" + mDishPackageDetail.groupName)
        } else {
            // For example, groupName "Drinks" with totalNum 4 and chooseNum 1 reads
            // "可选组:Drinks(4选1)".
            helper!!.setText(R.id.tvDishGroupDetailName, "可选组:" + mDishPackageDetail.groupName + "(" + mDishPackageDetail.totalNum + "选" + mDishPackageDetail.chooseNum + ")")
        }
        val rdvDishPackageDetailInfo = helper.getView<RecyclerView>(R.id.rdvDishPackageDetailInfo)
        // A new nested adapter is made on each bind, so a rebind always shows the detail's current
        // dishPackageInfos.
        val infoAdapter = DishPackageDetailInfoAdapter(mActivity, R.layout.item_dish_group_info, mDishPackageDetail.dishPackageInfos)
        rdvDishPackageDetailInfo.layoutManager = LinearLayoutManager(mActivity)
        rdvDishPackageDetailInfo.adapter = infoAdapter
        helper.setOnClickListener(R.id.btnAddDetailInfo) {
            val mSelectFoodDialogView = SelectFoodDialogView(mActivity)
            mSelectFoodDialogView.show()
            mSelectFoodDialogView.setmClickListenerSelectDish(object : SelectFoodDialogView.ClickListenerSelectDish {
                override fun onSure(mDishInfos: List<DishInfo>) {
                    val data = ArrayList<DishPackageInfo>()
                    for (dishInfo in mDishInfos) {
                        val mDishPackageInfo = DishPackageInfo()
                        mDishPackageInfo.dishCode = dishInfo.dishCode
                        mDishPackageInfo.dishName = dishInfo.dishName
                        // Concatenating with "" stores the price as text, for example 12.5 becomes
                        // "12.5".
                        mDishPackageInfo.dishPrice = "" + dishInfo.dishPrice
                        mDishPackageInfo.dishUnitName = dishInfo.unitName
                        data.add(mDishPackageInfo)
                    }
                    mDishPackageDetail.dishPackageInfos.addAll(data)
                    // totalNum follows the list size. For example, 2 existing dishes plus 3
                    // selected gives 5, which the optional heading then shows.
                    mDishPackageDetail.totalNum = mDishPackageDetail.dishPackageInfos.size
                    infoAdapter.notifyDataSetChanged()
                    // Rebinding this row refreshes the heading count and rebuilds the nested
                    // adapter.
                    notifyItemChanged(helper.adapterPosition)
                }
            })
        }

        helper.setOnClickListener(R.id.btnDeleteDetail) {
            // Matching uses === so that the exact bound object is found even if another detail is
            // equal by value.
            val index = data.indexOfFirst { it === mDishPackageDetail }
            if (index >= 0) {
                data.removeAt(index)
                notifyItemRemoved(index)
            }
        }
    }

    interface IDishPackageDetail {
        fun dishPackageDetail(mDishPackageDetail: DishPackageDetail)
    }

}
