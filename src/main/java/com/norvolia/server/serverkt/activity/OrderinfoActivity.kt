/*
 * Shows the details of one order record passed in through the intent extra "order". The header
 * amounts come straight from that record. The food lines and payment lines are fetched separately
 * by order number. Each list is created before its adapter and is then filled in place by a
 * request callback, which notifies the adapter so the screen refreshes. initData reads the record
 * that initView stores, so initView has to run first.
 */
package com.norvolia.server.serverkt.activity

import android.app.Activity
import android.support.v7.widget.LinearLayoutManager
import android.view.View

import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONArray
import com.alibaba.fastjson.TypeReference
import com.norvolia.base.BaseApiResponse
import com.norvolia.server.neweserver.R
import com.norvolia.server.neweserver.activity.order.orderbean.FoodDetails
import com.norvolia.server.neweserver.activity.order.orderbean.PayDetails
import com.norvolia.server.neweserver.activity.orderlist.OrderPayModeListapterAapter
import com.norvolia.server.neweserver.activity.reportform.bean.OrderFlow
import com.norvolia.server.neweserver.activity.reportform.model.IReportCenterListener
import com.norvolia.server.neweserver.activity.reportform.model.ReportCenterModel
import com.norvolia.server.serverkt.KtBaseActivity
import com.norvolia.server.serverkt.adapter.OrderInforActivityAdapter
import com.norvolia.utils.ToastUtil
import kotlinx.android.synthetic.main.activity_order_info.*

class OrderinfoActivity : KtBaseActivity() {

    // Holds mFoodDetailList itself rather than a copy, so the callback's clear-and-add followed by
    // notifyDataSetChanged is enough to refresh the list.
    lateinit var mOrderInforActivityAdapter: OrderInforActivityAdapter
    lateinit var mOrderPayModeListapterAapter:OrderPayModeListapterAapter
    lateinit var mOrderFlow: OrderFlow
    var mFoodDetailList = mutableListOf<FoodDetails>()
    var mPayDetailList = mutableListOf<PayDetails>()
    lateinit var context: Activity

    override fun ininLayout(): Int {
        return R.layout.activity_order_info
    }

    override fun initView() {
        context = this
        // Throws if the extra is absent or is not an OrderFlow, because the cast is not nullable.
        mOrderFlow = intent.getSerializableExtra("order") as OrderFlow //获取订单流水数据
        back.visibility=View.VISIBLE
        back.setOnClickListener { finish() }
        title_text.text = "订单详情"

        mOrderInforActivityAdapter = OrderInforActivityAdapter(this,R.layout.item_retreat_food_details,mFoodDetailList)
        rcvOrderInfoFoodDetail.layoutManager= LinearLayoutManager(this)
        rcvOrderInfoFoodDetail.adapter=mOrderInforActivityAdapter

        //用来显示订单支付方式的,有的话就往这里添加
        mOrderPayModeListapterAapter = OrderPayModeListapterAapter(this,mPayDetailList)
        lvOrderDetailPayList.adapter=mOrderPayModeListapterAapter

        // The two requests are independent, and nothing here depends on which one answers first.
        getOrderDetail()

    }

    fun getOrderDetail(){
        val reportCenterModel = ReportCenterModel()

        // Only code 200 is treated as success, and then data is assumed to be a JSONArray.
        reportCenterModel.fetchOrderFoodDetail(mOrderFlow.orderNo,object :IReportCenterListener{
            override fun memberSuccess(baseApiResponse: BaseApiResponse<*>) {
                if (baseApiResponse.code==200){
                    // Clearing first means a repeated response replaces the food lines instead of
                    // adding to them.
                    mFoodDetailList.clear()
                    val jsonArray = baseApiResponse.data as JSONArray
                    // An empty array leaves the list cleared but skips notifying the adapter.
                    if (jsonArray.size>0){
                        for (i in 0..(jsonArray.size-1)){
                            // Each element is turned back into a JSON string and parsed into a
                            // FoodDetails bean.
                            val mFoodDetails = JSON.parseObject<FoodDetails>(jsonArray.get(i).toString(),object :TypeReference<FoodDetails>(){})
                            mFoodDetailList.add(mFoodDetails)
                        }
                        if (mFoodDetailList.size>0){
                            // The order time shown is the one on the first food line.
                            tvOrderInfoTime.text = mFoodDetailList[0].orderTime
                        }

                        mOrderInforActivityAdapter.notifyDataSetChanged()
                    }
                }else{
                    // On a non-200 code the server message is shown and the list is left
                    // unchanged.
                    ToastUtil.show(baseApiResponse.message)
                }

            }

            override fun memberFaile(message: String) {
                ToastUtil.show(message)
            }

        })

        reportCenterModel.fetchOrderPayDetail(mOrderFlow.orderNo,object :IReportCenterListener{
            override fun memberSuccess(baseApiResponse: BaseApiResponse<*>) {
                if (baseApiResponse.code==200){
                    // New payment rows are appended to whatever mPayDetailList already holds.
                    val jsonArray = baseApiResponse.data as JSONArray
                    if (jsonArray.size>0){
                        for (i in 0..(jsonArray.size-1)){
                            val mPayDetails = JSON.parseObject<PayDetails>(jsonArray.get(i).toString(),object :TypeReference<PayDetails>(){})
                            mPayDetailList.add(mPayDetails)
                        }
                        mOrderPayModeListapterAapter.notifyDataSetChanged()
                    }
                }else{
                    ToastUtil.show(baseApiResponse.message)
                }
            }

            override fun memberFaile(message: String) {
                ToastUtil.show( message)
            }

        })

    }
    // Relies on mOrderFlow having been set in initView, since reading a lateinit property before
    // it is set throws.
    override fun initData() {

        tvOrderInfoChangMoney.text = "￥" + mOrderFlow.money
        tvOrderInfoPreferentialMoney.text = "优惠:￥" + mOrderFlow.preferentialMoney
        // Unlike the two amounts above, the collected amount is shown without a currency prefix.
        tvOrderInfoCollectMoney.text = mOrderFlow.realMoney
        tvOrderInfoDetailsNo.text = mOrderFlow.orderNo
    }
}
