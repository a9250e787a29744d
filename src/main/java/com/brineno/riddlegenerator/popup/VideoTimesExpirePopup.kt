/*
 * Shows a centered notice with a video length in seconds and a count of times, both supplied by
 * the caller. Close only dismisses. Confirm dismisses through dismissWith, so confirmRunnable runs
 * once the popup is gone.
 */
package com.brineno.riddlegenerator.popup

import android.annotation.SuppressLint
import android.content.Context
import android.widget.TextView
import android.view.View
import com.lxj.xpopup.core.CenterPopupView
import com.qiniu.android.utils.StringUtils
import com.brineno.riddlegenerator.R

class VideoTimesExpirePopup(activity: Context, private val seconds: Double, private val times: Int, private val confirmRunnable: Runnable) : CenterPopupView(activity) {

    override fun getImplLayoutId(): Int {
        return R.layout.popup_video_times_expire
    }

    @SuppressLint("")
    override fun onCreate() {
        findViewById<View>(R.id.close_iv).setOnClickListener { view -> onCloseClick(view) }
        findViewById<View>(R.id.confirm_tv).setOnClickListener { view -> onConfirmClick(view) }

        // Seconds pass through StringUtils.formatDecimal with the arguments 2 and true, while
        // times is shown as a plain integer string.
        findViewById<TextView>(R.id.video_length_tv).setText(StringUtils.formatDecimal(seconds, 2, true))
        findViewById<TextView>(R.id.video_times_tv).setText(StringBuilder("").append(times).append("").toString())
    }

    private fun onCloseClick(view: View) {
        dismiss()
    }

    private fun onConfirmClick(view: View) {
        dismissWith(confirmRunnable)
    }
}
