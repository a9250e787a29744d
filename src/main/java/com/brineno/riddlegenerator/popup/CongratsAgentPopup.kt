package com.brineno.riddlegenerator.popup

import android.view.View

import androidx.fragment.app.FragmentActivity

import com.lxj.xpopup.core.CenterPopupView
import com.brineno.libcommon.dynamic.DynamicHandler
import com.brineno.riddlegenerator.R
import com.brineno.riddlegenerator.storage.ConfigStore

class CongratsAgentPopup(
    private val activity: FragmentActivity
) : CenterPopupView(activity) {

    override fun getImplLayoutId(): Int {
        return R.layout.popup_congrats_agent
    }

    override fun onCreate() {
        findViewById<View>(2131296623).setOnClickListener(this::onCloseClick)
        findViewById<View>(2131296389).setOnClickListener(this::onAgentClick)
    }

    private fun onCloseClick(view: View) {
        dismiss()
    }

    /**
     * The entry comes through ConfigStore.config?, so null is passed when no config is held.
     * Unlike close, this click does not call dismiss().
     */
    private fun onAgentClick(view: View) {
        val handler = DynamicHandler.get()
        handler.navigate(
            activity,
            ConfigStore.config?.wallGeneratorAgentRightEntry
        )
    }
}
