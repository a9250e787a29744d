/*
 * Answers the user refetch started by WithdrawChecker. It saves any returned user, then reaches
 * the presenter through the checker's listener, which must be a WithdrawConfirmListener, and
 * redraws the account row for the checked type.
 */
package com.brineno.riddlegenerator.activity.withdraw

import com.brineno.libcommon.http.ToastErrorJsonCallback
import com.brineno.riddlegenerator.entity.UserResp
import com.brineno.riddlegenerator.storage.UserStore

class WithdrawCheckerUserCallback(private val checker: WithdrawChecker) : ToastErrorJsonCallback<UserResp>() {

    override fun onResponse(resp: UserResp) {
        if (resp.user != null) {
            UserStore.saveUser(resp.user)
        }
        val l = checker.listener as WithdrawPresenter.WithdrawConfirmListener
        l.presenter.view.showWithdrawLimit(checker.withdrawType)
    }
}
