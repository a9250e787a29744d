/*
 * Shows a centered popup with a circular progress ring and a percentage label that advance on each
 * tick of a countdown timer started in onCreate. Each tick adds 60 to elapsedProgress, and both
 * views are redrawn from the same ratio against 1800 * 1000. onDismiss cancels the timer and
 * clears the reference, so no tick keeps updating the closed popup.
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

class TtsPopup(context: Context) : CenterPopupView(context) {

    private lateinit var progressView: CircleProgressView
    private lateinit var progressNumText : TextView
    /**
     * The running count is raised by 60 per tick. The shown percentage is this count divided by
     * 1,800,000 and multiplied by 100, so 300 ticks give 18,000 and 1%.
     */
    private var elapsedProgress = 0f
    private var countdownTimer: SecondsCountdownTimer? = null

    override fun getImplLayoutId(): Int {
        return R.layout.popup_tts
    }

    override fun onCreate() {
        progressView = findViewById(R.id.progress)
        progressNumText = findViewById(R.id.txt_progress_num)
        progressView.setCap(Paint.Cap.ROUND)
        countdownTimer = object : SecondsCountdownTimer(1800 * 1000L, 60L) {
            @SuppressLint("")
            override fun onTick(interval: Long) {
                elapsedProgress += 60

                progressView.setProgress((elapsedProgress / (1800 * 1000) * 100), false)
                progressNumText.setText(StringUtils.formatDecimal(elapsedProgress / (1800 * 1000) * 100, 2) + "%")

            }
        }
        countdownTimer!!.start()
    }

    override fun onDismiss() {
        countdownTimer?.cancel()
        countdownTimer = null
    }
}
