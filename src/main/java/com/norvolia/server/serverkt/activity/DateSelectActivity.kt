/*
 * Lets the user pick a start date and an end date through TimerUtils date dialogs, and shows each
 * one formatted in its TextView. A pick is refused with a toast when DateUtil.isDifferSixtyDays
 * reports the pair too far apart. That check runs only once the other date has been set. The
 * finish button hands both dates back to the caller with RESULT_OK, and only when both are set.
 */
package com.norvolia.server.serverkt.activity

import android.app.Activity
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView

import com.norvolia.server.neweserver.R
import com.norvolia.server.neweserver.util.DateUtil
import com.norvolia.server.serverkt.KtBaseActivity
import com.norvolia.utils.TimerUtils
import com.norvolia.utils.ToastUtil

import java.util.Date

class DateSelectActivity : KtBaseActivity() {


    override fun ininLayout() = R.layout.activity_date_select

    /**
     * Both start as null and are assigned only after passing the sixty-day check, so a refused
     * pick leaves the earlier value and label in place.
     */
    private var startDate: Date? = null
    private var endDate: Date? = null

    override fun initView() {
        findViewById<RelativeLayout>(R.id.rlActivityBack)
                .setOnClickListener(object : View.OnClickListener {
                    override fun onClick(p0: View?) {
                        finish()
                    }
                })

        findViewById<TextView>(R.id.tvFinish).setOnClickListener(object : View.OnClickListener {
            override fun onClick(p0: View?) {
                // The start date is checked first, so with neither date set the user is asked for
                // the start time.
                if (startDate == null) {
                    ToastUtil.show(getString(R.string.select_start_time))
                } else if (endDate == null) {
                    ToastUtil.show(getString(R.string.select_end_time))
                } else {
                    // The dates go out as epoch milliseconds from Date.time, under the keys in
                    // DateSelectActivityKt.kt. The launching intent itself is passed to setResult,
                    // so any extras it already carried go back too.
                    intent.putExtra(startTime, startDate?.time)
                    intent.putExtra(endTime, endDate?.time)
                    setResult(Activity.RESULT_OK, intent)
                    finish()
                }
            }
        })

        findViewById<TextView>(R.id.startDay).setOnClickListener(object : View.OnClickListener {
            override fun onClick(p0: View?) {
                TimerUtils.showDate(this@DateSelectActivity, object : TimerUtils.ITimerSuccess {
                    override fun timerSuccess(date: Date) {
                        // The arguments are always passed in (start, end) order; the end picker
                        // below calls it the same way with (startDate, date).
                        if(endDate!=null&&DateUtil.isDifferSixtyDays(date,endDate)){
                            ToastUtil.show(getString(R.string.sixty_days))
                        }else{
                            startDate = date
                            findViewById<TextView>(R.id.startDay).text = DateUtil.getDateFormat(date)
                        }
                    }

                })
            }
        })

        findViewById<TextView>(R.id.endDay).setOnClickListener(object : View.OnClickListener {
            override fun onClick(p0: View?) {
                TimerUtils.showDate(this@DateSelectActivity, object : TimerUtils.ITimerSuccess {
                    override fun timerSuccess(date: Date) {
                        // startDate is non-null here because of the check on its left, so the pair
                        // can be measured.
                        if(startDate!=null&&DateUtil.isDifferSixtyDays(startDate,date)){
                            ToastUtil.show(getString(R.string.sixty_days))
                        }else{
                            endDate = date
                            findViewById<TextView>(R.id.endDay).text = DateUtil.getDateFormat(date)
                        }
                    }
                })
            }
        })
    }

    override fun initData() {

    }
}
