/*
 * Shows a centered popup with three actions: close, dismiss with the Runnable from the
 * constructor, and open the agent entry from ConfigStore through DynamicHandler. The agent action
 * leaves the popup open.
 */
package com.brineno.riddlegenerator.popup

import android.graphics.Paint
import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.lxj.xpopup.core.CenterPopupView
import com.brineno.libcommon.dynamic.DynamicHandler
import com.brineno.riddlegenerator.R
import com.brineno.riddlegenerator.storage.ConfigStore

class SeasonPopup(private val activity: FragmentActivity, private val runnable: Runnable) :
    CenterPopupView(activity) {

    private fun onCloseClick(view: View) {
        dismiss()
    }

    private fun onRunnableClick(view: View) {
        dismissWith(runnable)
    }

    private fun onAgentClick(view: View) {
        // The popup stays visible here. If ConfigStore.config is null, navigate receives a null
        // entry.
        val dynamicHandler = DynamicHandler.get()
        dynamicHandler.navigate(activity, ConfigStore.config?.wallGeneratorAgentRightEntry)
    }

    override fun getImplLayoutId(): Int {
        return R.layout.popup_season
    }

    override fun onCreate() {
        val agentView = findViewById<TextView>(R.id.txt_agent)
        // This is an assignment, so it replaces every existing paint flag with the underline flag
        // alone instead of adding to them.
        agentView.paint.flags = Paint.UNDERLINE_TEXT_FLAG

        // close button
        findViewById<View>(2131296623).setOnClickListener {
            onCloseClick(it)
        }
        // dismisses, then runs the given action
        findViewById<View>(2131296959).setOnClickListener {
            onRunnableClick(it)
        }
        // opens the agent entry from the config
        findViewById<View>(2131296723).setOnClickListener {
            onAgentClick(it)
        }
    }
}
