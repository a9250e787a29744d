/*
 * Shows a panel of configurable entries taken from the stored config and hands each tapped entry
 * to DynamicHandler for navigation. createView must run before lazyLoad so the panel exists when
 * it is bound.
 */
package com.brineno.riddlegenerator.fragment

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.brineno.libcommon.base.BaseLazyFragment
import com.brineno.libcommon.dynamic.DynamicEntry
import com.brineno.libcommon.dynamic.DynamicHandler
import com.brineno.libcommon.dynamic.views.DynamicPanelView
import com.brineno.libcommon.widgets.StatusBarUtil
import com.brineno.riddlegenerator.R
import com.brineno.riddlegenerator.storage.ConfigStore

class ToolFragment: BaseLazyFragment() {

    companion object {
        fun newInstance(): ToolFragment {
            return ToolFragment()
        }

    }

    /**
     * Assigned in createView; lazyLoad reads it, so the view must be created first.
     */
    private lateinit var dynamicPanel: DynamicPanelView

    override fun lazyLoad() {
        super.lazyLoad()

        // A missing config, life config or entry list binds an empty list instead.
        dynamicPanel.bind(ConfigStore.config?.localLifeConfig?.unifyEntries ?: listOf()) {
            onEntryClick(it)
        }
    }

    private fun onEntryClick (entry: DynamicEntry) {
        DynamicHandler.get().navigate(mActivity, entry)
    }

    override fun createView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_tool, container, false)
        dynamicPanel = view.findViewById(R.id.dynamic)
        return view
    }

    /**
     * Only sets the status bar color when the fragment is shown; hiding it leaves the color
     * unchanged.
     */
    override fun onVisibilityChanged(visibility: Boolean) {
        if (visibility) {
            StatusBarUtil.setStatusBarColor2(mActivity, Color.parseColor("#F1F1F8"))
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
