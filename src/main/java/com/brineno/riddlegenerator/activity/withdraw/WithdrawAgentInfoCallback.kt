/*
 * Handles the agent-info reply after a withdrawal by saving it in UserStore and then having the
 * presenter's view redraw the balance.
 */
package com.brineno.riddlegenerator.activity.withdraw

import com.brineno.libcommon.http.ToastErrorJsonCallback
import com.brineno.riddlegenerator.entity.AgentInfo
import com.brineno.riddlegenerator.storage.UserStore

class WithdrawAgentInfoCallback(private val presenter: WithdrawPresenter) : ToastErrorJsonCallback<AgentInfo>() {
    override fun onResponse(resp: AgentInfo) {
        UserStore.saveAgentInfo(resp)
        presenter.view.showAgentInfo(resp)
    }
}
