/*
 * Lists the dishes of one package group, each with its name, original price per unit, and an
 * AnimShopButton counter for its quantity. The counter starts from dishNum, which is a string.
 * Each successful add or delete writes the new count back as a string. When a delete brings the
 * count to 0, the dish leaves the list and its row animates out. Failed adds and deletes are
 * ignored.
 */
package com.norvolia.server.serverkt.adapter

import android.app.Activity

import com.chad.library.adapter.base.BaseViewHolder
import com.mcxtzhang.lib.AnimShopButton
import com.mcxtzhang.lib.IOnAddDelListener
import com.norvolia.server.neweserver.BaseQuickAdapter
import com.norvolia.server.neweserver.R
import com.norvolia.server.neweserver.bean.DishPackageInfo

class DishPackageDetailInfoAdapter(var mActivity: Activity, layoutResId: Int, data: List<DishPackageInfo>?) :
        BaseQuickAdapter<DishPackageInfo, BaseViewHolder>(layoutResId, data) {
    override fun convert(helper: BaseViewHolder?, mDishPackageInfo: DishPackageInfo, position: Int) {
        helper!!.setText(R.id.tvDishGroupInfoName, mDishPackageInfo.dishName)
        helper.setText(R.id.tvDishGroupInfoPrice, "原价:￥" + mDishPackageInfo.dishPrice + "/" +mDishPackageInfo.dishUnitName)
        val itemChildSubAndAdd = helper.getView<AnimShopButton>(R.id.item_child_sub_and_add)
        val dishNum = mDishPackageInfo.dishNum
        // dishNum must hold an integer string, because toInt() throws otherwise.
        itemChildSubAndAdd.count = dishNum.toInt()
        itemChildSubAndAdd.setOnAddDelListener(object : IOnAddDelListener{
            override fun onAddSuccess(count: Int) {
                mDishPackageInfo.dishNum = "" + count
            }
            override fun onAddFailed(count: Int, failType: IOnAddDelListener.FailType) {
            }
            override fun onDelSuccess(count: Int) {
                mDishPackageInfo.dishNum = "" + count
                if (count == 0) {
                    // The position is read before removal, while the holder still reports the
                    // row's place.
                    val removedPosition = helper.adapterPosition
                    // remove() drops the first element equal to this info.
                    data.remove(mDishPackageInfo)
                    notifyItemRemoved(removedPosition)
                }
            }
            override fun onDelFaild(count: Int, failType: IOnAddDelListener.FailType) {
            }
        })
    }
}
