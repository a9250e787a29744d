/*
 * Builds the home screen: a tab strip over a pager holding one ArticleFragment per ArticleType,
 * plus a dynamic entry panel, a notice box and buttons that route to the favourites and find
 * pages. createView inflates the layout, binds every lateinit view field and creates the
 * HomePresenter. lazyLoad then wires the tabs and pager and calls presenter.onCreate, so it relies
 * on those fields already being set. The presenter answers through the Contact.GeneratorView
 * callbacks showDynamicGroups, showNews and showError, which fill the panel, the notice box and a
 * popup.
 */
package com.brineno.riddlegenerator.fragment.generator

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.util.Pair
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import com.lxj.xpopup.XPopup
import com.brineno.libcommon.base.BaseLazyFragment
import com.brineno.libcommon.base.adapter.ViewPagerFragmentAdapter
import com.brineno.libcommon.dynamic.DynamicGroup
import com.brineno.libcommon.dynamic.DynamicHandler
import com.brineno.libcommon.dynamic.views.DynamicPanelView
import com.brineno.libcommon.entity.NewsInfo
import com.brineno.libcommon.router.QidianRouter
import com.brineno.libcommon.view.CustomNoticeView
import com.brineno.libcommon.widgets.StatusBarUtil
import com.brineno.riddlegenerator.ArticleType
import com.brineno.riddlegenerator.R
import com.brineno.riddlegenerator.fragment.article.ArticleFragment
import com.brineno.riddlegenerator.popup.NewbiePopup
import com.brineno.riddlegenerator.view.ArticleListTabView
import net.lucode.hackware.magicindicator.MagicIndicator
import net.lucode.hackware.magicindicator.ViewPagerHelper
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView

/**
 * 首页
 */
class HomeFragment : BaseLazyFragment(), Contact.GeneratorView {
    lateinit var dynamicView: DynamicPanelView
    lateinit var indicator: MagicIndicator
    lateinit var pager: ViewPager

    lateinit var noticeView: CustomNoticeView
    lateinit var noticeBoxView: View

    lateinit var favEntryView: View

    lateinit var searchView: View

    lateinit var presenter: HomePresenter

    /**
     * Shows the message inside a NewbiePopup; a null message becomes an empty string because the
     * popup takes a non-null String.
     */
    override fun showError(message: String?) {
        XPopup.Builder(mActivity)
            .asCustom(NewbiePopup(mActivity, message?: ""))
            .show()
    }

    override fun lazyLoad() {
        super.lazyLoad()
        // The presenter calls showDynamicGroups and showNews synchronously from onCreate, so this
        // must run after createView has found those views; the VIP reply arrives later.
        presenter.onCreate()
        val commonNavigator = CommonNavigator(mActivity)
        // Adjust mode spreads the tabs evenly across the strip's width instead of letting the
        // strip scroll.
        commonNavigator.isAdjustMode = true
        commonNavigator.adapter = object : CommonNavigatorAdapter() {
            override fun getCount(): Int {
                return ArticleType.types().size
            }

            override fun getTitleView(context: Context, index: Int): IPagerTitleView {
                return ArticleListTabView(context).apply {
                    setType(ArticleType.types()[index])
                    setOnClickListener {
                        // index is always below getCount, so the modulo leaves it unchanged: with
                        // four types, tapping tab 2 selects page 2.
                        pager.currentItem = index % ArticleType.types().size
                    }
                }
            }

            override fun getIndicator(context: Context): IPagerIndicator? {
                // Returning null means no indicator line is drawn under the titles.
                return null
            }
        }
        indicator.setNavigator(commonNavigator)

        // Forwards the pager's scroll and selection events to the indicator so the highlighted tab
        // follows swipes.
        ViewPagerHelper.bind(indicator, pager)

        //child fragment adapter
        val list = ArrayList<Pair<String, Fragment>>()
        // Pages are built in the same ArticleType.types() order as the tabs, so tab i always
        // matches page i.
        ArticleType.types().forEach { type ->
            list.add(Pair(ArticleType.articleName(type), ArticleFragment.newInstance(type)))
        }
        val adapter = ViewPagerFragmentAdapter(childFragmentManager)
        pager.adapter = adapter
        adapter.setPages(list)

        // Keeping every page alive off screen stops the pager from destroying and recreating
        // article lists as the user swipes between tabs.
        pager.offscreenPageLimit = list.size
        pager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener{
            override fun onPageScrollStateChanged(state: Int) {
            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }

            override fun onPageSelected(position: Int) {
            }

        })
        pager.currentItem = 0

        searchView.setOnClickListener {
            QidianRouter.getInstance().arouter.build("/pages/find").navigation(mActivity);
        }
    }

    override fun createView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        presenter = HomePresenter(mActivity, this)
        val view = inflater.inflate(R.layout.fragment_home, container, false)
        dynamicView = view.findViewById(R.id.dynamic)
        indicator = view.findViewById(R.id.indicator)
        pager = view.findViewById(R.id.pager)

        noticeBoxView = view.findViewById(R.id.linear_notice)
        noticeView = view.findViewById(R.id.notice)

        favEntryView = view.findViewById(R.id.img_fav)
        favEntryView.setOnClickListener {
            QidianRouter.getInstance().arouter.build("/pages/fav")
                .navigation(mActivity);
        }


        searchView = view.findViewById(R.id.linear_search)
        return view
    }

    override fun onVisibilityChanged(visible: Boolean) {
        if (visible) {
            // Recolours the status bar each time the fragment becomes visible.
            StatusBarUtil.setStatusBarColor2(mActivity, ContextCompat.getColor(mActivity, R.color.color_window_background))
        }
    }

    override fun showDynamicGroups(dynamicList: List<DynamicGroup>) {
        dynamicView.bind(dynamicList) { entry ->
            DynamicHandler.get().navigate(mActivity, entry)
        }
    }

    override fun showNews(tipList: List<NewsInfo.NewsItem>) {
        // An empty list returns early and leaves the notice box's visibility unchanged.
        if (tipList.isNullOrEmpty()) {
            return
        }
        noticeBoxView.visibility = View.VISIBLE

        // Only each item's text is passed on to the notice view.
        val tips = ArrayList<String>(tipList.size)
        tipList.forEach { item ->
            tips.add(item.text)
        }
        noticeView.setNotices(tips)
    }

    companion object {
        fun newInstance(): HomeFragment {
            return HomeFragment()
        }
    }
}
