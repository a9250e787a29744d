/*
 * Fetches the partner's withdrawal history one page at a time and hands each page to the view. The
 * cursor returned by the server is stored between calls. A first load (isMore false) sends an
 * empty cursor, shows the balance and replaces the list. A load-more sends the stored cursor and
 * appends the items instead.
 */
package com.brineno.riddlegenerator.activity.withdrawlist

import androidx.lifecycle.LifecycleOwner
import com.brineno.libbullethttp.model.HttpParams
import com.brineno.libcommon.base.mvp.BasePresenter
import com.brineno.libcommon.entity.WithdrawListInfo
import com.brineno.libcommon.http.QidianHttpWrapper
import com.brineno.libcommon.http.ToastErrorJsonCallback
import com.brineno.riddlegenerator.storage.UserStore

class WithdrawListPresenter(lifecycleOwner: LifecycleOwner, view: Contact.View) :
    BasePresenter<Any, Contact.View>(lifecycleOwner, view), Contact.Presenter {
    /**
     * Overwritten by every response and read only when isMore is true, so a load-more only
     * continues correctly after an earlier response has arrived.
     */
    var cursor: String? = null

    override fun loadWithdrawList(isMore: Boolean) {

        // A fresh load always restarts from an empty cursor, whatever page was reached before.
        val param = HttpParams("cursor", if (isMore) cursor else "")
        QidianHttpWrapper.getInstance().getAsyncWithLifecycle(
            mLifeCycleOwner,
            "https://api.example" + "/api/v1/partner/withdraw/list",
            HttpParams().apply {
                put("uid", UserStore.userId)
                put("token", UserStore.token)
                put("appId", "YOUR_APP_ID")
                put(param)
            }, object : ToastErrorJsonCallback<WithdrawListInfo>() {
                override fun onResponse(response: WithdrawListInfo?) {
                    response as WithdrawListInfo
                    cursor = response.cursor
                    // Replaces a null history with an empty list, so the field is non-null once a
                    // response has been handled.
                    response.history = response.history ?: arrayListOf()
                    if (!isMore) {
                        view.showBalance(response.sum)
                        view.refreshList(response.list)
                    } else {
                        view.appendItems(response.list)
                    }
                }
            })
    }
}
