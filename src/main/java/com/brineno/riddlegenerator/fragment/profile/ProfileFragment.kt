/*
 * Shows the signed-in user's profile: the phone number, an agent badge and a panel of dynamic
 * entries. It also has buttons for customer service, password change, VIP purchase and an account
 * switcher. ProfilePresenter is built in createView, started from lazyLoad and destroyed in
 * onDestroyView. It sends data back through showPhone, showAgentInfo, showDynamicGroups and
 * finishRefresh. Pull-to-refresh and a successful return from the VIP page both reload only the
 * agent info.
 */
package com.brineno.riddlegenerator.fragment.profile

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.lxj.xpopup.XPopup
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.brineno.libcommon.base.BaseLazyFragment
import com.brineno.libcommon.dynamic.DynamicEntry
import com.brineno.libcommon.dynamic.DynamicGroup
import com.brineno.libcommon.dynamic.DynamicHandler
import com.brineno.libcommon.dynamic.views.DynamicPanelView
import com.brineno.libcommon.router.QidianRouter
import com.brineno.libcommon.widgets.StatusBarUtil
import com.brineno.libcommon.widgets.UiUtil
import com.brineno.riddlegenerator.R
import com.brineno.riddlegenerator.entity.AgentInfo
import com.brineno.riddlegenerator.popup.MultiAccountPopup
import com.brineno.riddlegenerator.storage.ConfigStore

class ProfileFragment : BaseLazyFragment(), ProfileContact.ProfileView {
    // Request code for the VIP page; a successful result reloads the profile
    private val vipRequestCode = 1001
    private lateinit var presenter: ProfilePresenter
    private lateinit var refreshLayout: SmartRefreshLayout
    private lateinit var phoneView: TextView
    private lateinit var agentLevelView: ImageView
    private lateinit var dynamicView: DynamicPanelView
    override fun onDestroyView() {
        // Pairs with the presenter's creation in createView, so a recreated view gets a fresh
        // presenter.
        presenter.destroy()
        super.onDestroyView()
    }

    companion object {
        fun newInstance(): ProfileFragment {
            return ProfileFragment()
        }
    }

    override fun createView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        presenter = ProfilePresenter(mActivity, this)
        val view = inflater.inflate(R.layout.fragment_profile, container, false)
        refreshLayout = view.findViewById(R.id.refresh)
        refreshLayout.setOnRefreshListener { refreshProfile(it) }
        this.phoneView = view.findViewById(R.id.txt_phone)
        dynamicView = view.findViewById(R.id.dynamic)
        agentLevelView = view.findViewById(R.id.ic_no_agent)
        view.findViewById<View>(R.id.rt_customer).setOnClickListener { openCustomerEntry(it) }
        view.findViewById<View>(R.id.rt_change_password).setOnClickListener { openPasswordSet(it) }
        view.findViewById<View>(R.id.btn_open_vip).setOnClickListener { openVip(it) }
        view.findViewById<View>(R.id.btn_login).setOnClickListener { showAccountPopup(it) }
        return view
    }

    private fun openCustomerEntry(view: View) {
        // The entry comes from the stored config as is, so it is null when no config has been
        // stored.
        DynamicHandler.get().navigate(mActivity, ConfigStore.config?.wallGeneratorCustomerEntry)
    }

    private fun showAccountPopup(v: View) {
        XPopup.Builder(mActivity).asCustom(MultiAccountPopup(mActivity)).show()
    }

    private fun refreshProfile(refreshLayout: RefreshLayout) {
        // Only the agent info is reloaded; the phone number and dynamic groups keep their current
        // values until the presenter sends new ones.
        presenter.fetchAgentInfo()
    }

    private fun openDynamicEntry(entry: DynamicEntry) {
        DynamicHandler.get().navigate(mActivity, entry)
    }

    private fun openPasswordSet(v: View) {
        QidianRouter.getInstance().getArouter().build("/pages/passwordSet").navigation(mActivity);
    }

    private fun openVip(v: View) {
        // Started for a result with vipRequestCode, so that onActivityResult can tell this return
        // apart from others.
        QidianRouter.getInstance().getArouter().build("/pages/vip").navigation(mActivity, vipRequestCode)
    }

    override fun finishRefresh() {
        refreshLayout.finishRefresh()
    }

    override fun onVisibilityChanged(isVisible: Boolean) {
        if (isVisible) {
            // Reapplied every time the page becomes visible, not just once.
            StatusBarUtil.setDefaultToolbarStatusBar(mActivity);
        }
    }

    override fun showAgentInfo(info: AgentInfo) {
        // Status 0 hides the badge and skips the level check entirely.
        if (info.agentStatus == 0) {
            agentLevelView.visibility = View.GONE
            return
        }
        agentLevelView.visibility = View.VISIBLE
        val agentLevel = info.agentLevel
        // Levels 0 to 3 each pick a badge image; any other level leaves the view visible with
        // whatever image it already had.
        when (agentLevel) {
            0 -> {
                agentLevelView.setImageResource(R.drawable.ic_agent_normal)
            }
            1 -> {
                agentLevelView.setImageResource(R.drawable.ic_agent_medium)
            }
            2 -> {
                agentLevelView.setImageResource(R.drawable.ic_agent_high)
            }
            3 -> {
                agentLevelView.setImageResource(R.drawable.ic_agent_gold)
            }
        }
    }

    override fun lazyLoad() {
        super.lazyLoad()
        // presenter.onCreate is the first load and waits until the base class calls lazyLoad.
        presenter.onCreate()
    }

    override fun showDynamicGroups(list: List<DynamicGroup>) {
        val params = dynamicView.getLayoutParams() as LinearLayout.LayoutParams
        // A negative top margin pulls the panel up by 54 design-width units scaled to the screen,
        // so it overlaps the view above it; the existing params object is changed in place.
        params.topMargin = -UiUtil.scaleDesignWidth(mActivity, 54F)
        // Each tapped entry is routed through DynamicHandler.
        dynamicView.bind(list) { openDynamicEntry(it) }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only RESULT_OK from the VIP request triggers a reload; a cancelled result or any other
        // request code is ignored.
        if (vipRequestCode == requestCode && resultCode == Activity.RESULT_OK) {
            presenter.fetchAgentInfo()
        }
    }

    override fun showPhone(phone: String) {
        phoneView.text = phone
    }
}
