/*
 * Fetches one page of invite records at a time and hands it to the InviteView, keeping the paging
 * cursor between calls. Each fetchList call builds page parameters and merges them after the
 * user's uid, token and app id. It then sends a GET bound to the activity's lifecycle and, once a
 * response is parsed, notifies the view.
 */
package com.brineno.riddlegenerator.fragment.invitelist

import androidx.fragment.app.FragmentActivity
import com.brineno.libbullethttp.model.HttpParams
import com.brineno.libcommon.base.mvp.BasePresenter
import com.brineno.libcommon.http.QidianHttpWrapper
import com.brineno.libcommon.http.ToastErrorJsonCallback
import com.brineno.riddlegenerator.entity.InviteItem
import com.brineno.riddlegenerator.entity.InviteList
import com.brineno.riddlegenerator.storage.UserStore

class InviteListPresenter(val activity: FragmentActivity, view: Contact.InviteView, val type: Int) : BasePresenter<Any, Contact.InviteView>(activity, view), Contact.InvitePresenter {

    /**
     * Null until the first response arrives; every response, whether refresh or load-more,
     * overwrites it with the server's next cursor.
     */
    private var cursor: String? = null

    fun fetchList(isLoadMore: Boolean) {
        val params = HttpParams()
        params.put("type", type)
        // A refresh sends an empty cursor to start from the first page; load-more sends the saved
        // cursor, which is null if no page has loaded yet.
        params.put("cursor", if (isLoadMore) this.cursor else "")
        val callback = object : ToastErrorJsonCallback<InviteList>() {
            override fun onResponse(data: InviteList) {
                this@InviteListPresenter.view.onPageLoaded()
                // Saved before the list is delivered, because showInviteItems may call fetchList
                // again at once with isLoadMore true and needs this new cursor.
                cursor = data.cursor
                // A missing list counts as an empty page, which the view treats as the end of the
                // list on load-more.
                val list: List<InviteItem> = data.list ?: emptyList()
                if (isLoadMore) {
                    this@InviteListPresenter.view.appendInviteItems(list)
                } else {
                    this@InviteListPresenter.view.showInviteItems(list)
                }
            }
        }
        val url = "https://api.example" + "/api/v1/partner/user/list"
        val params1 = HttpParams()
        params1.put("uid", UserStore.userId)
        params1.put("token", UserStore.token)
        params1.put("appId", "YOUR_APP_ID")
        // Page parameters are added after the common user and app parameters.
        params1.put(params)
        QidianHttpWrapper.getInstance().getAsyncWithLifecycle(activity, url, params1, callback)
    }
}
