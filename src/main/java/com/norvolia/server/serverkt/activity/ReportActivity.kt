/*
 * Shows a sales report screen where tabs choose a period, a ReportModel fetches the data, and its
 * callbacks fill overview text fields and four expandable lists. initData creates the model,
 * registers reportSuccess and fail, and fetches today; initView wires the click, refresh and print
 * handlers that later ask the model for other periods. Each period tab first runs viewChange,
 * which swaps which tab is disabled and shows the wait dialog, then asks the model to fetch;
 * reportSuccess or fail then closes that dialog and ends any pull-to-refresh. A custom date range
 * returns from DateSelectActivity through onActivityResult and goes through the same viewChange
 * path, passing null. reportModel is lateinit, so every handler that touches it depends on
 * initData having created it first.
 */
package com.norvolia.server.serverkt.activity

import android.app.Activity
import android.content.Intent
import android.util.Log
import android.view.View
import android.view.WindowManager
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.norvolia.server.neweserver.R
import com.norvolia.server.neweserver.util.DateUtil
import com.norvolia.server.serverkt.KtBaseActivity
import com.norvolia.server.serverkt.adapter.ReportFourItemAdapter
import com.norvolia.server.serverkt.adapter.ReportThreeItemAdapter
import com.norvolia.server.serverkt.bean.FoodSellBean
import com.norvolia.server.serverkt.bean.PayModeBean
import com.norvolia.server.serverkt.bean.ReportOverviewBean
import com.norvolia.server.serverkt.bean.ReportRootBean
import com.norvolia.server.serverkt.bean.VoucherBean
import com.norvolia.server.serverkt.dialog.IncomeDialogView
import com.norvolia.server.serverkt.dialog.ReportPrintDialogView
import com.norvolia.server.serverkt.model.ReportModel
import com.norvolia.server.serverkt.view.MyListView
import com.norvolia.utils.ToastUtil
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import java.util.Date

class ReportActivity : KtBaseActivity() {

    /**
     * Tab that is currently disabled as selected. Null means a custom date range is in force,
     * which tells viewChange to reset the dateSelect label on the next tab click.
     */
    private var curSelectView: View? = null

    private lateinit var reportModel: ReportModel
    /**
     * Request code that onActivityResult matches to pick out the date picker's reply.
     */
    private val dateSelectCode = 1001

    /**
     * List adapters are built once with this activity and reused; each report load replaces their
     * rows through setData.
     */
    private var paySellAdapter = ReportFourItemAdapter<PayModeBean>(this)
    private var voucherAdapter = ReportFourItemAdapter<VoucherBean>(this)
    private var voucherBusinessAdapter = ReportFourItemAdapter<VoucherBean>(this)
    private var foodAdapter = ReportThreeItemAdapter(this)

    private val incomeDialog: IncomeDialogView by lazy { IncomeDialogView(this) }

    /**
     * Arrow icons are loaded lazily and given bounds, because setCompoundDrawables draws nothing
     * for a drawable whose bounds are empty.
     */
    private val rightShangDrawable by lazy {
        val d = resources.getDrawable(R.drawable.jiantou_shang)
        d.setBounds(0, 0, d.minimumWidth, d.minimumHeight)
        d
    }
    private val rightXiaDrawable by lazy {
        val d = resources.getDrawable(R.drawable.jiantouxia)
        d.setBounds(0, 0, d.minimumWidth, d.minimumHeight)
        d
    }

    override fun ininLayout(): Int = R.layout.activity_report

