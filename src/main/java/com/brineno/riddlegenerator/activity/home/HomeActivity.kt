/*
 * Hosts the four-tab home screen: a NoScrollViewPager of fragments chosen by tag, bound to a
 * MagicIndicator whose titles and icons come from TabTitleAdapter reading tabItems and tabIcons.
 * HomePresenter is created with this activity as its view. initContent builds the pages, selects
 * the first tab and asks the presenter to check for a new version, which can lead to showAlert.
 * Back must be pressed twice within a second to leave, activity results go to every attached
 * fragment, and the screen stays on until onDestroy.
 */
package com.brineno.riddlegenerator.activity.home

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.WindowManager

import androidx.core.util.Pair
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager

import com.alibaba.android.arouter.facade.annotation.Route
import com.lxj.xpopup.core.BasePopupView
import com.lxj.xpopup.core.PopupInfo
import com.lxj.xpopup.enums.PopupType
import com.qiniu.android.utils.StringUtils
import com.brineno.libcommon.CommonApplication
import com.brineno.libcommon.base.adapter.ViewPagerFragmentAdapter
import com.brineno.libcommon.entity.Tuple
import com.brineno.libcommon.view.NoScrollViewPager
import com.brineno.libcommon.widgets.AppUtil
import com.brineno.libcommon.widgets.StatusBarUtil
import com.brineno.riddlegenerator.BaseRebuildActivity
import com.brineno.riddlegenerator.R
import com.brineno.riddlegenerator.entity.Alert
import com.brineno.riddlegenerator.fragment.ToolFragment
import com.brineno.riddlegenerator.fragment.custom.CustomFragment
import com.brineno.riddlegenerator.fragment.generator.HomeFragment
import com.brineno.riddlegenerator.fragment.profile.ProfileFragment
import com.brineno.riddlegenerator.handler.AudioConfigHandler
import com.brineno.riddlegenerator.popup.AlertPopup

import java.util.Collections

import net.lucode.hackware.magicindicator.MagicIndicator
import net.lucode.hackware.magicindicator.ViewPagerHelper
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator

@Route(path = "/pages/home")
class HomeActivity : BaseRebuildActivity(), HomeContact.HomeView {
    /**
     * Index of the first tab, read while tabItems is initialised, so it must stay declared above
     * it.
     */
    private var tabIndex = 0
    private lateinit var pager: NoScrollViewPager
    private lateinit var indicator: MagicIndicator

    /**
     * Indices into tabTags. Property initialisers run top to bottom, so these and tabTags must
     * stay above tabItems.
     */
    private val createTabIndex = 1
    private val serviceTabIndex = 2
    private val mineTabIndex = 3

    /**
     * tab tags
     */
    private val generatorTag = "generator"
    private val customTag = "custom"
    private val toolTag = "tool"
    private val profileTag = "profile"

    private val tabTags = Collections.unmodifiableList(listOf(generatorTag, customTag, toolTag, profileTag))

    /**
     * Each entry is title, tag and event key. The tag picks the fragment in initContent, and a
     * non-empty event key makes TabTitleAdapter attach a badge observer. Every key here is null,
     * so no tab observes a badge.
     */
    val tabItems: List<Tuple<String, String, String?>> = Collections.unmodifiableList(listOf(
            Tuple<String, String, String?>("首页", tabTags[tabIndex], null),

            Tuple("创作", tabTags[createTabIndex], null),

            Tuple("服务", tabTags[serviceTabIndex], null),

            Tuple("我的", tabTags[mineTabIndex], null)
    ))

    /**
     * Selected icon, unselected icon and a colour per tab, matched to tabItems by position.
     * TabTitleAdapter indexes both lists with the same index, so they must keep equal length and
     * order.
     */
    val tabIcons: List<Tuple<Int?, Int?, Int?>> = Collections.unmodifiableList(listOf<Tuple<Int?, Int?, Int?>>(
            Tuple(R.drawable.img_tab_home_selected, R.drawable.img_tab_home_unselected, Color.parseColor("#FF002D")),
            Tuple(R.drawable.img_tab_find_selected, R.drawable.img_tab_find_unselected, Color.parseColor("#FF002D")),
            Tuple(R.drawable.img_tab_tool_selected, R.drawable.img_tab_tool_unselected, Color.parseColor("#FF002D")),
            Tuple(R.drawable.img_tab_profile_selected, R.drawable.img_tab_profile_unselected, Color.parseColor("#FF002D"))
    ))

