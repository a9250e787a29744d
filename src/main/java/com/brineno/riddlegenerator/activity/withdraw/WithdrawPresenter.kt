/*
 * Holds the state and network steps of a withdrawal. The fetched config, the chosen type and the
 * amount are written by the activity and the reply callbacks and read by confirmWithdraw.
 * confirmWithdraw checks the minimum, copies this state into a WithdrawChecker, runs its checks in
 * order, and then stops with a toast, starts Alipay authorization or calls requestWithdraw. A
 * successful withdrawal refetches agent info, posts an AGENT_UPDATE event and opens the result
 * page. Alipay authorization on either path ends in a user refetch that redraws the account row
 * through the view.
 */
package com.brineno.riddlegenerator.activity.withdraw

import android.text.TextUtils

import androidx.core.util.Pair
import androidx.fragment.app.FragmentActivity

import com.alibaba.android.arouter.facade.annotation.Autowired
import com.jeremyliao.liveeventbus.LiveEventBus
import com.qiniu.android.utils.StringUtils
import com.brineno.libbullethttp.model.HttpParams
import com.brineno.libcommon.CommonApplication
import com.brineno.libcommon.base.mvp.BasePresenter
import com.brineno.libcommon.entity.WithdrawConfig
import com.brineno.libcommon.http.QidianHttpWrapper
import com.brineno.libcommon.http.ToastErrorJsonCallback
import com.brineno.libcommon.router.QidianRouter
import com.brineno.libcommon.router.service.LoginService
import com.brineno.libcommon.widgets.SimpleCallback
import com.brineno.libcommon.widgets.SimpleErrorCallback
import com.brineno.riddlegenerator.entity.AgentInfo
import com.brineno.riddlegenerator.entity.WithdrawResp
import com.brineno.riddlegenerator.http.ApiImpl
import com.brineno.riddlegenerator.storage.ConfigStore
import com.brineno.riddlegenerator.storage.UserStore