    override fun initView() {
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        findViewById<RelativeLayout>(R.id.rlActivityBack).setOnClickListener { finish() }
        // Today starts as the current tab to match the first fetch in initData. It is not disabled
        // here, so the first tab click re-enables it.
        curSelectView = findViewById(R.id.today)
        // Each period tab runs viewChange before fetching, so the wait dialog is already showing
        // when the request starts.
        findViewById<TextView>(R.id.yesterday).setOnClickListener {
            viewChange(it)
            reportModel.fetchYesterday()
        }
        findViewById<TextView>(R.id.today).setOnClickListener {
            viewChange(it)
            reportModel.fetchWithToday()
        }
        findViewById<TextView>(R.id.theWeek).setOnClickListener {
            viewChange(it)
            reportModel.fetchWithWeek()
        }
        findViewById<TextView>(R.id.theMonth).setOnClickListener {
            viewChange(it)
            reportModel.fetchWithMonth()
        }

        // Custom range: the picker's result is read in onActivityResult under dateSelectCode.
        findViewById<TextView>(R.id.dateSelect).setOnClickListener {
            startActivityForResult(Intent(this, DateSelectActivity::class.java), dateSelectCode)
        }

        // The return value of showChange picks the label and arrow. True gives the stuff string
        // with the up arrow; false gives show_all with the down arrow. The other three lists below
        // follow the same pattern.
        findViewById<TextView>(R.id.pay_show_more).setOnClickListener {
            if (paySellAdapter.showChange()) {
                findViewById<TextView>(R.id.pay_show_more).text = getString(R.string.stuff)
                findViewById<TextView>(R.id.pay_show_more).setCompoundDrawables(null, null, rightShangDrawable, null)
            } else {
                findViewById<TextView>(R.id.pay_show_more).text = getString(R.string.show_all)
                findViewById<TextView>(R.id.pay_show_more).setCompoundDrawables(null, null, rightXiaDrawable, null)
            }
        }
        findViewById<TextView>(R.id.voucher_show_more).setOnClickListener {
            if (voucherAdapter.showChange()) {
                findViewById<TextView>(R.id.voucher_show_more).text = getString(R.string.stuff)
                findViewById<TextView>(R.id.voucher_show_more).setCompoundDrawables(null, null, rightShangDrawable, null)
            } else {
                findViewById<TextView>(R.id.voucher_show_more).text = getString(R.string.show_all)
                findViewById<TextView>(R.id.voucher_show_more).setCompoundDrawables(null, null, rightXiaDrawable, null)
            }
        }
        findViewById<TextView>(R.id.voucher_business_show_more).setOnClickListener {
            if (voucherBusinessAdapter.showChange()) {
                findViewById<TextView>(R.id.voucher_business_show_more).text = getString(R.string.stuff)
                findViewById<TextView>(R.id.voucher_business_show_more).setCompoundDrawables(null, null, rightShangDrawable, null)
            } else {
                findViewById<TextView>(R.id.voucher_business_show_more).text = getString(R.string.show_all)
                findViewById<TextView>(R.id.voucher_business_show_more).setCompoundDrawables(null, null, rightXiaDrawable, null)
            }
        }
        findViewById<TextView>(R.id.foods_show_more).setOnClickListener {
            if (foodAdapter.showChange()) {
                findViewById<TextView>(R.id.foods_show_more).text = getString(R.string.stuff)
                findViewById<TextView>(R.id.foods_show_more).setCompoundDrawables(null, null, rightShangDrawable, null)
            } else {
                findViewById<TextView>(R.id.foods_show_more).text = getString(R.string.show_all)
                findViewById<TextView>(R.id.foods_show_more).setCompoundDrawables(null, null, rightXiaDrawable, null)
            }
        }

        // The income dialog is created on first tap and reused after that.
        findViewById<RelativeLayout>(R.id.pay_income_tip).setOnClickListener { incomeDialog.show() }

        // The refresh spinner started here is stopped in reportSuccess or fail, whichever the
        // model calls.
        findViewById<SmartRefreshLayout>(R.id.report_refresh).setOnRefreshListener { reportModel.refresh() }
        findViewById<TextView>(R.id.print).setOnClickListener {
            // The dialog receives print as a callback and calls it with the two chosen flags.
            ReportPrintDialogView(this, ::print).show()
        }

        // Only pull-down refresh is used; loading more at the bottom is turned off.
        findViewById<SmartRefreshLayout>(R.id.report_refresh).setEnableLoadmore(false)

        findViewById<MyListView>(R.id.pay_lv).setAdapter(paySellAdapter)
        findViewById<MyListView>(R.id.voucher_lv).setAdapter(voucherAdapter)
        findViewById<MyListView>(R.id.voucher_business_lv).setAdapter(voucherBusinessAdapter)
        findViewById<MyListView>(R.id.foods_lv).setAdapter(foodAdapter)
    }

