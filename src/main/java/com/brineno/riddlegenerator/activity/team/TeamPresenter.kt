/*
 * Binds a WeChat ID to the current user. It shows a loading indicator, builds common parameters
 * that include the ID, posts them along with uid, token and appId, and shows a success toast when
 * the call succeeds. TeamActivity calls it from its popup confirmation.
 */
package com.brineno.riddlegenerator.activity.team

import androidx.core.util.Pair
import androidx.fragment.app.FragmentActivity
import com.qiniu.android.utils.StringUtils
import com.brineno.libbullethttp.model.HttpParams
import com.brineno.libcommon.CommonApplication
import com.brineno.libcommon.base.mvp.BasePresenter
import com.brineno.libcommon.http.QidianHttpWrapper
import com.brineno.libcommon.http.ToastErrorJsonCallback
import com.brineno.riddlegenerator.http.ApiImpl
import com.brineno.riddlegenerator.storage.UserStore

class TeamPresenter(val activity: FragmentActivity, view: Contact.TeamView) : BasePresenter<Any, Contact.TeamView>(activity, view),Contact.TeamPresenter {

    fun bindWechat(wechat: String) {
        StringUtils.showLoading(activity, null)
        // buildCommonParams may return null, as the safe call below allows. In that case the
        // request carries only uid, token and appId, without the wechat field.
        val httpParams = ApiImpl.buildCommonParams(Pair("wechat", wechat))
        QidianHttpWrapper.getInstance().postAsync(activity, "https://api.example" + "/api/v1/user/wechat/bind",
            HttpParams().apply {
                put("uid", UserStore.userId)
                put("token", UserStore.token)
                put("appId", "YOUR_WECHAT_APP_ID")
                // The common parameters, including the wechat pair, are added after the three
                // fixed fields.
                httpParams?.let { put(it) }
            },
            object :
                ToastErrorJsonCallback<Void>(true) {
                // The toast uses the application instance instead of the activity, so showing it
                // does not rely on the team screen still being open.
                override fun onResponse(data: Void) {
                    StringUtils.showToast(CommonApplication.instance, "微信号绑定成功")
                }
            })
    }
}
