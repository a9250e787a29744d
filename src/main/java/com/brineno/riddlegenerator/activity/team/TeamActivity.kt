/*
 * Builds the team screen. It shows three member counts, an invite-list pager with two tabs, and a
 * button that fetches WeChat info into a binding popup. onCreate looks up the views first, then
 * forces the presenter into existence, and only then starts the stats request, whose response
 * reaches showTeamData. The tab titles and the pager pages are built from the same type list in
 * the same order, so a title index and a page index always match. Confirming the popup hands the
 * entered WeChat ID to TeamPresenter.bindWechat, which sends it to the server.
 */
package com.brineno.riddlegenerator.activity.team

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.core.util.Pair
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import com.alibaba.android.arouter.facade.annotation.Route
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.enums.PopupType
import com.qiniu.android.utils.StringUtils
import com.brineno.libbullethttp.model.HttpParams
import com.brineno.libcommon.base.adapter.ViewPagerFragmentAdapter
import com.brineno.libcommon.http.QidianHttpWrapper
import com.brineno.libcommon.http.ToastErrorJsonCallback
import com.brineno.libcommon.widgets.StatusBarUtil
import com.brineno.riddlegenerator.BaseActivity
import com.brineno.riddlegenerator.InviteType
import com.brineno.riddlegenerator.R
import com.brineno.riddlegenerator.entity.TeamData
import com.brineno.riddlegenerator.entity.WechatInfo
import com.brineno.riddlegenerator.fragment.invitelist.InviteListFragment
import com.brineno.riddlegenerator.popup.BindCallback
import com.brineno.riddlegenerator.popup.InviterPopup
import com.brineno.riddlegenerator.storage.UserStore
import com.brineno.riddlegenerator.view.TeamTypeView
import net.lucode.hackware.magicindicator.MagicIndicator
import net.lucode.hackware.magicindicator.ViewPagerHelper
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView

@Route(path = "/pages/team")
class TeamActivity : BaseActivity(), Contact.TeamView {

    /**
     * The activity is passed as both the host and the view, so the presenter's activity and any
     * view callbacks lead back to this screen.
     */
    private val presenter by lazy { TeamPresenter(this, this) }
    /**
     * The three counters are lateinit and are assigned in onCreate before any request starts, so
     * showTeamData never finds them unset.
     */
    private lateinit var teamCount: TextView
    private lateinit var sonCount: TextView
    private lateinit var grandsonCount: TextView
    private lateinit var indicator: MagicIndicator
    private lateinit var pager: ViewPager

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_team)
        StatusBarUtil.setStatusBarColor2(this, Color.parseColor("#FFA0A0"))
        // The back button only finishes the activity. No result is returned.
        findViewById<View>(R.id.btn_back).let { it.setOnClickListener { finish() } }

        teamCount = findViewById(R.id.txt_team_count)
        sonCount = findViewById(R.id.txt_son_count)
        grandsonCount = findViewById(R.id.txt_grandson_count)
        indicator = findViewById(R.id.indicator)
        pager = findViewById(R.id.pager)

        // Forces creation of the presenter
        presenter

        // Each click shows a loading indicator and issues a new request. A successful response
        // goes to showWechatInfo, which opens the popup.
        findViewById<View>(R.id.btn_copy_wechat).setOnClickListener {
            StringUtils.showLoading(presenter.activity, null)
            // This request is scoped to the presenter's mLifeCycleOwner, while the stats request
            // below passes presenter.activity.
            QidianHttpWrapper.getInstance().getAsyncWithLifecycle(presenter.mLifeCycleOwner, "https://api.example" + "/api/v1/user/wechat/info", HttpParams().apply {
                put("uid", UserStore.userId)
                put("token", UserStore.token)
                put("appId", "YOUR_WECHAT_APP_ID")
            }, object :
                ToastErrorJsonCallback<WechatInfo>(true) {
                override fun onResponse(data: WechatInfo) {
                    showWechatInfo(data)
                }
            })
        }

        // The stats are fetched once per onCreate, so a recreated activity fetches them again. The
        // response fills the counters through showTeamData.
        QidianHttpWrapper.getInstance().getAsyncWithLifecycle(presenter.activity, "https://api.example" + "/api/v1/partner/user/stat", HttpParams().apply {
            put("uid", UserStore.userId)
            put("token", UserStore.token)
            put("appId", "YOUR_WECHAT_APP_ID")
        }, object :
            ToastErrorJsonCallback<TeamData>() {
            override fun onResponse(data: TeamData) {
                showTeamData(data)
            }
        })

        // These invite types define the tabs in order: index 0 is type 1 and index 1 is type 5.
        // Adding a value here adds both a title and a page.
        val datas = listOf(1, 5)
        indicator.navigator = CommonNavigator(this).apply {
            // Adjust mode spreads the title views evenly across the indicator's width instead of
            // letting them scroll.
            isAdjustMode = true
            adapter = object : CommonNavigatorAdapter() {
                override fun getCount(): Int {
                    return datas.size
                }

                override fun getTitleView(context: Context, index: Int): IPagerTitleView {
                    val type = datas[index]
                    val titleView = TeamTypeView(context)
                    // The same inviteTypeName lookup titles the pager pages below, so a tab label
                    // and its page label stay identical.
                    titleView.setText(StringUtils.inviteTypeName(InviteType.Companion, type))
                    // Switching the pager by the title's index works only because titles and pages
                    // come from the same list in the same order.
                    titleView.setOnClickListener {
                        pager.currentItem = index
                    }
                    return titleView
                }

                // Returning null means no underline or indicator shape is drawn beneath the
                // titles.
                override fun getIndicator(context: Context): IPagerIndicator? {
                    return null
                }
            }
        }
        // Links the indicator to the pager
        ViewPagerHelper.bind(indicator, pager)
        // Each page pairs its title with an InviteListFragment for that invite type. The map keeps
        // the order of datas.
        val itemPages = datas.map { Pair<String, Fragment>(StringUtils.inviteTypeName(InviteType.Companion, it), InviteListFragment.newInstance(it)) }
        val adapter = ViewPagerFragmentAdapter(supportFragmentManager)
        pager.adapter = adapter
        adapter.setPages(itemPages)
        // The limit equals the page count, which is 2 here. This keeps both fragments alive, so
        // switching tabs does not recreate a list.
        pager.offscreenPageLimit = datas.size
        pager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {
            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }

            override fun onPageSelected(position: Int) {
            }
        })
        // The screen opens on the first tab, which is invite type 1.
        pager.currentItem = 0
    }

    /**
     * The popup is shown centered. Its confirm callback forwards the WeChat ID to the presenter
     * instead of handling the binding here.
     */
    override fun showWechatInfo(wechatInfo: WechatInfo) {
        XPopup.Builder(this)
            .popupType(PopupType.Center)
            .asCustom(InviterPopup(this, wechatInfo, object : BindCallback {
                override fun onConfirm(wechat: String) {
                    presenter.bindWechat(wechat)
                }
            })).show()
    }

    /**
     * allUserCount goes into the team counter, directUserCount into the son counter, and
     * allIndirectUserCount into the grandson counter.
     */
    override fun showTeamData(data: TeamData) {
        teamCount.text = data.allUserCount.toString()
        sonCount.text = data.directUserCount.toString()
        grandsonCount.text = data.allIndirectUserCount.toString()
    }
}
