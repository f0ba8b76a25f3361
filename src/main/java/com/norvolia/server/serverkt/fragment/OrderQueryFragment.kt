/*
 * Shows a paged list of order flow records for a chosen time window and opens a detail screen for
 * a tapped record. initView must run before initData, because initData uses mView and the list
 * that initView sets up. Pull-to-refresh, load-more, the preset radio buttons and the two time
 * pickers all change the shared pageNo, beginTime and endTime, then call findRunningWater. That
 * method sends the request and, on success, clears orderFlows for page 1 or appends to it for
 * later pages before refreshing the adapter.
 */
package com.norvolia.server.serverkt.fragment

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.AdapterView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.RadioGroup
import android.widget.TextView
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONArray
import com.alibaba.fastjson.TypeReference
import com.norvolia.Constants
import com.norvolia.base.BaseApiResponse
import com.norvolia.base.BaseFragment
import com.norvolia.server.neweserver.R
import com.norvolia.server.neweserver.activity.orderlist.apter.QueryOrderListsAdapter
import com.norvolia.server.neweserver.activity.reportform.bean.OrderFlow
import com.norvolia.server.neweserver.activity.reportform.bean.OrderFlowRequest
import com.norvolia.server.neweserver.activity.reportform.model.IReportCenterListener
import com.norvolia.server.neweserver.activity.reportform.model.ReportCenterModel
import com.norvolia.server.neweserver.util.DateUtil
import com.norvolia.server.serverkt.activity.OrderinfoActivity
import com.norvolia.utils.SharedPreferencesUtil
import com.norvolia.utils.TimerUtils
import com.norvolia.utils.ToastUtil
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import java.util.ArrayList
import java.util.Date

class OrderQueryFragment : BaseFragment() {
    lateinit var mView: View
    lateinit var orderListsAdapter: QueryOrderListsAdapter
    lateinit var reportCenterModel: ReportCenterModel
    var beginTime = "" //点餐开始时间
    var endTime = "" //点餐结束时间
    /**
     * Collects records across pages; it is cleared only when a page-1 result arrives, and the item
     * click handler reads it by position.
     */
    internal var orderFlows: MutableList<OrderFlow> = ArrayList()
    /**
     * Page cursor that starts at 1; load-more increments it before requesting, and a failed later
     * page steps it back.
     */
    var pageNo = 1

    override fun getLayoutId(): Int {
        return R.layout.fragment_order_query
    }

    override fun initView(view: View, savedInstanceState: Bundle?) {
        mView = view
        val tvTitle = view.findViewById<TextView>(R.id.title_text)
        tvTitle.setText(R.string.order_list)
        // The adapter is given orderFlows; findRunningWater changes that list and then calls
        // notifyDataSetChanged.
        orderListsAdapter = QueryOrderListsAdapter(activity, orderFlows)
        val lvRetreatFoodList = view.findViewById<ListView>(R.id.lvRetreatFood)
        lvRetreatFoodList.setAdapter(orderListsAdapter)
    }

