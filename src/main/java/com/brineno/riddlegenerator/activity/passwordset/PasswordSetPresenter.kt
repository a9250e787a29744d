/*
 * Checks a new password against the configured length range, sends it to the server, and loads the
 * user's current password for the view. setPassword shows a toast and stops for empty or
 * out-of-range input. Otherwise it posts uid, token, appId and the common parameters, and closes
 * the screen on success. loadPassword reads the VIP info and hands its password to the view.
 */
package com.brineno.riddlegenerator.activity.passwordset

import androidx.core.util.Pair
import androidx.fragment.app.FragmentActivity
import com.qiniu.android.utils.StringUtils
import com.brineno.libbullethttp.model.HttpParams
import com.brineno.libcommon.CommonApplication
import com.brineno.libcommon.base.mvp.BasePresenter
import com.brineno.libcommon.http.QidianHttpWrapper
import com.brineno.libcommon.http.ToastErrorJsonCallback
import com.brineno.riddlegenerator.entity.VipInfo
import com.brineno.riddlegenerator.http.ApiImpl
import com.brineno.riddlegenerator.storage.ConfigStore
import com.brineno.riddlegenerator.storage.UserStore

class PasswordSetPresenter(val activity: FragmentActivity, view: Contact.PasswordView) : BasePresenter<Any, Contact.PasswordView>(
    activity, view
), Contact.PasswordPresenter {

    override fun setPassword(password: String) {
        if (password.isEmpty()) {
            StringUtils.showToast(CommonApplication.getContext(), "")
        } else if (password.length < (ConfigStore.config?.wallGeneratorPasswordLenMin ?: 6)
            || password.length > (ConfigStore.config?.wallGeneratorPasswordLenMax ?: 16)
        ) {
            // Lengths outside the inclusive bounds land here: with the fallbacks of 6 and 16, a
            // 3-character password toasts the range 6-16, while a 7-character one goes on to the
            // request.
            StringUtils.showToast(
                CommonApplication.getContext(), StringBuilder("")
                    .append(ConfigStore.config?.wallGeneratorPasswordLenMin ?: 6).append('-')
                    .append((ConfigStore.config?.wallGeneratorPasswordLenMax ?: 16)).append("")
                    .toString()
            )
        } else {
            StringUtils.showLoading(activity, null)
            // The password travels inside the parameters built here; the session fields below are
            // put first and these are merged after them.
            val params = ApiImpl.buildCommonParams(Pair<String, Any>("password", password))
            // Session and app identification sent with every request
            val httpParams = HttpParams()
            httpParams.put("uid", UserStore.userId)
            httpParams.put("token", UserStore.token)
            httpParams.put("appId", "YOUR_APP_ID")
            if (params != null) {
                httpParams.putAll(params)
            }
            QidianHttpWrapper.getInstance()
                .postAsync(
                    mLifeCycleOwner,
                    "https://api.example" + "/api/v1/user/password/bind",
                    httpParams,
                    object : ToastErrorJsonCallback<Void>(true) {
                        override fun onResponse(data: Void) {
                            StringUtils.showToast(CommonApplication.getContext(), "密码设置成功")
                            // Only the success path finishes the activity, so after an error the
                            // screen stays open and the user can try again.
                            activity.finish()
                        }
                    })
        }
    }

    override fun loadPassword() {

        ApiImpl.getVipInfo(mLifeCycleOwner, object : ToastErrorJsonCallback<VipInfo>() {
            override fun onResponse(data: VipInfo) {
                view.showPasswordError(data.password ?: "")
            }
        })
    }
}
