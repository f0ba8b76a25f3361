/*
 * Loads a store's sales report for a chosen time range and prints it. Each fetch method reads the
 * token and store id from shared preferences, keeps the range in startTime and endTime, and calls
 * getReportModel. getReportModel combines five report requests into one ReportRootBean and hands
 * it to the callbacks registered through setReportCallBack. The last successful result is kept so
 * that print can turn it into a ReportPrintBean and send it through PrintTemplateHelper, reporting
 * problems through the same fail callback. Callbacks must be set before a fetch for results to
 * reach the caller, and onViewDestroy cancels the pending request and drops them.
 */
package com.norvolia.server.serverkt.model

import android.content.Context
import android.util.Log
import com.norvolia.Constants
import com.norvolia.net.manager.RxSchedulers
import com.norvolia.printer.buletooth.OnPrinterNotifyListener
import com.norvolia.printer.buletooth.OnPrinterNotifyListener.NotifyMessage
import com.norvolia.server.neweserver.http.retrofithttp.MSLRetrofitManager
import com.norvolia.server.neweserver.printmode.ReportPrintBean
import com.norvolia.server.neweserver.printmode.helper.PrintTemplateHelper
import com.norvolia.server.neweserver.util.DateUtil
import com.norvolia.server.serverkt.bean.ReportRootBean
import com.norvolia.utils.SharedPreferencesUtil
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function5
import java.util.ArrayList
import java.util.Date

class ReportModel {

    /**
     * Created lazily by print from the first Context it receives; later contexts are not used.
     */
    private lateinit var printTemplateHelper: PrintTemplateHelper
    /**
     * The current range, kept so that refresh and the printed query time reuse it; both stay empty
     * until a fetch method sets them.
     */
    private var startTime = ""
    private var endTime = ""
    private var reportSuccess: ((ReportRootBean) -> Unit)? = null
    private var fail: ((String) -> Unit)? = null
    /**
     * Subscription of the request in flight; it is replaced on each fetch and cleared in
     * onViewDestroy.
     */
    private var disposable: Disposable? = null
    /**
     * Last successful report; it is set to null on a failed fetch, so print then refuses until a
     * fetch succeeds.
     */
    private var reportRootBean: ReportRootBean? = null

    /**
     * Runs the five report requests for one store and range and merges their responses into a
     * single ReportRootBean.
     */
    private fun getReportModel(token: String, storeId: Int, startTime: String, endTime: String) {
        val overviewReport = MSLRetrofitManager.getInstance().requestService.fetchReportOverview2(token, storeId, startTime, endTime)
        val mode = MSLRetrofitManager.getInstance().requestService.fetchReportPay(token, storeId, startTime, endTime)
        val food = MSLRetrofitManager.getInstance().requestService.fetchReportFood(token, storeId, startTime, endTime)
        val voucher = MSLRetrofitManager.getInstance().requestService.fetchReportVoucher(token, storeId, startTime, endTime)
        val merchantVoucher = MSLRetrofitManager.getInstance().requestService.fetchReportVoucherBusiness(token, storeId, startTime, endTime)
        // Cancels the previous request so an older, slower response cannot overwrite the result
        // for the newly chosen range.
        disposable?.dispose()
        // zip emits only after all five responses arrive; any request error, or any response code
        // other than 200, ends in the error consumer instead.
        disposable = Observable.zip(overviewReport, mode, food, voucher, merchantVoucher, Function5 { overviewReponse, model, food, voucher, voucherBusiness ->
            if (overviewReponse.code != 200) {
                throw Exception(overviewReponse.message)
            }
            if (food.code != 200) {
                throw Exception(food.message)
            }
            if (model.code != 200) {
                throw Exception(model.message)
            }
            if (voucher.code != 200) {
                throw Exception(voucher.message)
            }
            if (voucherBusiness.code != 200) {
                throw Exception(voucherBusiness.message)
            }
            ReportRootBean(overviewReponse.data, food.data, model.data, voucher.data, voucherBusiness.data)
        }).compose(RxSchedulers.io_main()).subscribe(Consumer {
            // Kept for a later print before the caller is notified.
            this.reportRootBean = it
            reportSuccess?.invoke(it)
        }, Consumer {
            this.reportRootBean = null
            // Falls back to a fixed network hint when the exception carries no message.
            fail?.invoke(it.message ?: "请检查网络连接")
        })
    }

    /**
     * 拉取报表
     */
    fun fetchWithToday() {
        // The token defaults to "" and the store id to 0 when nothing has been saved.
        val token = SharedPreferencesUtil.getData("biz_token", "") as String
        val storeId = SharedPreferencesUtil.getData(Constants.STORE_ID, 0) as Int
        // One Date serves as both ends, so the range covers the current day from its 00 bound to
        // its 24 bound.
        val date = Date()
        startTime = DateUtil.getDateFormat00(date)
        endTime = DateUtil.getDateFormat24(date)
        getReportModel(token, storeId, startTime, endTime)
    }


