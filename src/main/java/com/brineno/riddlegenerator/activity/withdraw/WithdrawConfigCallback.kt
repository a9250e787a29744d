/*
 * Stores the fetched config on the presenter before the view draws it, so the type checks that run
 * while drawing see the new config.
 */
package com.brineno.riddlegenerator.activity.withdraw

import com.brineno.libcommon.entity.WithdrawConfig
import com.brineno.libcommon.http.ToastErrorJsonCallback

class WithdrawConfigCallback(private val presenter: WithdrawPresenter) : ToastErrorJsonCallback<WithdrawConfig>() {
    override fun onResponse(cfg: WithdrawConfig) {
        presenter.config = cfg
        presenter.view.showWithdrawConfig(cfg)
    }
}
