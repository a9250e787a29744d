/*
 * Answers the user refetch after Alipay authorization from the activity. It saves any returned
 * user so getAccountInfo can read the new Alipay account, then redraws the account row for the
 * presenter's current type.
 */
package com.brineno.riddlegenerator.activity.withdraw

import com.brineno.libcommon.http.ToastErrorJsonCallback
import com.brineno.riddlegenerator.entity.UserResp
import com.brineno.riddlegenerator.storage.UserStore

class WithdrawUserInfoCallback(private val presenter: WithdrawPresenter) : ToastErrorJsonCallback<UserResp>() {
    override fun onResponse(resp: UserResp) {
        if (resp.user != null) {
            UserStore.saveUser(resp.user)
        }
        presenter.view.showWithdrawLimit(presenter.withdrawType)
    }
}
