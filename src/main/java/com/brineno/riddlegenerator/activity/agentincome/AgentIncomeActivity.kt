/*
 * Renders an agent's earnings page, with balance, daily and total income, per-level income and
 * withdrawals, and switches between an agent layout and a no-agent layout. onCreate binds every
 * view, wires the navigation clicks, creates the presenter and installs a refresh listener, then
 * calls autoRefresh so the first load runs through that same listener. Each refresh sends two
 * separate requests. Agent info is saved to UserStore and passed to showAgentInfo. Day stats go to
 * showAgentStat. Only the agent-info request ends the refresh spinner, through showLoading,
 * whether it succeeds or fails.
 */
package com.brineno.riddlegenerator.activity.agentincome

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.alibaba.android.arouter.facade.annotation.Route
import com.qiniu.android.utils.StringUtils
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.brineno.libbullethttp.model.HttpParams
import com.brineno.libcommon.dynamic.DynamicHandler
import com.brineno.libcommon.http.QidianApiError
import com.brineno.libcommon.http.QidianHttpWrapper
import com.brineno.libcommon.http.ToastErrorJsonCallback
import com.brineno.libcommon.router.QidianRouter
import com.brineno.libcommon.widgets.StatusBarUtil
import com.brineno.libthunderimageloader.ThunderImageLoader
import com.brineno.libthunderimageloader.widget.ThunderImageView
import com.brineno.riddlegenerator.BaseActivity
import com.brineno.riddlegenerator.R
import com.brineno.riddlegenerator.entity.AgentInfo
import com.brineno.riddlegenerator.entity.AgentStat
import com.brineno.riddlegenerator.http.ApiImpl
import com.brineno.riddlegenerator.storage.ConfigStore
import com.brineno.riddlegenerator.storage.UserStore

@Route(path = "/pages/agentIncome")
class AgentIncomeActivity : BaseActivity(), Contact.AgentIncomeView {
    /**
     * All of these lateinit views are assigned in onCreate. Reading one before then throws, so no
     * callback may run before binding is done.
     */
    private lateinit var balanceView: TextView
    private lateinit var todayMoneyView: TextView
    private lateinit var yesterdayMoneyView: TextView
    private lateinit var totalMoneyView: TextView
    private lateinit var firstTodayMoneyView: TextView
    private lateinit var firstYesterdayMoneyView: TextView
    private lateinit var firstTotalMoneyView: TextView
    private lateinit var secondTodayMoneyView: TextView
    private lateinit var secondYesterdayMoneyView: TextView
    private lateinit var secondTotalMoneyView: TextView
    private lateinit var teamTodayMoneyView: TextView
    private lateinit var teamYesterdayMoneyView: TextView
    private lateinit var teamTotalMoneyView: TextView
    private lateinit var firstWithdrawTodayMoneyView: TextView
    private lateinit var firstWithdrawYesterdayMoneyView: TextView
    private lateinit var firstWithdrawTotalMoneyView: TextView
    private lateinit var secondWithdrawTodayMoneyView: TextView
    private lateinit var secondWithdrawYesterdayMoneyView: TextView
    private lateinit var secondWithdrawTotalMoneyView: TextView
    private lateinit var refreshLayout: SmartRefreshLayout

    private lateinit var agentUpgradeView: View
    private lateinit var agentDetailView: View

    private lateinit var noAgentLayout: View
    private lateinit var noAgentImage: ThunderImageView
    private lateinit var noAgentView: View
    private lateinit var agentIncomeLayout: View

    private lateinit var bannerImage: ThunderImageView

    /**
     * The refresh callbacks reach the views through presenter.view, which is this activity itself.
     */
    private lateinit var presenter: AgentIncomePresenter

