/*
 * Shows a centered popup with a close button and an open-vip button. The open-vip button is the
 * only path that reports back, through the OnVipClick given at construction.
 */
package com.brineno.riddlegenerator.popup

import android.content.Context
import android.view.View
import com.lxj.xpopup.core.CenterPopupView
import com.brineno.riddlegenerator.R

class OpenVipPopup(activity: Context, private val vipClick: OnVipClick) :
    CenterPopupView(activity) {
    interface OnVipClick {
        fun onOpenVip()
    }

    private fun onCloseClick(view: View) {
        dismiss()
    }
    private fun onOpenVipClick(view: View) {
        // Dismissal is requested before the callback, so the popup is already closing when the
        // caller reacts.
        dismiss()
        vipClick.onOpenVip()
    }

    override fun getImplLayoutId(): Int {
        return R.layout.popup_open_vip
    }

    override fun onCreate() {
        // close button
        findViewById<View>(2131296623).setOnClickListener {
            onCloseClick(it)
        }
        // open-vip button
        findViewById<View>(2131296634).setOnClickListener {
            onOpenVipClick(it)
        }
    }
}
