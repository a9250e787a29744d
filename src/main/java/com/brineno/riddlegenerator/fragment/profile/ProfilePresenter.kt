package com.brineno.riddlegenerator.fragment.profile

import androidx.fragment.app.FragmentActivity
import com.brineno.libcommon.base.mvp.BasePresenter
import com.brineno.libcommon.http.ToastErrorJsonCallback
import com.brineno.riddlegenerator.entity.AgentInfo
import com.brineno.riddlegenerator.http.ApiImpl
import com.brineno.riddlegenerator.storage.ConfigStore
import com.brineno.riddlegenerator.storage.UserStore

class ProfilePresenter(private val activity: FragmentActivity, view: ProfileContact.ProfileView) :
    BasePresenter<Any, ProfileContact.ProfileView>(activity, view), ProfileContact.ProfilePresenter {

    /**
     * The entry groups come from the stored config, an empty list when it has none.
     */
    override fun onCreate() {
        view.showDynamicGroups(ConfigStore.config?.profileConfig?.unifyEntries ?: emptyList())
        fetchAgentInfo()
    }

    /**
     * Shows the signed-in phone, then reloads the agent info; a response also ends the refresh.
     */
    fun fetchAgentInfo() {
        view.showPhone(UserStore.mobile ?: "")
        ApiImpl.getAgentInfo(activity, object : ToastErrorJsonCallback<AgentInfo>() {
            override fun onResponse(data: AgentInfo) {
                UserStore.saveAgentInfo(data)
                view.finishRefresh()
                view.showAgentInfo(data)
            }
        })
    }
}
