/*
 * Binds each DishPackage to a swipeable row that shows its name and its price after a "￥" sign.
 * Deletion goes to an optional IDishPackageDelete listener registered through
 * setIDishGarnishDelete, and then the row's slide layout closes; the adapter does not remove the
 * item itself. Tapping the row body opens UpdateFoodPackageActivity with the package attached to
 * the intent.
 */
package com.norvolia.server.serverkt.adapter

import android.app.Activity
import android.content.Intent

import com.chad.library.adapter.base.BaseViewHolder
import com.d.lib.slidelayout.SlideLayout
import com.norvolia.server.neweserver.BaseQuickAdapter
import com.norvolia.server.neweserver.R
import com.norvolia.server.neweserver.bean.DishPackage
import com.norvolia.server.serverkt.activity.foodmanager.foodpackage.UpdateFoodPackageActivity

/**
 * mActivity serves both as the Context for the explicit intent and as the component that starts
 * the activity.
 */
class DishPackageAdapter(var mActivity: Activity, layoutResId: Int, data: List<DishPackage>?) :
        BaseQuickAdapter<DishPackage, BaseViewHolder>(layoutResId, data) {

    var mIDishPackageDelete: IDishPackageDelete? = null

    fun setIDishGarnishDelete(mIDishPackageDelete: IDishPackageDelete) {
        this.mIDishPackageDelete = mIDishPackageDelete
    }

    override fun convert(helper: BaseViewHolder?, mDishPackage: DishPackage, position: Int) {
        helper!!.setText(R.id.tvDishBaseGarnishName, mDishPackage.packageName)
        helper.setText(R.id.tvDishBaseGarnishPrice, "￥" + mDishPackage.packagePrice)
        val slideLayout = helper.getView<SlideLayout>(R.id.slideLayout)
        helper.setOnClickListener(R.id.btnDeleteDishBaseGarnish) {
            // The listener is optional, so with none registered a delete tap only closes the row.
            if (mIDishPackageDelete != null) mIDishPackageDelete!!.dishPackageDelete(mDishPackage)
            // Closing the slide layout snaps the swiped-open row shut, so the delete button does
            // not stay exposed.
            slideLayout.close()
        }
        helper.setOnClickListener(R.id.llDishBaseGarnishManager) {
            val intent = Intent()
            intent.setClass(mActivity, UpdateFoodPackageActivity::class.java)
            // The whole package travels as an extra under the key "DishPackage".
            intent.putExtra("DishPackage", mDishPackage)
            mActivity.startActivity(intent)
        }
    }

    interface IDishPackageDelete {
        fun dishPackageDelete(mDishPackage: DishPackage)
    }

}
