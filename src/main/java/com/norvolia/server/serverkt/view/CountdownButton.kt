/*
 * One CountDownTimer at a time drives the button: each call cancels any running timer and starts a
 * fresh one, and detaching from the window cancels it.
 */
package com.norvolia.server.serverkt.view

import android.content.Context
import android.os.CountDownTimer
import android.util.AttributeSet
import android.widget.Button

/**
 * Send-code button. sendVerifyCode() disables it and counts down 60 seconds ("59s后重发" ...),
 * then restores its own text and enables it again.
 */
class CountdownButton : Button {

    private var timer: CountDownTimer? = null
    private var originalText: CharSequence? = null

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    fun sendVerifyCode() {
        // The text is saved only when no countdown is running, so a repeat call does not save the
        // countdown text as the original.
        if (timer == null) {
            originalText = text
        }
        timer?.cancel()
        isEnabled = false
        timer = object : CountDownTimer(COUNTDOWN_MILLIS, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                // Rounds up: 1,500 ms left gives (1500 + 999) / 1000 = 2, and a final tick under
                // one second reads 1s.
                text = "${(millisUntilFinished + 999) / 1000}s后重发"
            }

            override fun onFinish() {
                text = originalText
                isEnabled = true
                timer = null
            }
        }.start()
    }

    override fun onDetachedFromWindow() {
        timer?.cancel()
        timer = null
        super.onDetachedFromWindow()
    }

    companion object {
        private const val COUNTDOWN_MILLIS = 60 * 1000L
    }
}
