/*
 * Shows a centered progress popup. A SecondsCountdownTimer started in onCreate adds 60 to
 * progressValue on each tick and redraws the ring and percent label. onDismiss cancels the timer.
 */
package com.brineno.riddlegenerator.popup

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Paint
import android.widget.TextView
import com.lxj.xpopup.core.CenterPopupView
import com.qiniu.android.utils.StringUtils
import com.brineno.libcommon.view.CircleProgressView
import com.brineno.libcommon.widgets.timer.SecondsCountdownTimer
import com.brineno.riddlegenerator.R

class RecognizePopup(context: Context) : CenterPopupView(context) {

    lateinit var progressView: CircleProgressView
    lateinit var progressNumText: TextView

    private var countdownTimer: SecondsCountdownTimer? = null
    /**
     * Holds the accumulated tick value, where 40000 is full scale.
     */
    private var progressValue: Float = 0f

    override fun getImplLayoutId(): Int {
        return R.layout.popup_recognize
    }

    override fun onCreate() {
        progressView = findViewById(R.id.progress)
        progressNumText = findViewById(R.id.txt_progress_num)
        progressView.setCap(Paint.Cap.ROUND)
        // each tick adds the interval to the elapsed value, shown as a share of the total
        countdownTimer = object : SecondsCountdownTimer(40000, 60) {
            @SuppressLint("SetTextI18n")
            override fun onTick(remaining: Long) {
                progressValue += 60f
                // With a total of 40000, 100 ticks give 6000 / 40000 * 100 = 15. There is no
                // clamp, and the value first passes 100 after about 667 ticks.
                progressView.setProgress(progressValue / 40000 * 100, false)
                progressNumText.text = StringUtils.formatDecimal(progressValue / 40000 * 100, 2) + "%"
            }

        }
        countdownTimer!!.start();
    }

    override fun onDismiss() {
        // Cancelling keeps ticks from writing to the views after dismissal. Setting the timer to
        // null makes a repeated onDismiss skip the cancel.
        countdownTimer?.cancel();
        countdownTimer = null
    }

}