    /**
     * Shows the wait dialog before handing the flags and this activity to the model. Only
     * reportSuccess and fail dismiss that dialog.
     */
    fun print(isPrintVoucher: Boolean, isPrintFood: Boolean) {
        mWaitDialog?.show()
        reportModel.print(isPrintVoucher, isPrintFood, this)
    }

    override fun initData() {
        reportModel = ReportModel()
        // Callbacks are registered before the first fetch so its answer has somewhere to go.
        reportModel.setReportCallBack(::reportSuccess, ::fail)
        reportModel.fetchWithToday()
    }

    /**
     * Closes the wait dialog and shows the report container. It stops the refresh spinner only if
     * a pull-to-refresh is running, then fills the overview and the four list sections in turn.
     */
    private fun reportSuccess(reportRootBean: ReportRootBean) {
        mWaitDialog?.dismiss()
        findViewById<LinearLayout>(R.id.report_data).visibility = View.VISIBLE
        if (findViewById<SmartRefreshLayout>(R.id.report_refresh).isRefreshing) {
            findViewById<SmartRefreshLayout>(R.id.report_refresh).finishRefresh()
        }
        showReportOverview(reportRootBean.reportOverviewBean)
        showReportPay(reportRootBean.payList)
        showReportVoucher(reportRootBean.voucherList)
        showReportVoucherBusiness(reportRootBean.voucherBusinessList)
        showReportFood(reportRootBean.foodSellList)
    }

    /**
     * Closes the wait dialog and stops any refresh just as success does. An empty message shows no
     * toast.
     */
    private fun fail(msg: String) {
        mWaitDialog?.dismiss()
        if (findViewById<SmartRefreshLayout>(R.id.report_refresh).isRefreshing) {
            findViewById<SmartRefreshLayout>(R.id.report_refresh).finishRefresh()
        }
        if (msg.isNotEmpty()) {
            ToastUtil.show(msg)
        }
    }

    /**
     * Moves the disabled state to the new tab. For example, with today selected, tapping week
     * re-enables today and disables week. Choosing a custom range then re-enables week and stores
     * null. A later tap on month finds null, resets the dateSelect label to its default text, and
     * disables month.
     */
    private fun viewChange(view: View?) {
        if (curSelectView == null)
            findViewById<TextView>(R.id.dateSelect).text = "日期筛选"
        else
            curSelectView?.isEnabled = true
        curSelectView = view
        curSelectView?.isEnabled = false
        // Every path through viewChange leads to a fetch, so the wait dialog is shown here once
        // for all of them.
        mWaitDialog?.show()
    }

    override fun onDestroy() {
        // The model is told the view is going away before the activity itself is torn down.
        reportModel.onViewDestroy()
        super.onDestroy()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a successful reply to this activity's own request, carrying data, is used.
        if (requestCode == dateSelectCode && resultCode == Activity.RESULT_OK && data != null) {
            // getLongExtra returns the default 0 when an extra is missing. The zero check below
            // therefore skips the update unless both times were sent.
            val start: Long = data.getLongExtra("start_time", 0)
            val end: Long = data.getLongExtra("end_time", 0)
            if (start != 0L && end != 0L) {
                // Null marks the custom range as current, so the previously selected tab is
                // re-enabled and none stays disabled.
                viewChange(null)
                // The label reads as the start date and end date, each formatted by DateUtil and
                // joined by a dash.
                var time: String = DateUtil.getDateFormat(Date(start)) + "-" + DateUtil.getDateFormat(Date(end))
                findViewById<TextView>(R.id.dateSelect).text = time
                reportModel.fetchWithSelect(start, end)
            }
        }
    }