    /**
     * Built during construction, with this activity as both host and view.
     */
    private val presenter = HomePresenter(this, this)

    override fun initContent(savedInstanceState: Bundle?) {
        setContentView(R.layout.activity_home)

        window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
        StatusBarUtil.setDefaultToolbarStatusBar(this)

        pager = findViewById(R.id.pager)
        indicator = findViewById(R.id.indicator)

        val indicatorNavigator = CommonNavigator(this)
        indicatorNavigator.isAdjustMode = true
        indicatorNavigator.adapter = TabTitleAdapter(this@HomeActivity)

        indicator.navigator = indicatorNavigator

        // binds the indicator to the pager
        ViewPagerHelper.bind(indicator, pager)

        // A tag with no matching branch gets no page, which would shift every later page away from
        // its indicator title.
        val fragments = mutableListOf<Pair<String, Fragment>>()
        tabItems.forEach {
            val fragment: Fragment?

            when (it.second) {
                generatorTag -> {
                    // 首页
                    fragment = HomeFragment.newInstance()
                }
                profileTag -> {
                    // 个人中心
                    fragment = ProfileFragment.newInstance()
                }
                customTag -> {
                    // 创作
                    fragment = CustomFragment.newInstance()
                }
                toolTag -> {
                    fragment = ToolFragment.newInstance()
                }
                else -> {
                    fragment = null
                }
            }

            if (fragment != null) {
                fragments.add(Pair(it.first, fragment))
            }
        }

        val viewPagerAdapter = ViewPagerFragmentAdapter(supportFragmentManager)
        pager.adapter = viewPagerAdapter
        viewPagerAdapter.setPages(fragments)
        // With four tabs the limit is 4, so every page stays alive instead of being destroyed when
        // scrolled away.
        pager.offscreenPageLimit = tabItems.size
        pager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {
            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }

            override fun onPageSelected(position: Int) {
            }
        })

        // The pages are set on the adapter before this call, so item 0 exists.
        selectTab(0)

        AudioConfigHandler.tryUseDefault()

        // The version check may end by showing a queued alert through showAlert.
        presenter.checkNewVersion()

        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
    }

    /**
     * Starts at -1, so the first press always differs by more than the interval and only shows the
     * toast. Example: a press at 5000 ms stores 5000; a press at 5800 ms differs by 800, which is
     * at most 1000, so it exits. A press at 6200 ms would instead restart the window.
     */
    private var lastBackPressTime: Long = -1L
    private val BACK_PRESS_INTERVAL = 1000

    override fun onBackPressed() {
        if (System.currentTimeMillis() - lastBackPressTime <= BACK_PRESS_INTERVAL) {
            super.onBackPressed()
        } else {
            lastBackPressTime = System.currentTimeMillis()
            StringUtils.showToast(CommonApplication.context, "再按一次退出应用")
        }
    }

    override fun showAlert(alert: Alert) {
        val popupInfo = PopupInfo()
        // The popup gets a fresh PopupInfo before show, and then the alert is reported to the
        // server by its id.
        val customPopup: BasePopupView = AlertPopup(this@HomeActivity, alert)
        val popupType = PopupType.Center

        customPopup.popupInfo = popupInfo
        customPopup.show()
        presenter.updateAlert(alert.id)
    }

    /**
     * The index is wrapped by the tab count, so 5 selects position 1 with four tabs.
     */
    fun selectTab(index: Int) {
        pager.currentItem = index % tabItems.size
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Every fragment attached to the activity's manager gets the result, whichever request it
        // came from.
        val fragments = supportFragmentManager.fragments

        if (fragments.isNotEmpty()) {
            fragments.forEach { fragment ->
                fragment.onActivityResult(requestCode, resultCode, data)
            }
        }
    }

    companion object {
        /**
         * NEW_TASK with CLEAR_TASK empties the current task, leaving this activity as its only
         * screen.
         */
        fun start(activity: Activity) {
            val intent = Intent(activity, HomeActivity::class.java)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
            activity.startActivity(intent)
        }
    }

    override fun onDestroy() {
        // Removes the keep-screen-on flag added at the end of initContent.
        window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        super.onDestroy()
    }

    override fun onNeedRebuild() {
        super.onNeedRebuild()

        // The rebuild runs after the base handling.
        AppUtil.rebuild(this)
    }
}