    @SuppressLint("SetTextI18n")
    override fun showAgentInfo(info: AgentInfo) {
        // The balance is shown without a currency sign, while the next three amounts get a ￥
        // prefix. Each is formatted with 2 passed as the decimal-digit argument.
        balanceView.text = StringUtils.formatDecimal(info.balance, 2, true)
        todayMoneyView.text = "￥" + StringUtils.formatDecimal(info.todayMoney, 2, true)
        yesterdayMoneyView.text = "￥" + StringUtils.formatDecimal(info.yesterdayMoney, 2, true)
        totalMoneyView.text = "￥" + StringUtils.formatDecimal(info.totalMoney, 2, true)

        // Only an agentStatus of exactly 1 counts as an agent. Any other value, such as 0, shows
        // the no-agent layout and hides the upgrade, detail, income and banner views.
        val isAgent = info.agentStatus == 1

        noAgentLayout.visibility = if (isAgent) View.GONE else View.VISIBLE

        // The upgrade view needs both agent status and a non-null upgradeEntry. Its listener is
        // still set in every case but cannot be clicked while the view is GONE.
        agentUpgradeView.visibility = if (isAgent && info.upgradeEntry != null) View.VISIBLE else View.GONE
        // The listener is replaced on every call, so a click always navigates with the latest
        // info's entry.
        agentUpgradeView.setOnClickListener {
            DynamicHandler.get().navigate(this, info.upgradeEntry)
        }

        agentDetailView.visibility = if (isAgent) View.VISIBLE else View.GONE

        agentIncomeLayout.visibility = if (isAgent) View.VISIBLE else View.GONE

        // The award image loads even for agents, although its layout is hidden for them.
        ThunderImageLoader(noAgentImage).load(info.agentAwardImg)
        noAgentView.setOnClickListener {
            QidianRouter.getInstance()
                .getArouter()
                .build("/pages/vip")
                .navigation(this)
        }

        // A null config, or a config without this entry, gives a null entry and hides the banner.
        val entry = ConfigStore.config?.wallGeneratorAgentMaterialEntry
        val bannerShow = entry != null && isAgent
        bannerImage.visibility = if (bannerShow) View.VISIBLE else View.GONE
        // The image and click are set whenever the entry exists, even when the banner stays hidden
        // for a non-agent.
        if (entry != null) {
            ThunderImageLoader(bannerImage).load(entry.imgUrl)
            bannerImage.setOnClickListener {
                DynamicHandler.get().navigate(this, entry)
            }
        }
    }

    /**
     * Despite the name, this only ends the pull-to-refresh animation. It is called after the info
     * request finishes, not when loading starts.
     */
    override fun showLoading() {
        refreshLayout.finishRefresh()
    }

    /**
     * Every amount falls back to 0.0 when the stat field or its today/yesterday part is null. For
     * example, a null stat.today writes the formatted 0.0 into all today cells instead of keeping
     * old text.
     */
    override fun showAgentStat(stat: AgentStat) {
        firstTodayMoneyView.text = StringUtils.formatDecimal(stat.today?.firstMoney ?: 0.0, 2, true)
        firstYesterdayMoneyView.text = StringUtils.formatDecimal(stat.yesterday?.firstMoney ?: 0.0, 2, true)
        firstTotalMoneyView.text = StringUtils.formatDecimal(stat.firstMoney ?: 0.0, 2, true)
        secondTodayMoneyView.text = StringUtils.formatDecimal(stat.today?.secondMoney ?: 0.0, 2, true)
        secondYesterdayMoneyView.text = StringUtils.formatDecimal(stat.yesterday?.secondMoney ?: 0.0, 2, true)
        secondTotalMoneyView.text = StringUtils.formatDecimal(stat.secondMoney ?: 0.0, 2, true)
        // The team row reads the thirdMoney fields.
        teamTodayMoneyView.text = StringUtils.formatDecimal(stat.today?.thirdMoney ?: 0.0, 2, true)
        teamYesterdayMoneyView.text = StringUtils.formatDecimal(stat.yesterday?.thirdMoney ?: 0.0, 2, true)
        teamTotalMoneyView.text = StringUtils.formatDecimal(stat.thirdMoney ?: 0.0, 2, true)

        // Withdrawal rows exist only for the first and second levels.
        firstWithdrawTodayMoneyView.text =
                StringUtils.formatDecimal(stat.today?.firstAgentWithdrawMoney ?: 0.0, 2, true)
        firstWithdrawYesterdayMoneyView.text =
                StringUtils.formatDecimal(stat.yesterday?.firstAgentWithdrawMoney ?: 0.0, 2, true)
        firstWithdrawTotalMoneyView.text = StringUtils.formatDecimal(stat.firstAgentWithdrawMoney ?: 0.0, 2, true)
        secondWithdrawTodayMoneyView.text =
                StringUtils.formatDecimal(stat.today?.secondAgentWithdrawMoney ?: 0.0, 2, true)
        secondWithdrawYesterdayMoneyView.text =
                StringUtils.formatDecimal(stat.yesterday?.secondAgentWithdrawMoney ?: 0.0, 2, true)
        secondWithdrawTotalMoneyView.text =
                StringUtils.formatDecimal(stat.secondAgentWithdrawMoney ?: 0.0, 2, true)
    }


    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout must be set before any findViewById below can find its views.
        setContentView(R.layout.activity_agent_income)
        StatusBarUtil.setDefaultToolbarStatusBar(this)

