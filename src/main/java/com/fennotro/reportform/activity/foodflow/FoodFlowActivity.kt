/*
 * Shows a paged ranking of dish sales for the saved store code, limited to the two dates shown in
 * the begin and end fields. getData fills in default dates, binds the adapter to orderFlows and
 * loads page 1. Pull-to-refresh, load-more and each date pick then call findFoodFlow with the page
 * counter. A successful response replaces (page 1) or extends orderFlows before the adapter is
 * notified, and a failure winds the page counter back so the next load-more asks for the same page
 * again.
 */
package com.fennotro.reportform.activity.foodflow

import android.support.v7.widget.LinearLayoutManager
import android.util.Log
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONArray
import com.alibaba.fastjson.TypeReference
import com.fennotro.reportform.R
import com.fennotro.reportform.bean.FoodFlow
import com.norvolia.server.neweserver.activity.reportform.bean.FoodFlowRequest
import com.norvolia.server.neweserver.activity.reportform.model.IReportCenterListener
import com.norvolia.server.neweserver.activity.reportform.model.ReportCenterModel
import com.norvolia.Constants
import com.norvolia.base.BaseActivity
import com.norvolia.base.BaseApiResponse
import com.norvolia.utils.DateUtils
import com.norvolia.utils.SharedPreferencesUtil
import com.norvolia.utils.TimerUtils
import com.norvolia.utils.ToastUtil
import kotlinx.android.synthetic.main.activity_data_food_flow.*
import java.util.ArrayList
import java.util.Date

@Route(path = "/reportform/FoodFlowActivity")
class FoodFlowActivity : BaseActivity() {

    var mFoodFlowAdapter: FoodFlowAdapter? = null
    var reportCenterModel: ReportCenterModel? = null
    /**
     * The last page requested. Load-more raises it before the request is sent, and the response
     * callbacks lower it again if that request fails.
     */
    var page: Int = 1
    /**
     * The adapter holds this same list, and findFoodFlow changes it in place so that
     * notifyDataSetChanged picks up the changes. Reassigning the field would disconnect it from
     * the adapter.
     */
    var orderFlows: MutableList<FoodFlow> = ArrayList()

    override fun setControl() {
    }

    override fun initView() {
        setColor(this@FoodFlowActivity, resources.getColor(R.color.colorPrimary))
        setAndroidNativeLightStatusBar(this@FoodFlowActivity, false)
        ivTitleBack.setOnClickListener{
            finish()
        }
        tvTitleName.text = "菜品销售排行"

        mRefreshData.setOnRefreshListener {
            page = 1
            findFoodFlow(page)
            // The response callbacks also close the indicator. This delayed call closes it even if
            // no callback runs first.
            it.finishRefresh(3000)
        }
        mRefreshData.setOnLoadmoreListener {
            // Example: going from page 2 to page 3 sends pageNo 3. If that request fails while
            // page is still 3, the callbacks set page back to 2.
            page++
            findFoodFlow(page)
            it.finishLoadmore(3000)
        }

        tvBeginTime.setOnClickListener{_ ->
            TimerUtils.showTime(this, object : TimerUtils.ITimerSuccess {
                override fun timerSuccess(date: Date) {
                    tvBeginTime.text = DateUtils.getInstance().getStringChineseTime(date.time, DateUtils.nyrFormat)
                    // Picking a date restarts at page 1, so the list is replaced instead of
                    // appended to.
                    page = 1
                    findFoodFlow(page)
                }

            })
        }
        tvEndTime.setOnClickListener {
            TimerUtils.showTime(this, object : TimerUtils.ITimerSuccess {
                override fun timerSuccess(date: Date) {
                    tvEndTime.text = DateUtils.getInstance().getStringChineseTime(date.time, DateUtils.nyrFormat)
                    page = 1
                    findFoodFlow(page)
                }

            })
        }
    }

    override fun getData() {
        // The begin field uses nyrFormat0 and the end field uses nyrFormat. Both texts are sent
        // unchanged as the request times, so these formats decide what the server receives.
        tvBeginTime.text = DateUtils.getInstance().getStringChineseTime(System.currentTimeMillis(), DateUtils.nyrFormat0)
        tvEndTime.text = DateUtils.getInstance().getStringChineseTime(System.currentTimeMillis(), DateUtils.nyrFormat)
        rvFoodFlow.layoutManager = LinearLayoutManager(this@FoodFlowActivity)
        mFoodFlowAdapter = FoodFlowAdapter(R.layout.item_food_flow, orderFlows, this@FoodFlowActivity)
        rvFoodFlow.adapter = mFoodFlowAdapter
        findFoodFlow(page)
    }

    override fun getViewId(): Int {
        return R.layout.activity_data_food_flow
    }

    /**
     * Reads both dates from the text views when it is called, so it must run after getData has
     * filled them in.
     */
    internal fun findFoodFlow(pageNo: Int) {
        val foodFlowRequest = FoodFlowRequest()
        val storeCode = SharedPreferencesUtil.getData(Constants.STORE_CODE_STR, "")
        foodFlowRequest.storeCode = storeCode
        foodFlowRequest.beginTime = tvBeginTime.text.toString()
        foodFlowRequest.endTime = tvEndTime.text.toString()
        foodFlowRequest.pageNo = pageNo
        foodFlowRequest.pageSize = 20
        reportCenterModel = ReportCenterModel()
        reportCenterModel!!.fetchFoodFlow(foodFlowRequest, object : IReportCenterListener{
            override fun memberSuccess(baseApiResponse: BaseApiResponse<*>) {
                mRefreshData.finishRefresh()
                mRefreshData.finishLoadmore()
                Log.i("baseApiResponse", baseApiResponse.toString())
                if (baseApiResponse.code == 200) {

                    // The cast assumes a successful response carries a JSONArray. Any other type
                    // throws here.
                    val jsonArray: JSONArray = baseApiResponse.data as JSONArray
                    // Page 1 clears the list, so a refresh or date change replaces the rows. Later
                    // pages are added after the existing ones.
                    if (pageNo == 1) {
                        orderFlows.clear()
                    }
                    for (i in 0 until jsonArray.size) {
                        // Each element is turned back into text and then parsed into a FoodFlow.
                        val orderFlow: FoodFlow = JSON.parseObject<FoodFlow>(jsonArray[i].toString(), object : TypeReference<FoodFlow?>() {
                        })
                        orderFlows.add(orderFlow)
                    }

                    mFoodFlowAdapter!!.notifyDataSetChanged()
                    return
                } else {
                    ToastUtil.show(baseApiResponse.message)
                    // The page counter is rolled back only if it still equals this request's page,
                    // so a request made later is not undone.
                    if (pageNo > 1 && page == pageNo) page = pageNo - 1
                }
            }

            // A failed request rolls the page counter back in the same way as an error code does.
            override fun memberFaile(message: String) {
                ToastUtil.show(this@FoodFlowActivity, message)
                if (pageNo > 1 && page == pageNo) page = pageNo - 1
                mRefreshData.finishRefresh()
                mRefreshData.finishLoadmore()
            }
        } )
    }
}
