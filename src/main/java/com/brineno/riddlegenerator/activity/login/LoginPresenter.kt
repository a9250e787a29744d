/*
 * Logs a user in by password or by SMS code, then loads the post-login settings before telling the
 * view that login is finished. Both login methods post the phone and secret together with uid,
 * token and appId, save the returned user in UserStore, and call loadInitialData. That method zips
 * three requests (config, agent info and alert info), each of which feeds an RxJava emitter from
 * its callback. saveLoginConfig writes the three results to the stores only if all of them
 * succeed, and the view's onLoginComplete fires either way. sendVerifyCode asks the SMS SDK for a
 * code and, on success, starts a 60-second countdown that keeps login disabled.
 */
package com.brineno.riddlegenerator.activity.login

import androidx.core.util.Pair
import androidx.fragment.app.FragmentActivity
import cn.smssdk.SMSSDK
import com.qiniu.android.utils.StringUtils
import com.brineno.funcsms.QidianSmsApiHandler
import com.brineno.funcsms.SmsCallback
import com.brineno.funcwebview.WebViewFacade
import com.brineno.libbullethttp.model.HttpParams
import com.brineno.libcommon.CommonApplication
import com.brineno.libcommon.base.mvp.BasePresenter
import com.brineno.libcommon.http.NoToastErrorJsonCallback
import com.brineno.libcommon.http.QidianApiError
import com.brineno.libcommon.http.QidianHttpWrapper
import com.brineno.libcommon.http.ToastErrorJsonCallback
import com.brineno.libcommon.widgets.timer.SecondsCountdownTimer
import com.brineno.riddlegenerator.entity.AgentInfo
import com.brineno.riddlegenerator.entity.Alert
import com.brineno.riddlegenerator.entity.AlertInfo
import com.brineno.riddlegenerator.entity.Config
import com.brineno.riddlegenerator.entity.UserResp
import com.brineno.riddlegenerator.http.ApiImpl
import com.brineno.riddlegenerator.storage.AlertStore
import com.brineno.riddlegenerator.storage.ConfigStore
import com.brineno.riddlegenerator.storage.UserStore
import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable

