/*
 * Binds each OrderFlow row of the business flow list to the item layout given by the caller,
 * copying six fields into that layout's text views. The rows come from the list passed to the
 * constructor.
 */
package com.fennotro.reportform.activity.businessrunwater

import android.content.Context
import android.support.annotation.LayoutRes

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.fennotro.reportform.R
import com.norvolia.server.neweserver.activity.reportform.bean.OrderFlow

class BusinessRunWaterAdapter(@LayoutRes layoutResId: Int, data: List<OrderFlow>,var context: Context)
    : BaseQuickAdapter<OrderFlow, BaseViewHolder>(layoutResId, data) {

    /**
     * Runs for each row as it is shown: order number, free, real and total money, receiver name
     * and people count each go to their own view as given, with no formatting.
     */
    override fun convert(helper: BaseViewHolder, orderFlow: OrderFlow) {
        helper.setText(R.id.tv_item_business_run_water_order_no,orderFlow.orderNo)
        helper.setText(R.id.tv_item_business_run_water_free_money,orderFlow.freeMoney)
        helper.setText(R.id.tv_item_business_run_water_person_name,orderFlow.receiverName)
        helper.setText(R.id.tv_item_business_run_water_person_num,orderFlow.peopleNumber)
        helper.setText(R.id.tv_item_business_run_water_real_money,orderFlow.realMoney)
        helper.setText(R.id.tv_item_business_run_water_total_money,orderFlow.money)


    }
}
