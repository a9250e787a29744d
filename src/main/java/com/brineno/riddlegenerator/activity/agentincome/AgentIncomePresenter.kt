/*
 * Reloads agent info whenever an "AGENT_UPDATE" event is posted while the screen lives. Each
 * reload saves the data to UserStore, then pushes it to the view with showAgentInfo and
 * showLoading, just as the activity's refresh does.
 */
package com.brineno.riddlegenerator.activity.agentincome

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Observer
import com.jeremyliao.liveeventbus.LiveEventBus
import com.brineno.libcommon.base.mvp.BasePresenter
import com.brineno.libcommon.http.ToastErrorJsonCallback
import com.brineno.riddlegenerator.entity.AgentInfo
import com.brineno.riddlegenerator.http.ApiImpl
import com.brineno.riddlegenerator.storage.UserStore

class AgentIncomePresenter(activity: FragmentActivity, view: Contact.AgentIncomeView) :
        BasePresenter<Any, Contact.AgentIncomeView>(activity, view), Contact.AgentIncomePresenter {
    init {
        // The payload is typed Any and ignored, so any post on this key triggers a reload.
        // Observation is tied to mLifeCycleOwner.
        LiveEventBus.get<Any>("AGENT_UPDATE").observe(mLifeCycleOwner, Observer {
            ApiImpl.getAgentInfo(mLifeCycleOwner, object : ToastErrorJsonCallback<AgentInfo>() {
                override fun onResponse(data: AgentInfo) {
                    UserStore.saveAgentInfo(data)
                    this@AgentIncomePresenter.view.showAgentInfo(data)
                    this@AgentIncomePresenter.view.showLoading()
                }
            })
        })
    }
}
