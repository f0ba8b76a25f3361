/*
 * Shows each DishGarnish as a row with its name, price and a counter button, and keeps the item's
 * count in step with that button. Each successful add or delete writes the new count into the item
 * and then, if a listener is set, passes it the row position.
 */
package com.norvolia.server.neweserver.adapter

import android.app.Activity
import com.chad.library.adapter.base.BaseViewHolder
import com.mcxtzhang.lib.AnimShopButton
import com.mcxtzhang.lib.IOnAddDelListener
import com.norvolia.server.neweserver.BaseQuickAdapter
import com.norvolia.server.neweserver.R
import com.norvolia.server.neweserver.bean.DishGarnish

class FoodGarishAdapter(var mActivity: Activity, layoutResId: Int, data: MutableList<DishGarnish>?) :
		BaseQuickAdapter<DishGarnish, BaseViewHolder>(layoutResId, data) {
	/**
	 * May stay null, in which case counts still update but no callback is sent.
	 */
	var mIFoodGarishOnClick: IFoodGarishOnClick? = null
	fun setIFoodGarishOnClick(IFoodGarishOnClick: IFoodGarishOnClick?){
		mIFoodGarishOnClick = IFoodGarishOnClick
	}
	override fun convert(helper: BaseViewHolder?, mDishGarnish: DishGarnish, position: Int) {
		helper!!.setText(R.id.child_food_name, mDishGarnish.getGarnishName())
		helper.setText(R.id.child_food_price,"￥" + mDishGarnish.getPrice())
		var itemChildSubAndAdd : AnimShopButton = helper.getView(R.id.item_child_sub_and_add)
		// Starting from the stored count keeps a reused row from showing another item's count.
		itemChildSubAndAdd.setCount(mDishGarnish.count)

		itemChildSubAndAdd.setOnAddDelListener(object : IOnAddDelListener {
			override fun onAddSuccess(count: Int) {
				mDishGarnish.count = count
				if (mIFoodGarishOnClick!=null){
					mIFoodGarishOnClick!!.onFoodGarishOnClick(position)
				}
			}

			// Failed adds and deletes change nothing and send no callback.
			override fun onAddFailed(count: Int, failType: IOnAddDelListener.FailType) {

			}

			override fun onDelSuccess(count: Int) {
				mDishGarnish.count = count
				if (mIFoodGarishOnClick!=null){
					mIFoodGarishOnClick!!.onFoodGarishOnClick(position)
				}
			}

			override fun onDelFaild(count: Int, failType: IOnAddDelListener.FailType) {

			}

		})

	}
	public interface IFoodGarishOnClick{
		fun onFoodGarishOnClick(position: Int)
	}

}