class LoginPresenter(val activity: FragmentActivity, view: LoginContact.LoginView) :
    BasePresenter<Any, LoginContact.LoginView>(activity, view), LoginContact.LoginPresenter {

    // 配置、代理信息和弹窗信息都返回（或任一失败）后结束登录流程
    fun loadInitialData() {
        // Observable.create defers each request until zip subscribes, so all three start only when
        // subscribe runs below.
        val config = Observable.create<Config> { fetchConfig(this@LoginPresenter, it) }
        val agent = Observable.create<AgentInfo> { fetchAgentInfo(this@LoginPresenter, it) }
        val alert = Observable.create<AlertInfo> { fetchAlertInfo(this@LoginPresenter, it) }
        // zip waits for one item from each source and passes them to saveLoginConfig; the first
        // error from any source skips saving and goes straight to onError. saveLoginConfig runs on
        // whichever callback thread delivers the last item, because observeOn only moves the
        // downstream calls to the main thread.
        Observable.zip(config, agent, alert, ::saveLoginConfig)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<Boolean> {
                // The Boolean is always true and is ignored; reaching here means all three values
                // were stored.
                override fun onNext(t: Boolean) {
                    view.onLoginComplete()
                }

                // A failure still ends the flow: the user already saved by the login call is kept,
                // and the config, agent and alert stores are left unchanged.
                override fun onError(e: Throwable) {
                    view.onLoginComplete()
                }

                override fun onSubscribe(d: Disposable) {
                }

                // None of the three emitters calls onComplete, so this is never reached.
                override fun onComplete() {
                }
            }
            )
    }

    override fun loginWithPassword(phone: String, password: String) {
        StringUtils.showLoading(activity, null)
        val params = ApiImpl.buildCommonParams(
            Pair("mobile", phone),
            Pair("password", password)
        )
        // 公共参数：用户身份和应用标识
        val httpParams = HttpParams()
        // uid and token are read from UserStore before the new user is saved, so they carry
        // whatever the store held at call time.
        httpParams.put("uid", UserStore.userId)
        httpParams.put("token", UserStore.token)
        httpParams.put("appId", "YOUR_APP_ID")
        // If buildCommonParams returns null, the request carries only uid, token and appId,
        // without mobile or password.
        if (params != null) {
            httpParams.put(params)
        }
        QidianHttpWrapper.getInstance().postAsync(mLifeCycleOwner,
            "https://api.example" + "/api/v1/user/login/password", httpParams,
            object : ToastErrorJsonCallback<UserResp>(true) {
                public override fun onResponse(data: UserResp) {
                    // A response with no user counts as a failed login: nothing is saved,
                    // loadInitialData is not called and onLoginComplete never fires.
                    if (data.user != null) {
                        // The user is stored before loadInitialData starts the three follow-up
                        // requests.
                        UserStore.saveUser(data.user!!)
                        loadInitialData()
                    } else {
                        StringUtils.showToast(CommonApplication.instance, "登录失败，请重试")
                    }
                }
            })
    }

    /**
     * Unlike loginWithPassword, this shows no loading dialog and binds the request to activity
     * rather than mLifeCycleOwner.
     */
    override fun loginWithVerifyCode(phone: String, verifyCode: String) {
        val params = ApiImpl.buildCommonParams(
            Pair("mobile", phone),
            Pair("verifyCode", verifyCode)
        )
        // 公共参数：用户身份和应用标识
        val httpParams = HttpParams()
        httpParams.put("uid", UserStore.userId)
        httpParams.put("token", UserStore.token)
        httpParams.put("appId", "YOUR_APP_ID")
        if (params != null) {
            httpParams.put(params)
        }
        QidianHttpWrapper.getInstance().postAsync(
            activity,
            "https://api.example" + "/api/v1/user/mobile/login/register", httpParams, object : ToastErrorJsonCallback<UserResp>() {
                public override fun onResponse(data: UserResp) {
                    if (data.user != null) {
                        UserStore.saveUser(data.user!!)
                        loadInitialData()
                    } else {
                        StringUtils.showToast(CommonApplication.instance, "登录失败，请重试")
                    }
                }
            })
    }

    override fun sendVerifyCode(phone: String) {
        StringUtils.showLoading(activity, null)
        // Clearing every registered handler first stops handlers left by earlier calls from also
        // receiving this result, which would repeat the toast and start extra countdowns.
        SMSSDK.unregisterAllEventHandler()
        SMSSDK.registerEventHandler(QidianSmsApiHandler(object : SmsCallback {
            public override fun onSuccess() {
                StringUtils.hideLoading()
                StringUtils.showToast(CommonApplication.instance, "获取验证码成功")
                // Only a successful send starts the countdown; a failure just shows the SDK's
                // message.
                startCountdown()
            }

            public override fun onFailure(message: String) {
                StringUtils.hideLoading()
                StringUtils.showToast(CommonApplication.instance, message)
            }
        }))
        SMSSDK.getVerificationCode("", "86", phone)
    }

    fun startCountdown() {
        // 60000 ms in total with 1000 ms ticks, and each tick shows the remaining whole seconds.
        // For example, 59000 ms shows 59, and 58400 ms shows 58 because Long division truncates.
        object : SecondsCountdownTimer(60000L, 1000L) {
            override fun onTick(millisUntilFinished: Long) {
                // Login stays disabled for the whole countdown and is re-enabled only in onFinish.
                view.setLoginEnabled(false)
                view.showLoginError("${(millisUntilFinished / 1000).toInt()}s后重试")
            }

            override fun onFinish() {
                view.setLoginEnabled(true)
                // The error text slot doubles as the label, and it is reset here to its initial
                // prompt.
                view.showLoginError("获取验证码")
            }
        }.start()
    }

    companion object {
        /**
         * Runs once per successful zip. It stores the config, points WebViewFacade's whitelist and
         * blacklist at the config's scheme lists, saves the agent info and replaces the stored
         * alerts.
         */
        private fun saveLoginConfig(config: Config, agent: AgentInfo, alert: AlertInfo): Boolean {
            ConfigStore.config = config
            val facade = WebViewFacade.getInstance()
            // With no webviewConfig, both lists become null rather than keeping their earlier
            // values.
            facade.whitelist = config.webviewConfig?.urlSchemeIgnoreList
            facade.blacklist = config.webviewConfig?.urlSchemeRedirectList
            UserStore.saveAgentInfo(agent)
            // The cast is nullable, so a null list stores null alerts.
            AlertStore.alerts = alert.list as MutableList<Alert>?
            return true
        }

        /**
         * Each request calls emitter.onNext or emitter.tryOnError exactly once. The presenter is
         * passed in because these helpers live in the companion object.
         */
        private fun fetchConfig(presenter: LoginPresenter, emitter: ObservableEmitter<Config>) {
            // handleError uses tryOnError because zip disposes the other emitters once any source
            // fails. A later error is then dropped rather than reported to RxJavaPlugins as
            // undeliverable.
            ApiImpl.getConfig(presenter.activity, object : NoToastErrorJsonCallback<Config>() {
                override fun handleOk(data: Config) {
                    emitter.onNext(data)
                }

                override fun handleError(apiError: QidianApiError) {
                    emitter.tryOnError(apiError)
                }
            })
        }

        private fun fetchAgentInfo(presenter: LoginPresenter, emitter: ObservableEmitter<AgentInfo>) {
            ApiImpl.getAgentInfo(presenter.activity, object : NoToastErrorJsonCallback<AgentInfo>() {
                override fun handleOk(data: AgentInfo) {
                    emitter.onNext(data)
                }

                override fun handleError(apiError: QidianApiError) {
                    emitter.tryOnError(apiError)
                }
            })
        }

        private fun fetchAlertInfo(presenter: LoginPresenter, emitter: ObservableEmitter<AlertInfo>) {
            ApiImpl.getAlertStatus(presenter.activity, object : NoToastErrorJsonCallback<AlertInfo>() {
                override fun handleOk(data: AlertInfo) {
                    emitter.onNext(data)
                }

                override fun handleError(apiError: QidianApiError) {
                    emitter.tryOnError(apiError)
                }
            })
        }
    }
}