    private fun showReportOverview(reportOverviewBean: ReportOverviewBean) {
        findViewById<TextView>(R.id.report_title).text = reportOverviewBean.title
        findViewById<TextView>(R.id.report_money).text = reportOverviewBean.money.toString()
        // Every "#" in title_ext is replaced by the order count. For example, "# orders" with
        // orderCount 12 shows "12 orders".
        findViewById<TextView>(R.id.report_ext).text = reportOverviewBean.title_ext.replace("#", reportOverviewBean.orderCount.toString())
        findViewById<TextView>(R.id.report_money_desc).text = reportOverviewBean.sub_title
        findViewById<TextView>(R.id.income_money).text = reportOverviewBean.incomeMoney.toString()
        findViewById<TextView>(R.id.income_money_title).text = reportOverviewBean.incomeMoneyTitle
        findViewById<TextView>(R.id.preferential_money).text = reportOverviewBean.preferentialMoney.toString()
        findViewById<TextView>(R.id.preferential_money_title).text = reportOverviewBean.preferentialMoneyTitle
        findViewById<TextView>(R.id.give_money).text = reportOverviewBean.giveMoney.toString()
        findViewById<TextView>(R.id.give_money_title).text = reportOverviewBean.giveMoneyTitle
        findViewById<TextView>(R.id.excluding_income_money).text = reportOverviewBean.excludingIncomeMoney.toString()
        findViewById<TextView>(R.id.excluding_income_money_title).text = reportOverviewBean.excludingIncomeMoneyTitle
        findViewById<TextView>(R.id.report_title_1).text = reportOverviewBean.title_1
        findViewById<TextView>(R.id.report_money_1).text = reportOverviewBean.revenue_composition
        findViewById<TextView>(R.id.report_ext_1).text = reportOverviewBean.title_1_ext
        findViewById<TextView>(R.id.food_money).text = reportOverviewBean.foodMoney.toString()
        findViewById<TextView>(R.id.food_money_title).text = reportOverviewBean.foodMoneyTitle
        findViewById<TextView>(R.id.box_money).text = reportOverviewBean.boxMoney.toString()
        findViewById<TextView>(R.id.box_money_title).text = reportOverviewBean.boxMoneyTitle
        findViewById<TextView>(R.id.service_money).text = reportOverviewBean.serviceMoney.toString()
        findViewById<TextView>(R.id.service_money_title).text = reportOverviewBean.serviceMoneyTitle
        findViewById<TextView>(R.id.report_title_2).text = reportOverviewBean.title_2
        findViewById<TextView>(R.id.per_capita).text = reportOverviewBean.perCapita.toString()
        findViewById<TextView>(R.id.per_capita_title).text = reportOverviewBean.perCapitaTitle
        findViewById<TextView>(R.id.single_average).text = reportOverviewBean.singleAverage.toString()
        findViewById<TextView>(R.id.single_average_title).text = reportOverviewBean.singleAverageTitle
        findViewById<TextView>(R.id.people_number).text = reportOverviewBean.peopleNumber.toString()
        findViewById<TextView>(R.id.people_number_title).text = reportOverviewBean.peopleNumberTitle
    }

