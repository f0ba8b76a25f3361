/*
 * Shows a list of pay-method records for one store between a begin date and an end date. getData
 * puts the current time in both date views, binds the adapter to mPayBeanList and makes the first
 * fetch. Picking either date or pulling to refresh sets page back to 1 and fetches again.
 * findPayMethod reads the dates back from the text views, and on a 200 response it refills the
 * shared list in place so the adapter shows the new rows after notifyDataSetChanged.
 */
package com.fennotro.reportform.activity.paymethod

import android.support.v7.widget.LinearLayoutManager
import android.util.Log
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONArray
import com.alibaba.fastjson.TypeReference
import com.fennotro.reportform.R
import com.fennotro.reportform.bean.PayBean
import com.norvolia.server.neweserver.activity.reportform.bean.PayMethodRequest
import com.norvolia.server.neweserver.activity.reportform.model.IReportCenterListener
import com.norvolia.server.neweserver.activity.reportform.model.ReportCenterModel
import com.norvolia.Constants
import com.norvolia.base.BaseActivity
import com.norvolia.base.BaseApiResponse
import com.norvolia.utils.DateUtils
import com.norvolia.utils.SharedPreferencesUtil
import com.norvolia.utils.TimerUtils
import com.norvolia.utils.ToastUtil
import kotlinx.android.synthetic.main.activity_data_pay_method.*
import java.util.Date

@Route(path = "/reportform/PayMethodActivity")
class PayMethodActivity : BaseActivity() {
    /**
     * Created in getData; findPayMethod dereferences it with !!, so a response must not be handled
     * before getData has run.
     */
    var mPayMethodAdapter: PayMethodAdapter? = null
    var reportCenterModel: ReportCenterModel? = null
    var page = 1
    /**
     * The adapter holds this same list, so findPayMethod clears and refills it rather than
     * assigning a new one.
     */
    var mPayBeanList = mutableListOf<PayBean>()

    override fun setControl() {
    }

    override fun initView() {
        setColor(this, resources.getColor(R.color.colorPrimary))
        setAndroidNativeLightStatusBar(this, false)
        ivTitleBack.setOnClickListener {
            finish()
        }
        tvTitleName.text = "实收统计"
        mRefreshData.setOnRefreshListener { refreshlayout ->
            page = 1
            findPayMethod(page)
            // Asks the layout to end the refresh after 3000 ms; both fetch callbacks also end it
            // when the response arrives.
            refreshlayout.finishRefresh(3000)
        }
        tvBeginTime.setOnClickListener {
            TimerUtils.showTime(this@PayMethodActivity, object : TimerUtils.ITimerSuccess {
                override fun timerSuccess(date: Date) {
                    tvBeginTime.text = DateUtils.getInstance().getStringChineseTime(date.time, DateUtils.nyrFormat)
                    page = 1
                    findPayMethod(page)
                }
            })
        }
        tvEndTime.setOnClickListener {
            TimerUtils.showTime(this@PayMethodActivity, object : TimerUtils.ITimerSuccess {
                override fun timerSuccess(date: Date) {
                    tvEndTime.text = DateUtils.getInstance().getStringChineseTime(date.time, DateUtils.nyrFormat)
                    page = 1
                    findPayMethod(page)
                }
            })
        }
    }

    override fun getData() {
        // Both dates start at the current time, but the begin view is formatted with nyrFormat0
        // while the end view and both pickers use nyrFormat.
        tvBeginTime.text = DateUtils.getInstance().getStringChineseTime(System.currentTimeMillis(), DateUtils.nyrFormat0)
        tvEndTime.text = DateUtils.getInstance().getStringChineseTime(System.currentTimeMillis(), DateUtils.nyrFormat)
        rvPayMethod.layoutManager = LinearLayoutManager(this)
        mPayMethodAdapter = PayMethodAdapter(R.layout.item_pay_method_flow, mPayBeanList, this)
        rvPayMethod.adapter = mPayMethodAdapter
        findPayMethod(page)
    }

    override fun getViewId(): Int {
        return R.layout.activity_data_pay_method
    }

    fun findPayMethod(pageNo: Int) {
        var payMethodRequest = PayMethodRequest()
        // Reads the store code from shared preferences, falling back to an empty string when none
        // is stored.
        val storeCode = SharedPreferencesUtil.getData(Constants.STORE_CODE_STR, "") as String
        payMethodRequest.storeCode = storeCode
        // The request dates are whatever text the two views show at the moment of the call.
        payMethodRequest.beginTime = tvBeginTime.text.toString()
        payMethodRequest.endTime = tvEndTime.text.toString()
        // A new model is created for every fetch and replaces the one kept in the field.
        reportCenterModel = ReportCenterModel()
        reportCenterModel!!.fetchPayMethodFlow(payMethodRequest, object : IReportCenterListener {
            override fun memberSuccess(baseApiResponse: BaseApiResponse<*>) {
                mRefreshData.finishRefresh()
                mRefreshData.finishLoadmore()
                Log.i("baseApiResponse", baseApiResponse.toString())
                // Only code 200 replaces the rows; any other code shows the server message and
                // leaves the previous rows on screen.
                if (baseApiResponse.code == 200) {
                    var jsonArray = baseApiResponse.data as JSONArray
                    mPayBeanList.clear()
                    for (i in 0 until jsonArray.size) {
                        // Each array element is turned back into JSON text and then parsed as a
                        // PayBean.
                        var payBean: PayBean = JSON.parseObject(jsonArray.get(i).toString(), object : TypeReference<PayBean>() {})
                        mPayBeanList.add(payBean)
                    }
                    mPayMethodAdapter!!.notifyDataSetChanged()
                } else {
                    ToastUtil.show(baseApiResponse.message)
                }
            }

            // On failure the message is shown, the list is left as it was, and both refresh
            // indicators are closed.
            override fun memberFaile(message: String) {
                ToastUtil.show(this@PayMethodActivity, message)
                mRefreshData.finishRefresh()
                mRefreshData.finishLoadmore()
            }

        });
    }
}
