/*
 * Shows a centered popup for a successful VIP opening, whose only behavior is dismissing itself
 * when the close view is tapped.
 */
package com.brineno.riddlegenerator.popup

import android.view.View
import androidx.fragment.app.FragmentActivity
import com.lxj.xpopup.core.CenterPopupView
import com.brineno.riddlegenerator.R

class VipOpenSuccessPopup(val context: FragmentActivity) : CenterPopupView(context) {

    override fun getImplLayoutId(): Int {
        return R.layout.popup_vip_success
    }

    override fun onCreate() {
        findViewById<View>(R.id.close).setOnClickListener(::onCloseClick)
    }

    private fun onCloseClick(view: View) {
        this.dismiss()
    }
}
