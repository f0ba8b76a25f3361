/*
 * Shows wheel pickers for a date, a time, or both, and hands the chosen Date back through
 * ITimerSuccess. Each of the three methods builds a fresh TimePickerView with the same cancel and
 * confirm texts, sizes and labels. They differ only in which columns are shown and whether the
 * picker opens as a dialog, and each shows it at once. Nothing is kept between calls.
 */
package com.norvolia.utils

import android.content.Context
import android.view.View
import com.bigkoo.pickerview.TimePickerView
import java.util.Date

/**
 * 时间 工具
 */
object TimerUtils {
    /**
     * Shows year, month, day, hour and minute columns. The flags passed to setType are in the
     * order year, month, day, hour, minute, second, matching the six labels given to setLabel.
     */
    fun showTime(context: Context, mITimerSuccess: ITimerSuccess) {
        val pvTime1 = TimePickerView.Builder(context, object : TimePickerView.OnTimeSelectListener {
            override fun onTimeSelect(date: Date, v: View?) {
                // Runs only after the user confirms. Cancelling, or tapping outside the picker,
                // dismisses it without calling back.
                mITimerSuccess.timerSuccess(date)
            }
        }).setType(booleanArrayOf(true, true, true, true, true, false))
            .setCancelText("取消")
            .setSubmitText("确定")
            .setContentSize(18)
            .setTitleSize(18)
            .setTitleText("")
            .setOutSideCancelable(true)
            .isCyclic(true)
            .setLabel("年", "月", "日", "时", "分", "秒")
            .isCenterLabel(false)
            .build()
        pvTime1.show()
    }

    /**
     * Shows only the hour, minute and second columns and opens as a dialog. The returned Date
     * still carries a year, month and day, which the user cannot change here.
     */
    fun showTimeHoure(context: Context, mITimerSuccess: ITimerSuccess) {
        val pvTime1 = TimePickerView.Builder(context, object : TimePickerView.OnTimeSelectListener {
            override fun onTimeSelect(date: Date, v: View?) {
                mITimerSuccess.timerSuccess(date)
            }
        }).setType(
            booleanArrayOf(
                false,
                false,
                false,
                true,
                true,
                true
            )
        )
            .setCancelText("取消")
            .setSubmitText("确定")
            .setContentSize(18)
            .setTitleSize(18)
            .setTitleText("")
            .setOutSideCancelable(true)
            .isCyclic(true)
            .setLabel("年", "月", "日", "时", "分", "秒")
            .isCenterLabel(false)
            .isDialog(true)
            .build()
        pvTime1.show()
    }

    /**
     * Shows only year, month and day, so the user does not pick the hour, minute and second fields
     * of the returned Date.
     */
    fun showDate(context: Context, mITimerSuccess: ITimerSuccess) {
        val pvTime1 = TimePickerView.Builder(context, object : TimePickerView.OnTimeSelectListener {
            override fun onTimeSelect(date: Date, v: View?) {
                mITimerSuccess.timerSuccess(date)
            }
        }).setType(booleanArrayOf(true, true, true, false, false, false))
            .setCancelText("取消")
            .setSubmitText("确定")
            .setContentSize(18)
            .setTitleSize(18)
            .setTitleText("")
            .setOutSideCancelable(true)
            .isCyclic(true)
            .setLabel("年", "月", "日", "时", "分", "秒")
            .isCenterLabel(false)
            .build()
        pvTime1.show()
    }

    /**
     * Callers implement this to receive the confirmed Date, once for each confirmation.
     */
    interface ITimerSuccess {
        fun timerSuccess(date: Date)
    }
}
