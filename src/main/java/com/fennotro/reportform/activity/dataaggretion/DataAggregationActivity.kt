/*
 * Shows a store's business totals for a date range. On start the two date labels are set to today,
 * and each pull-to-refresh or date pick resets page to 1 and calls findRunningWater. That method
 * reads the labels back as the request range and sends it through
 * ReportCenterModel.fetchOrderTotal. A 200 reply is parsed into businessSummaryData, and only its
 * first entry fills the seven total fields; an empty reply shows zeros. The labels are the only
 * place the range is kept, so whatever text they show is what the server receives.
 */
package com.fennotro.reportform.activity.dataaggretion

import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONArray
import com.alibaba.fastjson.TypeReference
import com.fennotro.reportform.R
import com.norvolia.server.neweserver.activity.reportform.bean.BusinessSummaryData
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
import kotlinx.android.synthetic.main.activity_data_aggregation.*
import java.util.Date

/**
 * Registered under this ARouter path so other modules can open the screen by path rather than by
 * class.
 */
@Route(path = "/reportform/DataAggregationActivity")
class DataAggregationActivity : BaseActivity() {
    var reportCenterModel: ReportCenterModel? = null
    /**
     * Every path here sets this to 1 before fetching, and load-more is disabled, so it never moves
     * past 1.
     */
    var page = 1
    /**
     * Cleared when pageNo is 1, so a new range replaces the old rows instead of adding to them.
     */
    var businessSummaryData: MutableList<BusinessSummaryData> = arrayListOf()

    override fun setControl() {

    }

    override fun initView() {
        setColor(this, resources.getColor(R.color.colorPrimary))
        setAndroidNativeLightStatusBar(this, false)
        ivTitleBack.setOnClickListener {
            finish()
        }
        tvTitleName.text = "数据汇总"
        // The start label uses nyrFormat0 here but nyrFormat after a pick; either text is sent
        // unchanged as beginTime.
        tvBeginTime.text = DateUtils.getInstance().getStringChineseTime(System.currentTimeMillis(), DateUtils.nyrFormat0)
        tvEndTime.text = DateUtils.getInstance().getStringChineseTime(System.currentTimeMillis(), DateUtils.nyrFormat)
        mRefreshData.setOnRefreshListener {
            page = 1
            findRunningWater(page)
            // Ends the spinner after at most 3000 ms even if no reply comes; both callbacks end it
            // sooner.
            it.finishRefresh(3000)
        }
        // With load-more off, only the first page of 20 is ever requested.
        mRefreshData.setEnableLoadmore(false)
        tvBeginTime.setOnClickListener {
            TimerUtils.showTime(this, object : TimerUtils.ITimerSuccess {
                override fun timerSuccess(date: Date) {
                    tvBeginTime.text = DateUtils.getInstance().getStringChineseTime(date.time, DateUtils.nyrFormat)
                    page = 1
                    findRunningWater(page)
                }

            })
        }
        tvEndTime.setOnClickListener {
            TimerUtils.showTime(this, object : TimerUtils.ITimerSuccess {
                override fun timerSuccess(date: Date) {
                    tvEndTime.text = DateUtils.getInstance().getStringChineseTime(date.time, DateUtils.nyrFormat)
                    page = 1
                    findRunningWater(page)
                }

            })
        }
        findRunningWater(page)
    }

    override fun getData() {

    }

    override fun getViewId(): Int {
        return R.layout.activity_data_aggregation
    }

    private fun findRunningWater(pageNo: Int) {
        val orderFlowRequest = OrderFlowRequest()
        // Reads the saved store code with an empty-string default; the cast assumes a String was
        // stored.
        orderFlowRequest.storeCode = SharedPreferencesUtil.getData(Constants.STORE_CODE_STR, "") as String
        orderFlowRequest.beginTime = tvBeginTime.text.toString()
        orderFlowRequest.endTime = tvEndTime.text.toString()
        orderFlowRequest.pageNo = pageNo
        orderFlowRequest.pageSize = 20
        // A new model is created on every call and replaces the previous one in the field.
        reportCenterModel = ReportCenterModel()
        reportCenterModel!!.fetchOrderTotal(orderFlowRequest, object : IReportCenterListener {
            override fun memberSuccess(baseApiResponse: BaseApiResponse<*>) {
                // Stops both indicators before the code is checked, so they also stop on a non-200
                // reply.
                if (mRefreshData != null) {
                    mRefreshData.finishRefresh()
                    mRefreshData.finishLoadmore()
                }
                if (baseApiResponse.code == 200) {
                    // Expects the payload to be a JSON array; any other type fails this cast.
                    val jsonArrayRunningWaterCheck = baseApiResponse.data as JSONArray
                    if (pageNo == 1) {
                        businessSummaryData.clear()
                    }
                    val limit = jsonArrayRunningWaterCheck.size
                    for (i in 0 until limit) {
                        // Each element is turned back into text and parsed as one
                        // BusinessSummaryData.
                        val collectionMember = JSON.parseObject(jsonArrayRunningWaterCheck[i].toString(), object : TypeReference<BusinessSummaryData?>() {}) as BusinessSummaryData
                        businessSummaryData.add(collectionMember)
                    }
                    // Only index 0 is shown; for example, a reply of 3 rows shows the first row's
                    // totals and ignores the other two.
                    if (businessSummaryData.size > 0) {
                        tvItemBusinessSummaryDataMoney.text = businessSummaryData[0].money.toString()
                        tvItemBusinessSummaryDataRebateMoney.text = businessSummaryData[0].rebateMoney.toString()
                        tvItemBusinessSummaryDataPreferentialMoney.text = businessSummaryData[0].preferentialMoney.toString()
                        tvItemBusinessSummaryDataRealMoney.text = businessSummaryData[0].realMoney.toString()
                        tvItemBusinessSummaryDataFreemoney.text = businessSummaryData[0].freeMoney.toString()
                        tvItemBusinessSummaryDataOrders.text = businessSummaryData[0].orders.toString()
                        tvItemBusinessSummaryDataPeopleNumber.text = businessSummaryData[0].peopleNumber.toString()
                    } else {
                        tvItemBusinessSummaryDataMoney.text = 0.toString()
                        tvItemBusinessSummaryDataRebateMoney.text = 0.toString()
                        tvItemBusinessSummaryDataPreferentialMoney.text = 0.toString()
                        tvItemBusinessSummaryDataRealMoney.text = 0.toString()
                        tvItemBusinessSummaryDataFreemoney.text = 0.toString()
                        tvItemBusinessSummaryDataOrders.text = 0.toString()
                        tvItemBusinessSummaryDataPeopleNumber.text = 0.toString()
                    }
                } else {
                    // On a non-200 code the server message is shown, and the totals and rows from
                    // the last good reply stay as they are.
                    ToastUtil.show(baseApiResponse.message)
                }
            }

            // Request failure: shows the message and stops both indicators without touching the
            // shown totals.
            override fun memberFaile(message: String) {
                ToastUtil.show(this@DataAggregationActivity, message)
                mRefreshData.finishRefresh()
                mRefreshData.finishLoadmore()
            }

        })
    }

}