open class WithdrawPresenter(activity: FragmentActivity, view: Contact.View) :
        BasePresenter<Any, Contact.View>(activity, view), Contact.Presenter {

    /**
     * Set by the router injection in init, not by the constructor.
     */
    @JvmField
    @Autowired
    var mLoginService: LoginService? = null

    @JvmField
    val activity: FragmentActivity
    @JvmField
    var config: WithdrawConfig? = null
    /**
     * Set by isWithdrawTypeEnabled when it finds a value enabled; confirmWithdraw accepts only 1
     * and 2, so the default 0 fails its type check.
     */
    @JvmField
    var withdrawType: Int = 0
    /**
     * Set by the activity from the input just before confirmWithdraw.
     */
    @JvmField
    var amount: Double = 0.toDouble()


    init {
        // Injection goes through WithdrawPresenter$$ARouter$$Autowired and fills mLoginService.
        QidianRouter.getInstance().arouter.inject(this)
        this.activity = activity
    }

    fun requestWithdraw(amount: Double, type: Int) {
        try {
            // Amount and type are added as two pairs to ApiImpl's common params; a null result is
            // skipped below.
            val params = ApiImpl.instance.buildCommonParams(
                    Pair<String, Any?>("amount", amount),
                    Pair<String, Any?>("withdrawType", type))
            val callback = object : ToastErrorJsonCallback<WithdrawResp>() {
                // On success, agent info is refetched so the view redraws the balance, listeners
                // of the AGENT_UPDATE event are notified, and the result page opens with the
                // response passed as an object.
                override fun onResponse(resp: WithdrawResp) {
                    ApiImpl.instance.getAgentInfo(
                            mLifeCycleOwner,
                            WithdrawAgentInfoCallback(this@WithdrawPresenter))
                    LiveEventBus.get<Any>("AGENT_UPDATE").post(null)
                    QidianRouter.getInstance().arouter
                            .build("/pages/withdrawResult")
                            .withObject("/app/withdrawResp", resp)
                            .navigation(this@WithdrawPresenter.activity)
                }
            }
            val wrapper = QidianHttpWrapper.getInstance()
            val url = "https://api.example" + "/api/v1/partner/withdraw"
            val requestParams = HttpParams()
            requestParams.put("uid", UserStore.userId)
            requestParams.put("token", UserStore.token)
            requestParams.put("appId", "YOUR_APP_ID")
            if (params != null) {
                requestParams.putAll(params)
            }
            wrapper.postAsync(activity, url, requestParams, callback)
        } catch (e: Exception) {
            // Only exceptions thrown while building or sending the request are caught here; the
            // reply arrives later in the callback.
            StringUtils.showToast(CommonApplication.instance, "提现失败，请重试")
        }

    }

    fun confirmWithdraw() {
        // With no config there is no minimum to compare against, so a submit made while the config
        // request is pending does nothing.
        if (config == null) return
        // Example: with a minimum of 10, an amount of 9.5 stops here with a toast showing the
        // minimum, while 10 passes because only a strictly smaller amount is rejected.
        if (amount < config!!.withdrawAmountMin) {
            val tip = String.format("提现金额必须大于%s元", StringUtils.formatDecimal(config!!.withdrawAmountMin, 2, true))
            StringUtils.showToast(CommonApplication.instance, tip)
            return
        }
        val activity = this.activity
        val amount = this.amount
        // allowZeroAmount and requireMobile are fixed to false, so the amount check below rejects
        // zero and the mobile check is skipped.
        val allowZeroAmount = false
        val withdrawType = this.withdrawType
        val requireMobile = false
        val listener = WithdrawConfirmListener(this)

        val checker = WithdrawChecker()
        checker.activity = activity
        checker.amount = amount
        checker.allowZeroAmount = allowZeroAmount
        checker.withdrawType = withdrawType
        checker.requireMobile = requireMobile
        checker.listener = listener

        if (checker.listener == null) {
            throw IllegalArgumentException("You should pass CheckerListener first.")
        }
        if (checker.activity == null) {
            throw IllegalArgumentException("You should pass Activity first.")
        }

        // With allowZeroAmount false, both 0 and negatives fail here.
        if (if (checker.allowZeroAmount) checker.amount < 0 else checker.amount <= 0) {
            StringUtils.showToast(CommonApplication.instance, "请选择正确的金额")
            return
        }
        // Only types 1 and 2 pass; 0, the value before any type is picked, stops here.
        if (checker.withdrawType != 1 && checker.withdrawType != 2) {
            StringUtils.showToast(CommonApplication.instance, "请选择正确的提现方式")
            return
        }

        // A missing stored user stops the request before any account check.
        val user = UserStore.user
        if (user == null) {
            StringUtils.showToast(CommonApplication.instance, "未登录")
            return
        }
        if (checker.requireMobile && TextUtils.isEmpty(user.mobile)) {
            StringUtils.showToast(CommonApplication.instance, "请先绑定手机号")
            return
        }

        // Type 1 needs a bound Alipay account. Without one, the user gets a prompt, authorization
        // starts and this call returns without withdrawing, so the user must submit again after
        // the refetch.
        if (checker.withdrawType == 1 && user.newAlipay == null) {
            StringUtils.showToast(CommonApplication.instance, "请先绑定支付宝")
            val alipayAuthUrl = ConfigStore.config?.alipayAuthUrl ?: ""
            WithdrawChecker.startAlipayAuth(checker.activity!!, "riddle",
                    alipayAuthUrl,
                    SimpleCallback { checker.onAlipayAuthorized(it) },
                    SimpleErrorCallback { message ->
                        if (!TextUtils.isEmpty(message)) {
                            StringUtils.showToast(CommonApplication.instance, message)
                        }
                    })
            return
        }

        // Type 2 passes every check above but is not sent from here; it only shows a toast.
        if (checker.withdrawType == 2) {
            StringUtils.showToast(CommonApplication.instance,
                    "敬请期待"
            )
            return
        }

        // check完毕,开始发起
        (checker.listener as WithdrawConfirmListener).presenter.requestWithdraw(checker.amount, checker.withdrawType)
    }

    /**
     * Returns avatar and nickname only for type 1 with a bound Alipay account; no user, type 2 or
     * any other type gives a pair of nulls, e.g. getAccountInfo(2) returns (null, null).
     */
    fun getAccountInfo(typeValue: Int): Pair<String?, String?> {
        val user = UserStore.user
                ?: return androidx.core.util.Pair<String?, String?>(null, null)

        if (typeValue == 1 && user.newAlipay != null) {
            return androidx.core.util.Pair(
                    user.newAlipay.avatar, user.newAlipay.nickname)
        } else if (typeValue == 2) {
            return androidx.core.util.Pair<String?, String?>(null, null)
        }
        return androidx.core.util.Pair<String?, String?>(null, null)
    }

    /**
     * Does the same user refetch as WithdrawChecker.onAlipayAuthorized, but the reply goes to
     * WithdrawUserInfoCallback, which reads withdrawType from this presenter.
     */
    fun onAlipayAuthorized(auth: String?) {
        ApiImpl.instance.getUserInfo(activity, WithdrawUserInfoCallback(this))
    }

    /**
     * A true result also stores typeValue in withdrawType, so calling this only to test a type
     * still changes the selection. A null config or a null or empty list returns false and leaves
     * withdrawType as it was.
     */
    fun isWithdrawTypeEnabled(typeValue: Int): Boolean {
        if (config == null ||
                config!!.withdrawTypeList.isNullOrEmpty()) return false
        // A matching but disabled entry is skipped and the loop continues, so a later enabled
        // entry with the same type still counts.
        for (type in config!!.withdrawTypeList) {
            if (type.type == typeValue && type.enable) {
                withdrawType = typeValue
                return true
            }
        }
        return false
    }

    fun loadAgentInfo() {
        // Handles the reply like WithdrawAgentInfoCallback, inline: it saves to UserStore and then
        // redraws the balance.
        ApiImpl.instance.getAgentInfo(activity, object : ToastErrorJsonCallback<AgentInfo>() {
            override fun onResponse(resp: AgentInfo) {
                UserStore.saveAgentInfo(resp)
                view.showAgentInfo(resp)
            }
        })
    }

    /**
     * Carries the presenter so callbacks that hold only the checker can reach it; the interface it
     * implements declares no methods.
     */
    class WithdrawConfirmListener(val presenter: WithdrawPresenter) : WithdrawChecker.CheckerListener
}
