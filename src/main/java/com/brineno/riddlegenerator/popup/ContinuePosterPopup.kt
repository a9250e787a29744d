/*
 * Shows the continue-poster layout as a bottom sheet whose only action is closing it. It also
 * exposes the constructor's activity through contextActivity.
 */
package com.brineno.riddlegenerator.popup

import android.view.View

import androidx.fragment.app.FragmentActivity

import com.lxj.xpopup.core.BottomPopupView
import com.brineno.riddlegenerator.R

class ContinuePosterPopup(
    context: FragmentActivity
) : BottomPopupView(context) {

    /**
     * Kept as a FragmentActivity, so contextActivity can return that type rather than a plain
     * Context.
     */
    private val activity = context

    override fun getImplLayoutId(): Int {
        return R.layout.popup_continue_poster
    }

    override fun onCreate() {
        // Close is the only wired action and calls dismiss() with no other work.
        findViewById<View>(2131296594).setOnClickListener(this::onCloseClick)
    }

    private fun onCloseClick(view: View) {
        dismiss()
    }

    val contextActivity: FragmentActivity
        get() = activity
}