    fun fetchWithWeek() {
        val token = SharedPreferencesUtil.getData("biz_token", "") as String
        val storeId = SharedPreferencesUtil.getData(Constants.STORE_ID, 0) as Int
        // From the start of the week returned by DateUtil through the end of today.
        startTime = DateUtil.getDateFormat00(DateUtil.firstDayOfWeek)
        endTime = DateUtil.getDateFormat24(Date())
        getReportModel(token, storeId, startTime, endTime)
    }

    fun fetchWithMonth() {
        val token = SharedPreferencesUtil.getData("biz_token", "") as String
        val storeId = SharedPreferencesUtil.getData(Constants.STORE_ID, 0) as Int
        // From the start of the month returned by DateUtil through the end of today.
        startTime = DateUtil.getDateFormat00(DateUtil.firstDayOfMonth)
        endTime = DateUtil.getDateFormat24(Date())
        getReportModel(token, storeId, startTime, endTime)
    }

    fun fetchYesterday() {
        val token = SharedPreferencesUtil.getData("biz_token", "") as String
        val storeId = SharedPreferencesUtil.getData(Constants.STORE_ID, 0) as Int
        // Both bounds use the same previous day, so exactly one full day is queried.
        val dayBefore = DateUtil.getDayBefore(Date())
        startTime = DateUtil.getDateFormat00(dayBefore)
        endTime = DateUtil.getDateFormat24(dayBefore)
        getReportModel(token, storeId, startTime, endTime)
    }

    /**
     * Repeats the last range with freshly read credentials; called before any fetch, it passes two
     * empty strings.
     */
    fun refresh() {
        val token = SharedPreferencesUtil.getData("biz_token", "") as String
        val storeId = SharedPreferencesUtil.getData(Constants.STORE_ID, 0) as Int
        getReportModel(token, storeId, startTime, endTime)
    }

    /**
     * Afterwards results are no longer delivered until setReportCallBack is called again;
     * reportRootBean is kept.
     */
    fun onViewDestroy() {
        if (disposable != null && !disposable!!.isDisposed) {
            disposable!!.dispose()
        }
        disposable = null
        reportSuccess = null
        fail = null
    }

    /**
     * Takes epoch milliseconds; the start is widened to its 00 bound and the end to its 24 bound
     * through DateUtil.
     */
    fun fetchWithSelect(startTime: Long, endTime: Long) {
        val token = SharedPreferencesUtil.getData("biz_token", "") as String
        val storeId = SharedPreferencesUtil.getData(Constants.STORE_ID, 0) as Int
        this.startTime = DateUtil.getDateFormat00(Date(startTime))
        this.endTime = DateUtil.getDateFormat24(Date(endTime))
        getReportModel(token, storeId, this.startTime, this.endTime)
    }

    /**
     * Replaces any earlier pair of callbacks.
     */
    fun setReportCallBack(reportSuccess: ((ReportRootBean) -> Unit), fail: ((String) -> Unit)) {
        this.fail = fail
        this.reportSuccess = reportSuccess
    }

    fun print(printVoucher: Boolean, printFood: Boolean, context: Context) {
        Log.e("cx", "是否打印卡券 $printVoucher")
        Log.e("cx", "是否打印菜品 $printFood")
        // The isInitialized check stops the lateinit field from being read before it has been
        // assigned.
        if (!::printTemplateHelper.isInitialized) {
            printTemplateHelper = PrintTemplateHelper(context)
        }
        // Prints only data from the last successful fetch; without one, the fail callback asks for
        // a refresh first.
        reportRootBean?.let {
            printReport(it, printVoucher, printFood)
        } ?: also {
            fail?.invoke("请刷新之后再打印")
        }
    }

    /**
     * Builds the print bean and forwards printer status messages to the fail callback.
     */
    private fun printReport(reportRootBean: ReportRootBean, printVoucher: Boolean, printFood: Boolean) {
        printTemplateHelper.printReport(getReportPrintBean(reportRootBean, printVoucher, printFood), object : OnPrinterNotifyListener {
            override fun onPrinterNotify(it: NotifyMessage?) {
                // Each listed outcome, PRINT_FINISH included, invokes fail with an empty string;
                // any other message, or null, is ignored.
                when (it) {
                    NotifyMessage.PRINT_FAILED_PARAMS_ERROR -> {
                        fail?.invoke("")
                    }
                    NotifyMessage.PRINT_FAILED_BLE_NOT_OPEN -> {
                        fail?.invoke("")
                    }
                    NotifyMessage.PRINT_FAILED_DEVICE_NOT_BIND -> {
                        fail?.invoke("")
                    }
                    NotifyMessage.PRINT_FAILED_PRINT_ERROR -> {
                        fail?.invoke("")
                    }
                    NotifyMessage.PRINT_FINISH -> {
                        fail?.invoke("")
                    }
                    else -> {}
                }
            }
        })
    }

