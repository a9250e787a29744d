/*
 * Shows a centered popup built from the copy-link layout; its confirm button only closes it, and
 * it takes no input and reports nothing back to the caller.
 */
package com.brineno.riddlegenerator.popup

import android.view.View
import androidx.fragment.app.FragmentActivity
import com.lxj.xpopup.core.CenterPopupView
import com.brineno.riddlegenerator.R

class CopyLinkPopup(val activity: FragmentActivity) : CenterPopupView(activity) {
    override fun getImplLayoutId(): Int {
        return R.layout.popup_copy_link
    }

    override fun onCreate() {
        findViewById<View>(R.id.txt_confirm).setOnClickListener { dismissOnClick(it) }
    }

    private fun dismissOnClick(v: View) {
        dismiss()
    }
}