    override fun initData() {
         // On first load the window runs from the value DateUtil.getDateFormat00 gives for today
         // up to now.
         beginTime = DateUtil.getDateFormat00(Date())
         endTime = DateUtil.getDateTimeFormat(Date())
        this.mView.findViewById<SmartRefreshLayout>(R.id.refreshRetreatFood).setOnRefreshListener(object :
            OnRefreshListener {
            override fun onRefresh(refreshlayout: RefreshLayout) {
                // Load-more is switched off when a query leaves the list empty, so a manual
                // refresh turns it back on.
                mView.findViewById<SmartRefreshLayout>(R.id.refreshRetreatFood).setEnableLoadmore(true)
                pageNo =1
                findRunningWater(pageNo, beginTime, endTime);
                // finishRefresh(3000) closes the spinner after three seconds if no response
                // arrives; the callbacks close it sooner.
                refreshlayout.finishRefresh(3000)
            }
        })
        // The first query uses pageNo 1 and the default window.
        findRunningWater(pageNo, beginTime, endTime);
        mView.findViewById<SmartRefreshLayout>(R.id.refreshRetreatFood).setEnableLoadmore(true)
        mView.findViewById<SmartRefreshLayout>(R.id.refreshRetreatFood)
            .setOnLoadmoreListener(object : OnLoadmoreListener {
                override fun onLoadmore(refreshlayout: RefreshLayout) {
                    // The cursor advances before the request: on page 2 this asks for page 3, and
                    // if that fails the callbacks set pageNo back to 2 so the next pull asks for
                    // page 3 again.
                    pageNo++
                    findRunningWater(pageNo, beginTime, endTime)
                    refreshlayout.finishLoadmore(3000)
                }
            })
        val lvRetreatFoodList = mView.findViewById<ListView>(R.id.lvRetreatFood)
        lvRetreatFoodList.setOnItemClickListener(object : AdapterView.OnItemClickListener {
            override fun onItemClick(parent : AdapterView<*>?, view :  View?, position : Int, id : Long){
                // The position maps directly onto orderFlows, the list the adapter was given.
                val order = orderFlows.get(
                   position
                )
                val intent = Intent()
                // The record is passed as an extra under "order" for OrderinfoActivity.
                intent.putExtra("order", order)
                intent.setClass(activity, OrderinfoActivity::class.java)
                startActivity(intent)
            }
        })

        // listen is a property initialised when the fragment is constructed, so it already exists
        // here.
        mView.findViewById<RadioGroup>(R.id.rgQueryMethod).setOnCheckedChangeListener(listen)
        view!!.findViewById<TextView>(R.id.tvQueryOrderBeginTime).setOnClickListener(object : View.OnClickListener {
            override fun onClick(it: View?){
            TimerUtils.showTime(activity!!, object : TimerUtils.ITimerSuccess {
                override fun timerSuccess(date: Date) {
                    // Picking a time re-queries at once from page 1.
                    beginTime = DateUtil.getDateTimeFormatMin(date)
                    pageNo = 1
                    findRunningWater(pageNo, beginTime, endTime)
                }
            })
        }})
        view!!.findViewById<TextView>(R.id.tvQueryOrderEndTime).setOnClickListener(object : View.OnClickListener {
            override fun onClick(it : View?) {
            TimerUtils.showTime(activity!!, object : TimerUtils.ITimerSuccess {
                override fun timerSuccess(date: Date) {
                    endTime = DateUtil.getDateTimeFormatMin(date)
                    pageNo = 1
                    findRunningWater(pageNo, beginTime, endTime)
                }
            })
        }} )
    }

