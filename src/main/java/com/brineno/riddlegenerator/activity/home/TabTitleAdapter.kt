/*
 * Gives the home MagicIndicator one TabView per tab, taking the title, icons and event key by
 * index from HomeActivity's tabItems and tabIcons, and sends clicks back to
 * HomeActivity.selectTab.
 */
package com.brineno.riddlegenerator.activity.home

import android.content.Context
import android.text.TextUtils
import android.view.View

import com.qiniu.android.utils.StringUtils
import com.brineno.libcommon.widgets.UiUtil

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView

class TabTitleAdapter(private val homeActivity: HomeActivity) : CommonNavigatorAdapter() {

    /**
     * Null means the navigator draws no indicator under the titles.
     */
    override fun getIndicator(context: Context): IPagerIndicator? {
        return null
    }

    override fun getCount(): Int = homeActivity.tabItems.size

    override fun getTitleView(context: Context, index: Int): IPagerTitleView {
        val tabView = TabView(context)

        val icons = homeActivity.tabIcons[index]
        val title = homeActivity.tabItems[index].first
        // Missing icon ids fall back to 0.
        val selectedIconRes = icons.first ?: 0
        val normalIconRes = icons.second ?: 0
        val eventKey = homeActivity.tabItems[index].third

        tabView.titleView.text = title
        tabView.selectedIconRes = selectedIconRes
        tabView.normalIconRes = normalIconRes
        tabView.eventKey = eventKey

        // Only tabs with a non-empty event key observe badge updates.
        if (!TextUtils.isEmpty(tabView.eventKey)) {
            StringUtils.observeForever(eventKey, tabView.badgeObserver)
        }

        // The click moves the pager through selectTab, and the bound indicator follows the pager.
        tabView.setOnClickListener(object : UiUtil.OnUnShiveringClickListener() {
            override fun onUnShiveringClick(v: View) {
                homeActivity.selectTab(index)
            }
        })
        return tabView
    }
}
