/*
 * Fetches one page of agent income records for the view and keeps a cursor between calls for
 * paging. A refresh sends an empty cursor, a load-more sends the cursor saved from the last
 * response, and every response overwrites it. The request merges the stored user id, token and app
 * id with the page parameters and is bound to the lifecycle owner.
 */
package com.brineno.riddlegenerator.fragment.agentincomedetail

import androidx.fragment.app.FragmentActivity
import com.brineno.libbullethttp.model.HttpParams
import com.brineno.libcommon.base.mvp.BasePresenter
import com.brineno.libcommon.http.QidianHttpWrapper
import com.brineno.libcommon.http.ToastErrorJsonCallback
import com.brineno.riddlegenerator.entity.AgentIncomeList
import com.brineno.riddlegenerator.storage.UserStore

class AgentIncomeDetailPresenter constructor(
    activity: FragmentActivity,
    view: Contact.AgentIncomeDetailView,
    val type: Int
) : BasePresenter<Any, Contact.AgentIncomeDetailView>(activity, view),
    Contact.AgentIncomeDetailPresenter {

    /**
     * Null until the first response arrives; a load-more before then sends null as the cursor.
     */
    var nextCursor: String? = null

    override fun loadIncomeList(loadMore: Boolean) {
        val params = HttpParams().apply {
            put("cursor", if (loadMore) nextCursor else "")
            put("type", type)
        }

        val callback = object : ToastErrorJsonCallback<AgentIncomeList>() {
            override fun onResponse(response: AgentIncomeList) {
                nextCursor = response.cursor

                // Called before the list callbacks so the view first stops its refresh and resets
                // no-more.
                this@AgentIncomeDetailPresenter.view.onPageLoaded()

                if (loadMore) {
                    // A null list is passed on as empty, which the view treats as the end of the
                    // data.
                    this@AgentIncomeDetailPresenter.view.appendIncomeList(response.list ?: emptyList())
                } else {
                    this@AgentIncomeDetailPresenter.view.showIncomeList(response.list ?: emptyList())
                }
            }
        }

        QidianHttpWrapper.getInstance().getAsyncWithLifecycle<AgentIncomeList>(
            mLifeCycleOwner,
            "https://league-api.example" + "/api/v1/wallpaper/generator/agent/income/list",
            HttpParams().apply {
                put("uid", UserStore.userId)
                put("token", UserStore.token)
                put("appId", "YOUR_APP_ID")
                put(params)
            },
            callback
        )
    }
}