    /**
     * An empty list hides the section and shows the no-data text, and the adapter keeps its old
     * rows. A non-empty list shows the section, resets the toggle to show_all with the down arrow,
     * and loads the rows.
     */
    private fun showReportPay(payList: List<PayModeBean>) {
        Log.e("cx", "pay ${payList.size}")
        if (payList.isEmpty()) {
            findViewById<LinearLayout>(R.id.pay_layout).visibility = View.GONE
            findViewById<TextView>(R.id.pay_no_data).visibility = View.VISIBLE
        } else {
            findViewById<LinearLayout>(R.id.pay_layout).visibility = View.VISIBLE
            findViewById<TextView>(R.id.pay_no_data).visibility = View.GONE
            // The toggle appears only past five entries: 6 payment modes show it, while 5 hide it.
            findViewById<TextView>(R.id.pay_show_more).visibility = if (payList.size > 5) View.VISIBLE else View.GONE
            findViewById<TextView>(R.id.pay_show_more).text = getString(R.string.show_all)
            findViewById<TextView>(R.id.pay_show_more).setCompoundDrawables(null, null, rightXiaDrawable, null)
            paySellAdapter.setData(payList)
        }
    }

    private fun showReportVoucher(voucherList: List<VoucherBean>) {
        // Logs the size under the "pay" label, as the other list methods do.
        Log.e("cx", "pay ${voucherList.size}")
        if (voucherList.isEmpty()) {
            findViewById<LinearLayout>(R.id.voucher_layout).visibility = View.GONE
            findViewById<TextView>(R.id.voucher_no_data).visibility = View.VISIBLE
        } else {
            findViewById<LinearLayout>(R.id.voucher_layout).visibility = View.VISIBLE
            findViewById<TextView>(R.id.voucher_no_data).visibility = View.GONE
            findViewById<TextView>(R.id.voucher_show_more).visibility = if (voucherList.size > 5) View.VISIBLE else View.GONE
            findViewById<TextView>(R.id.voucher_show_more).text = getString(R.string.show_all)
            findViewById<TextView>(R.id.voucher_show_more).setCompoundDrawables(null, null, rightXiaDrawable, null)
            voucherAdapter.setData(voucherList)
        }
    }

    /**
     * This section has no no-data view, so an empty list simply hides it.
     */
    private fun showReportVoucherBusiness(voucherBusinessList: List<VoucherBean>) {
        Log.e("cx", "pay ${voucherBusinessList.size}")
        if (voucherBusinessList.isEmpty()) {
            findViewById<LinearLayout>(R.id.voucher_business_layout).visibility = View.GONE
        } else {
            findViewById<LinearLayout>(R.id.voucher_business_layout).visibility = View.VISIBLE
            // Same five-entry rule as the payment list. The label is reset on every load, so a
            // list left expanded shows show_all again after new data arrives.
            findViewById<TextView>(R.id.voucher_business_show_more).visibility = if (voucherBusinessList.size > 5) View.VISIBLE else View.GONE
            findViewById<TextView>(R.id.voucher_business_show_more).text = getString(R.string.show_all)
            findViewById<TextView>(R.id.voucher_business_show_more).setCompoundDrawables(null, null, rightXiaDrawable, null)
            voucherBusinessAdapter.setData(voucherBusinessList)
        }
    }

    /**
     * Same handling as the payment list, using the food section's layout, no-data text and toggle.
     */
    private fun showReportFood(foodList: List<FoodSellBean>) {
        Log.e("cx", "pay ${foodList.size}")
        if (foodList.isEmpty()) {
            findViewById<LinearLayout>(R.id.food_layout).visibility = View.GONE
            findViewById<TextView>(R.id.foods_no_data).visibility = View.VISIBLE
        } else {
            findViewById<LinearLayout>(R.id.food_layout).visibility = View.VISIBLE
            findViewById<TextView>(R.id.foods_no_data).visibility = View.GONE
            findViewById<TextView>(R.id.foods_show_more).visibility = if (foodList.size > 5) View.VISIBLE else View.GONE
            findViewById<TextView>(R.id.foods_show_more).text = getString(R.string.show_all)
            findViewById<TextView>(R.id.foods_show_more).setCompoundDrawables(null, null, rightXiaDrawable, null)
            foodAdapter.setData(foodList)
        }
    }
}