        findViewById<View>(R.id.backView).setOnClickListener { finish() }

        // Every view must be assigned before autoRefresh at the end of this method, because the
        // refresh callbacks write to these fields.
        balanceView = findViewById(R.id.txt_balance)
        todayMoneyView = findViewById(R.id.txt_today)
        yesterdayMoneyView = findViewById(R.id.txt_yesterday)
        totalMoneyView = findViewById(R.id.txt_total)
        firstTodayMoneyView = findViewById(R.id.txt_today_money)
        firstYesterdayMoneyView = findViewById(R.id.txt_yesterday_money)
        firstTotalMoneyView = findViewById(R.id.txt_total_money)
        secondTodayMoneyView = findViewById(R.id.txt_today_second_money)
        secondYesterdayMoneyView = findViewById(R.id.txt_yesterday_second_money)
        secondTotalMoneyView = findViewById(R.id.txt_total_second_money)
        teamTodayMoneyView = findViewById(R.id.txt_team_today_money)
        teamYesterdayMoneyView = findViewById(R.id.txt_team_yesterday_money)
        teamTotalMoneyView = findViewById(R.id.txt_team_total_money)
        firstWithdrawTodayMoneyView = findViewById(R.id.txt_today_withdraw)
        firstWithdrawYesterdayMoneyView = findViewById(R.id.txt_yesterday_withdraw)
        firstWithdrawTotalMoneyView = findViewById(R.id.txt_total_withdraw)
        secondWithdrawTodayMoneyView = findViewById(R.id.txt_today_second_withdraw)
        secondWithdrawYesterdayMoneyView = findViewById(R.id.txt_yesterday_second_withdraw)
        secondWithdrawTotalMoneyView = findViewById(R.id.txt_total_second_withdraw)
        refreshLayout = findViewById(R.id.refresh)
        agentUpgradeView = findViewById(R.id.img_agent_upgrade)
        agentDetailView = findViewById(R.id.ic_agent_detail)
        noAgentLayout = findViewById(R.id.linear_no_agent)
        noAgentImage = findViewById(R.id.ic_no_agent)
        noAgentView = findViewById(R.id.txt_no_agent)
        agentIncomeLayout = findViewById(R.id.linear_agent_info)
        bannerImage = findViewById(R.id.ic_bottom)

        // The withdraw, detail and no-agent clicks all open router paths on this activity.
        findViewById<View>(R.id.withdrawView).setOnClickListener {
            QidianRouter.getInstance()
                .getArouter()
                .build("/pages/withdraw")
                .navigation(this)
        }

        agentDetailView.setOnClickListener {
            QidianRouter.getInstance()
                .getArouter()
                .build("/pages/agentIncomeDetail")
                .navigation(this)
        }

        // This activity is passed as both the host and the view. The presenter's init subscribes
        // to agent-update events on its lifecycle owner.
        presenter = AgentIncomePresenter(this, this)

        // The two requests below run independently and can finish in either order. Neither waits
        // for the other.
        refreshLayout.setOnRefreshListener {
            // The call is bound to the presenter's lifecycle owner.
            ApiImpl.getAgentInfo(presenter.mLifeCycleOwner, object : ToastErrorJsonCallback<AgentInfo>() {
                override fun onResponse(data: AgentInfo) {
                    // Info is saved to UserStore before rendering, the same order the presenter's
                    // update path uses.
                    UserStore.saveAgentInfo(data)
                    presenter.view.showAgentInfo(data)
                    presenter.view.showLoading()
                }

                // A failed request ends the refresh too, after the toast.
                override fun onResponseError(apiError: QidianApiError) {
                    presenter.view.showLoading()
                }
            })

            // The URL is built by joining the base and the path. uid and token come from UserStore
            // at the moment of each refresh. Only onResponse is overridden, so a failure adds no
            // handling here beyond the base callback.
            QidianHttpWrapper.getInstance()
                .getAsyncWithLifecycle(presenter.mLifeCycleOwner, "https://api.example" + "/api/v1/wallpaper/generator/agent/day/stat",
                        HttpParams().apply {
                            put("uid", UserStore.userId)
                            put("token", UserStore.token)
                            put("appId", "YOUR_APP_ID")
                        }, object : ToastErrorJsonCallback<AgentStat>() {
                    override fun onResponse(data: AgentStat) {
                        presenter.view.showAgentStat(data)
                    }
                })
        }
        // This triggers the refresh listener above, so the first load and a manual pull-down take
        // the same path.
        refreshLayout.autoRefresh()
    }
}