    /**
     * @description 交易流水-查询订单流水
     */
    fun findRunningWater(pageNo: Int, beginTime: String, endTime: String) {
        // If bind_ent is false or unset, nothing is sent, the time labels keep their old text and
        // the list stays unchanged.
        val bindEnt = SharedPreferencesUtil.getData("bind_ent", false)
        if (bindEnt) {
            // The time labels show the window being queried before the response arrives.
            val tvTimeBegin = view!!.findViewById<TextView>(R.id.tvQueryOrderBeginTime)
            tvTimeBegin.setText(beginTime)
            val tvTimeEnd = view!!.findViewById<TextView>(R.id.tvQueryOrderEndTime)
            tvTimeEnd.setText(endTime)
            val orderFlowRequest = OrderFlowRequest()
            orderFlowRequest.setStoreCode(SharedPreferencesUtil.getData(Constants.STORE_CODE_STR, ""))
            orderFlowRequest.setBeginTime(beginTime)
            orderFlowRequest.setEndTime(endTime)
            orderFlowRequest.setPageNo(pageNo)
            // The page size is fixed at 20; a short page gets no special handling, so load-more
            // stays enabled.
            orderFlowRequest.setPageSize(20)
            // A new model is built on every call.
            reportCenterModel = ReportCenterModel()
            reportCenterModel.fetchOrderFlow(orderFlowRequest, object : IReportCenterListener {
                override fun memberSuccess(baseApiResponse: BaseApiResponse<*>) {
                    // Both finish calls run whatever the response code is, because this one
                    // callback serves both refresh and load-more.
                    mView.findViewById<SmartRefreshLayout>(R.id.refreshRetreatFood).finishRefresh()
                    mView.findViewById<SmartRefreshLayout>(R.id.refreshRetreatFood).finishLoadmore()
                    if (baseApiResponse.code == 200) {
                        val jsonArray = baseApiResponse.data as JSONArray
                        // This pageNo is the parameter, meaning the page this request asked for,
                        // not the field, so a page-1 reply clears the list even if the field has
                        // moved since.
                        if (pageNo == 1) {
                            orderFlows.clear()
                        }
                        val size: Int = jsonArray.size
                        for (i in 0 until size) {
                            // Each element is turned back into a JSON string and parsed as an
                            // OrderFlow.
                            val orderFlow1: OrderFlow = JSON.parseObject(
                                jsonArray.get(i).toString(),
                                object : TypeReference<OrderFlow>() {})
                            orderFlows.add(orderFlow1)
                        }
                        // This checks the whole list, not just this page: an empty page 3 after
                        // pages 1 and 2 keeps load-more on and hides the placeholder.
                        if (orderFlows.size == 0) {
                            mView.findViewById<ImageView>(R.id.imgNoOrder).setVisibility(View.VISIBLE)
                            mView.findViewById<SmartRefreshLayout>(R.id.refreshRetreatFood).setEnableLoadmore(false)
                        } else {
                            mView.findViewById<ImageView>(R.id.imgNoOrder).setVisibility(View.GONE)
                        }
                        orderListsAdapter.notifyDataSetChanged()
                    } else {
                        ToastUtil.show(baseApiResponse.message)
                        // The cursor is rolled back only for a later page, and only if nothing
                        // else has moved it since; for example, a reset to 1 by a preset is left
                        // alone.
                        if (pageNo > 1 && this@OrderQueryFragment.pageNo == pageNo) this@OrderQueryFragment.pageNo = pageNo - 1
                    }
                }

                override fun memberFaile(message: String) {
                    ToastUtil.show(activity, message)
                    // This is the same rollback as for a non-200 code, applied to a request that
                    // failed outright.
                    if (pageNo > 1 && this@OrderQueryFragment.pageNo == pageNo) this@OrderQueryFragment.pageNo = pageNo - 1
                    mView.findViewById<SmartRefreshLayout>(R.id.refreshRetreatFood).finishRefresh()
                    mView.findViewById<SmartRefreshLayout>(R.id.refreshRetreatFood).finishLoadmore()
                }
            })
        }
    }

    /**
     * Every change of selection restarts from page 1 and hides the custom range panel; only the
     * custom option shows it again.
     */
    private val listen = RadioGroup.OnCheckedChangeListener { group, checkedId ->
            group.checkedRadioButtonId
            pageNo = 1
            mView.findViewById<LinearLayout>(R.id.llQueryOrder).setVisibility(View.GONE)
            when (group.checkedRadioButtonId) {
                // Today runs from the start value of today up to now.
                R.id.rb_to_day -> {
                    beginTime = DateUtil.getDateFormat00(Date())
                    endTime = DateUtil.getDateTimeFormatMin(Date())
                    findRunningWater(pageNo, beginTime, endTime)
                }
                R.id.rb_three_day -> {
                    // The start is the date DateUtil.getDayBeforeThree returns for today,
                    // formatted with getDateFormat00.
                    beginTime = DateUtil.getDateFormat00(
                        DateUtil.getDayBeforeThree(
                            Date()
                        )
                    )
                    endTime = DateUtil.getDateTimeFormatMin(Date())
                    findRunningWater(pageNo, beginTime, endTime)
                }
                R.id.rb_seven_day -> {
                    // The start is the date DateUtil.getBeginDayOfWeek returns, formatted with
                    // getDateFormat00.
                    beginTime = DateUtil.getDateFormat00(DateUtil.getBeginDayOfWeek())
                    endTime = DateUtil.getDateTimeFormatMin(Date())
                    findRunningWater(pageNo, beginTime, endTime)
                }
                R.id.rb_mounth_day -> {
                    beginTime = DateUtil.getDateFormat00(DateUtil.getBeginDayOfMonth())
                    endTime = DateUtil.getDateTimeFormatMin(Date())
                    findRunningWater(pageNo, beginTime, endTime)
                }
                // The custom range option shows the picker panel and queries again with whatever
                // beginTime and endTime currently hold.
                R.id.rb_query -> {
                    mView.findViewById<LinearLayout>(R.id.llQueryOrder).setVisibility(View.VISIBLE)
                    findRunningWater(pageNo, beginTime, endTime)
                }
                else -> {
                }
            }
        }


}