    /**
     * 转换成打印实体
     */
    private fun getReportPrintBean(reportRootBean: ReportRootBean, printVoucher: Boolean, printFood: Boolean): ReportPrintBean {
        // Copies the report into the printer's shape, turning numbers into strings.
        val reportPrintBean = ReportPrintBean()
        // Uses the stored store name as the heading, with a fixed default when none is saved.
        reportPrintBean.title1 = SharedPreferencesUtil.getData(Constants.STORE_NAME_STR, "美食链") as String
        reportPrintBean.title2 = "营业报表"
        // Empty when no range has been set yet.
        reportPrintBean.queryTime = startTimeAndEndTime
        val reportOverviewBean = reportRootBean.reportOverviewBean
        reportPrintBean.orderNum = reportOverviewBean.orderCount.toString()
        reportPrintBean.money = reportOverviewBean.money.toString()
        reportPrintBean.incomeMoney = reportOverviewBean.incomeMoney.toString()
        reportPrintBean.preferentialMoney = reportOverviewBean.preferentialMoney.toString()
        reportPrintBean.giveMoney = reportOverviewBean.giveMoney.toString()
        reportPrintBean.excludingIncomeMoney = reportOverviewBean.excludingIncomeMoney.toString()
        reportPrintBean.foodMoney = reportOverviewBean.foodMoney.toString()
        reportPrintBean.boxMoney = reportOverviewBean.boxMoney.toString()
        reportPrintBean.serviceMoney = reportOverviewBean.serviceMoney.toString()

        // The pay list is filled only when the report has entries; otherwise the bean's own value
        // is left as it is.
        if (reportRootBean.payList != null && reportRootBean.payList.isNotEmpty()) {
            reportPrintBean.payList = ArrayList()
            for (payModeBean in reportRootBean.payList) {
                val pay = ReportPrintBean.Pay()
                pay.payName = payModeBean.payName
                pay.payMoney = payModeBean.payMoney.toString()
                pay.incomeMoney = payModeBean.incomeMoney.toString()
                pay.payCount = payModeBean.payCount.toString()
                reportPrintBean.payList.add(pay)
            }
        }
        // The platform voucher list and the merchant voucher list are both controlled by
        // printVoucher, and they are assigned directly rather than converted.
        if (printVoucher) {
            if (reportRootBean.voucherList != null && reportRootBean.voucherList.isNotEmpty()) {
                reportPrintBean.voucherList = reportRootBean.voucherList
            }
        }
        if (printVoucher) {
            if (reportRootBean.voucherBusinessList != null && reportRootBean.voucherBusinessList.isNotEmpty()) {
                reportPrintBean.voucherBusinessList = reportRootBean.voucherBusinessList
            }
        }
        // Food rows are converted one by one, mapping count to foodCount.
        if (printFood) {
            if (reportRootBean.foodSellList != null && reportRootBean.foodSellList.isNotEmpty()) {
                reportPrintBean.foodList = ArrayList()
                for (f in reportRootBean.foodSellList) {
                    val food = ReportPrintBean.Food()
                    food.foodName = f.foodName
                    food.foodMoney = f.foodMoney.toString()
                    food.foodCount = f.count.toString()
                    reportPrintBean.foodList.add(food)
                }
            }
        }
        // Stamped with the moment the bean is built, not with the time of the fetch.
        reportPrintBean.printTime = DateUtil.getDateTimeFormat(Date())
        return reportPrintBean
    }

    /**
     * Each stored bound is parsed with getDateTimeExcludeSecondFormat, reformatted with
     * getDateFormat, and the two are joined by a space.
     */
    private val startTimeAndEndTime: String
        get() {
            var startTimeAndEndTime = ""
            // If either bound is empty, the result stays empty and neither bound is parsed.
            if (startTime.isNotEmpty() && endTime.isNotEmpty()) {
                startTimeAndEndTime = DateUtil.getDateFormat(DateUtil.getDateTimeExcludeSecondFormat(startTime))
                startTimeAndEndTime += " " + DateUtil.getDateFormat(DateUtil.getDateTimeExcludeSecondFormat(endTime))
            }
            return startTimeAndEndTime
        }
}
