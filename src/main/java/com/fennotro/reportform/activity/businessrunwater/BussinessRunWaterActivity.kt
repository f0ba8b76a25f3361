/*
 * Shows the store's business flow for a date range as a paged list with pull-to-refresh and
 * load-more. getData writes today's date into both date views, attaches the adapter to the shared
 * orderFlows list and asks for page 1. findRunningWater builds each request from the stored store
 * code and the text of the two date views. On success it clears the list or appends to it. The
 * page field is shared between the listeners, which move it, and the callbacks, which step it back
 * when a later page fails.
 */
package com.fennotro.reportform.activity.businessrunwater

import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.util.Log
import android.widget.ImageView
import android.widget.TextView

import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONArray
import com.alibaba.fastjson.TypeReference
import com.fennotro.reportform.R
import com.norvolia.server.neweserver.activity.reportform.bean.OrderFlow
import com.norvolia.server.neweserver.activity.reportform.bean.OrderFlowRequest
import com.norvolia.server.neweserver.activity.reportform.model.IReportCenterListener
import com.norvolia.server.neweserver.activity.reportform.model.ReportCenterModel
import com.norvolia.Constants
import com.norvolia.base.BaseActivity
import com.norvolia.base.BaseApiResponse
import com.norvolia.utils.DateUtils
import com.norvolia.utils.SharedPreferencesUtil
import com.norvolia.utils.TimerUtils
import com.norvolia.utils.ToastUtil
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener
import com.scwang.smartrefresh.layout.listener.OnRefreshListener

import java.util.Date

/**
 * 营业流水
 */
@Route(path = "/reportform/BussinessRunWaterActivity")
class BussinessRunWaterActivity : BaseActivity() {
    /**
     * Created in getData before the first request; the success callback dereferences it with !!,
     * so it must be set before any reply arrives.
     */
    var businessRunWaterAdapter: BusinessRunWaterAdapter? = null
    /**
     * Replaced with a new instance on every request.
     */
    var reportCenterModel: ReportCenterModel? = null
    /**
     * Page requested next: back to 1 (replacing the list) on a refresh or a new date, one more
     * (appended) on each load-more.
     */
    var page: Int = 1
    /**
     * The adapter is built on this list; replies clear or append to it in place and then notify
     * the adapter.
     */
    var orderFlows: MutableList<OrderFlow> = mutableListOf()
    override fun setControl() {
    }

    override fun initView() {
        setColor(this, resources.getColor(R.color.colorPrimary))
        setAndroidNativeLightStatusBar(this, false)
        findViewById<ImageView>(R.id.ivTitleBack).setOnClickListener {
            finish()
        }
        val tvTiteleName = findViewById<TextView>(R.id.tvTitleName)
        tvTiteleName.text = "营业流水"

        val mRefreshData = findViewById<SmartRefreshLayout>(R.id.mRefreshData)
        mRefreshData.setOnRefreshListener(object : OnRefreshListener {
            // Pull-to-refresh restarts at page 1, so the success callback replaces the rows;
            // finishRefresh(3000) ends the indicator after 3 s if no reply has ended it sooner.
            override fun onRefresh(refreshlayout: RefreshLayout) {
                page = 1
                findRunningWater(page)
                refreshlayout.finishRefresh(3000)
            }
        })
        mRefreshData.setOnLoadmoreListener(object : OnLoadmoreListener {
            override fun onLoadmore(refreshlayout: RefreshLayout) {
                // Advanced before the request so the callback's pageNo matches it: from 2 to 3,
                // and a failure for 3 steps it back to 2.
                page++
                findRunningWater(page)
                refreshlayout.finishLoadmore(3000)
            }
        })

        val tvBeginTime = findViewById<TextView>(R.id.tvBeginTime)
        tvBeginTime.setOnClickListener {
            TimerUtils.showTime(this, object : TimerUtils.ITimerSuccess {
                // A new begin date reloads from page 1, because findRunningWater reads the range
                // back from the views' text.
                override fun timerSuccess(date: Date) {
                    val tvBeginTime = findViewById<TextView>(R.id.tvBeginTime)
                    tvBeginTime.text = DateUtils.getInstance().getStringChineseTime(date.time, DateUtils.nyrFormat)
                    page = 1
                    findRunningWater(page)
                }
            })
        }

        val tvEndTime = findViewById<TextView>(R.id.tvEndTime)
        tvEndTime.setOnClickListener {
            TimerUtils.showTime(this, object : TimerUtils.ITimerSuccess {
                // Same as the begin date: the picked end date is written in nyrFormat and the list
                // reloads from page 1.
                override fun timerSuccess(date: Date) {
                    val tvEndTime = findViewById<TextView>(R.id.tvEndTime)
                    tvEndTime.text = DateUtils.getInstance().getStringChineseTime(date.time, DateUtils.nyrFormat)
                    page = 1
                    findRunningWater(page)
                }
            })
        }
    }

