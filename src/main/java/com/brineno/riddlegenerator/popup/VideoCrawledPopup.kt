/*
 * Shows a centered notice with two actions. The close icon only dismisses. The disable_tv button
 * dismisses through dismissWith, handing over the caller's Runnable so it runs once the popup is
 * dismissed.
 */
package com.brineno.riddlegenerator.popup

import android.content.Context
import android.view.View
import com.lxj.xpopup.core.CenterPopupView
import com.brineno.riddlegenerator.R

class VideoCrawledPopup(activity: Context, private val callback: Runnable) : CenterPopupView(activity) {

    override fun getImplLayoutId(): Int {
        return R.layout.popup_video_crawled
    }

    override fun onCreate() {
        findViewById<View>(R.id.close_iv).setOnClickListener { view -> onCloseClick(view) }
        findViewById<View>(R.id.disable_tv).setOnClickListener { view -> onConfirmClick(view) }
    }

    private fun onCloseClick(view: View) {
        dismiss()
    }

    private fun onConfirmClick(view: View) {
        dismissWith(callback)
    }
}
