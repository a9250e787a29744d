/*
 * Hosts a panel of dynamic entry groups. CustomPresenter supplies the groups on the first lazy
 * load and pushes them back through showDynamicGroups. A tapped entry is handed to DynamicHandler
 * for navigation. The status bar is reset each time the page becomes visible.
 */
package com.brineno.riddlegenerator.fragment.custom

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.brineno.libcommon.base.BaseLazyFragment
import com.brineno.libcommon.dynamic.DynamicEntry
import com.brineno.libcommon.dynamic.DynamicGroup
import com.brineno.libcommon.dynamic.DynamicHandler
import com.brineno.libcommon.dynamic.views.DynamicPanelView
import com.brineno.libcommon.widgets.StatusBarUtil
import com.brineno.riddlegenerator.R

/**
 * 自定义页面，以Fragment的形式展现
 */
class CustomFragment : BaseLazyFragment(), Contact.CustomView {

    private lateinit var presenter: CustomPresenter
    private lateinit var dynamicPanel: DynamicPanelView


    override fun createView(inflater: LayoutInflater, container: ViewGroup?, bundle: Bundle?): View {
        presenter = CustomPresenter(mActivity, this)
        val view = inflater.inflate(R.layout.fragment_custom, container, false)
        dynamicPanel = view.findViewById(R.id.dynamic)
        return view
    }

    /**
     * This runs on every visibility change, so the default toolbar status bar is reapplied
     * whenever the page returns to view.
     */
    override fun onVisibilityChanged(isVisible: Boolean) {
        if (isVisible) {
            StatusBarUtil.setDefaultToolbarStatusBar(mActivity)
        }
    }

    override fun lazyLoad() {
        super.lazyLoad()
        // Reading the config waits until the first lazy load instead of running in createView.
        presenter.onCreate()
    }

    override fun showDynamicGroups(entries: List<DynamicGroup>) {
        // Each entry click navigates with the hosting activity through the shared DynamicHandler.
        dynamicPanel.bind(entries) { entry: DynamicEntry ->
            DynamicHandler.get().navigate(mActivity, entry)
        }
    }

    companion object {
        fun newInstance(): CustomFragment {
            return CustomFragment()
        }
    }
}
