/*
 * Shows each StoreBusinessTime as "start~end" text. A tap on the row is forwarded to the
 * IBussinessTime callback given at construction, with both times and the row's position; the
 * adapter itself changes nothing.
 */
package com.norvolia.server.serverkt.adapter

import android.app.Activity
import com.chad.library.adapter.base.BaseViewHolder
import com.norvolia.server.neweserver.BaseQuickAdapter
import com.norvolia.server.neweserver.R
import com.norvolia.server.serverkt.bean.StoreBusinessTime

class BusinessTimeAdapter(var mActivity:Activity,var mIBussinessTime:IBussinessTime,
                          layoutResId: Int, data: MutableList<StoreBusinessTime>?)
    : BaseQuickAdapter<StoreBusinessTime, BaseViewHolder>(layoutResId, data) {

    override fun convert(helper: BaseViewHolder?, storeBusiness: StoreBusinessTime,position:Int) {
        helper!!.setText(R.id.tv_bussiness_time,storeBusiness.startTime+"~"+ storeBusiness.endTime)
        helper.setOnClickListener(R.id.llBussinessTimeRoot){
            // position is the value passed to convert when this row was bound, captured by the
            // click lambda.
            mIBussinessTime.onBussinessTime(storeBusiness.startTime,storeBusiness.endTime,position)
        }
    }

    interface IBussinessTime{
        fun onBussinessTime(startTime:String,endTime:String,position:Int)
    }

}