    override fun getData() {
        val tvBeginTime = findViewById<TextView>(R.id.tvBeginTime)
        // Begin uses nyrFormat0 and end uses nyrFormat, both from the current time; whatever text
        // is shown is sent in the request as is.
        tvBeginTime.text = DateUtils.getInstance().getStringChineseTime(System.currentTimeMillis(), DateUtils.nyrFormat0)
        val tvEndTime = findViewById<TextView>(R.id.tvEndTime)
        tvEndTime.text = DateUtils.getInstance().getStringChineseTime(System.currentTimeMillis(), DateUtils.nyrFormat)

        val rvBusinessRunWater = findViewById<RecyclerView>(R.id.rvBusinessRunWater)
        rvBusinessRunWater.layoutManager = LinearLayoutManager(this)
        businessRunWaterAdapter = BusinessRunWaterAdapter(R.layout.item_business_running_water, orderFlows, this)
        val rvBusinessRunWater1 = findViewById<RecyclerView>(R.id.rvBusinessRunWater)
        rvBusinessRunWater1.adapter = businessRunWaterAdapter
        // First load, after the adapter is attached so the success callback can notify it.
        findRunningWater(page)
    }

    override fun getViewId(): Int {
        return R.layout.activity_data_bussiness_runwater
    }


    /**
     * 查询营业流水
     */
    fun findRunningWater(pageNo: Int) {
        // Each request asks for 20 rows of one page, for the store code kept in shared
        // preferences.
        val orderFlowRequest: OrderFlowRequest = OrderFlowRequest()
        orderFlowRequest.storeCode = SharedPreferencesUtil.getData(Constants.STORE_CODE_STR, "")
        val tvBeginTime = findViewById<TextView>(R.id.tvBeginTime)
        orderFlowRequest.beginTime = tvBeginTime.text.toString()
        val tvEndTime = findViewById<TextView>(R.id.tvEndTime)
        orderFlowRequest.endTime = tvEndTime.text.toString()
        orderFlowRequest.pageNo = pageNo
        orderFlowRequest.pageSize = 20

        // A fresh model is made for each call.
        reportCenterModel = ReportCenterModel()
        reportCenterModel!!.fetchOrderFlow(
            orderFlowRequest,
            object : IReportCenterListener {
                override fun memberSuccess(baseApiResponse: BaseApiResponse<*>) {
                    // Both indicators stop on every reply, whatever its code.
                    val mRefreshData = findViewById<SmartRefreshLayout>(R.id.mRefreshData)
                    mRefreshData.finishRefresh()
                    val mRefreshData1 = findViewById<SmartRefreshLayout>(R.id.mRefreshData)
                    mRefreshData1.finishLoadmore()
                    Log.i("baseApiResponse", baseApiResponse.toString())
                    // Only code 200 changes the list; data is cast to a fastjson JSONArray, and
                    // each element is turned back into text and parsed into an OrderFlow.
                    if (baseApiResponse.code == 200) {
                        val dataList = baseApiResponse.data as JSONArray
                        // Page 1 replaces the rows: 20 old rows become the new 20, while page 2
                        // appends to reach 40.
                        if (pageNo == 1) {
                            orderFlows.clear()
                        }
                        // When the array is empty the range is empty, so nothing is added, but the
                        // adapter is still notified.
                        for (i in 0..dataList.size - 1) {
                            val orderFlow = dataList[i].toString()
                            val orderFlow1 = JSON.parseObject(
                                orderFlow,
                                object :
                                    TypeReference<OrderFlow>() {})

                            orderFlows.add(orderFlow1)
                        }
                        businessRunWaterAdapter!!.notifyDataSetChanged()
                    } else {
                        ToastUtil.show(baseApiResponse.message)
                        // The page == pageNo check leaves page alone if a refresh or another
                        // load-more has already moved it; a reply for page 1 never changes it.
                        if (pageNo > 1 && page == pageNo) page = pageNo - 1
                    }
                }

                // On failure the list keeps its previous rows; the message is shown, a failed
                // later page is asked for again on the next load-more, and the indicators stop.
                override fun memberFaile(message: String) {
                    ToastUtil.show(this@BussinessRunWaterActivity,message)
                    if (pageNo > 1 && page == pageNo) page = pageNo - 1
                    // The indicators are stopped here as well, so a failed request does not leave
                    // them spinning until the 3 s limit.
                    val mRefreshData = findViewById<SmartRefreshLayout>(R.id.mRefreshData)
                    mRefreshData.finishRefresh()
                    val mRefreshData1 = findViewById<SmartRefreshLayout>(R.id.mRefreshData)
                    mRefreshData1.finishLoadmore()
                }
            })
    }
}
