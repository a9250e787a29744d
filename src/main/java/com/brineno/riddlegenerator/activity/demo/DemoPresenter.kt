/*
 * Requests the demo list for the signed-in user, sending the user id, token and app id as
 * parameters. The request is tied to the presenter's lifecycle owner, and results reach the view
 * through DemoListCallback, which calls showDemos.
 */
package com.brineno.riddlegenerator.activity.demo

import androidx.fragment.app.FragmentActivity
import com.brineno.libbullethttp.model.HttpParams
import com.brineno.libcommon.base.mvp.BasePresenter
import com.brineno.libcommon.http.QidianHttpWrapper
import com.brineno.riddlegenerator.storage.UserStore

class DemoPresenter(activity: FragmentActivity, view: Contact.DemoView) : BasePresenter<Any, Contact.DemoView>(activity, view),
    Contact.DemoPresenter {

    fun getDemoList() {
        val lifecycleOwner = mLifeCycleOwner
        // The callback keeps this presenter so it can reach the view when the response arrives.
        val callback = DemoListCallback(this)
        val params = HttpParams()
        params.put("uid", UserStore.userId)
        params.put("token", UserStore.token)
        params.put("appId", "YOUR_APP_ID")
        QidianHttpWrapper.getInstance().getAsyncWithLifecycle(
            lifecycleOwner,
            "https://service.example" + "/api/v1/wallpaper/generator/video/example/list",
            params,
            callback
        )
    }
}
