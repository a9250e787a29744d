/*
 * Holds the inputs of one withdrawal check, which WithdrawPresenter.confirmWithdraw fills and
 * validates, and starts Alipay authorization off the main thread. After authorization,
 * onAlipayAuthorized refetches the user, and WithdrawCheckerUserCallback redraws the account row
 * through the listener.
 */
package com.brineno.riddlegenerator.activity.withdraw

import android.os.Handler
import android.os.Looper

import androidx.fragment.app.FragmentActivity

import com.brineno.libalipay.AlipayApi
import com.brineno.libalipay.AuthCallback
import com.brineno.libcommon.router.QidianRouter
import com.brineno.libcommon.widgets.SimpleCallback
import com.brineno.libcommon.widgets.SimpleErrorCallback
import com.brineno.riddlegenerator.http.ApiImpl

/**
 * <p>
 * 提现前校验所需的参数。
 */

open class WithdrawChecker {
    @JvmField
    var amount = 0.0

    @JvmField
    var allowZeroAmount = false

    @JvmField
    var withdrawType = 0

    @JvmField
    var requireMobile = false

    @JvmField
    var listener: CheckerListener? = null

    @JvmField
    var activity: FragmentActivity? = null

    interface CheckerListener

    init {
        // Router injection runs at construction, before the caller sets any of the fields above.
        QidianRouter.getInstance().arouter.inject(this)
    }

    fun onAlipayAuthorized(authCode: String?) {
        // Uses the activity set by the caller; the reply goes to WithdrawCheckerUserCallback,
        // which reads listener and withdrawType from this checker.
        ApiImpl.instance.getUserInfo(activity, WithdrawCheckerUserCallback(this))
    }


    companion object {
        @JvmStatic
        fun startAlipayAuth(act: FragmentActivity, scheme: String, authUrl: String,
                            callback: SimpleCallback,
                            errorCallback: SimpleErrorCallback) {

            // Packs the activity and both callbacks into one AuthCallback for AlipayApi.
            val alipayCallback = WithdrawCheckerCallback(act, callback, errorCallback)

            // Alipay auth runs on a background thread; the handler is bound to the main looper
            val handler = Handler(Looper.getMainLooper())
            val thread = Thread(
                    Runnable {
                        AlipayApi.startAlipayAuth(act, authUrl, handler, alipayCallback)
                    })


            // Returns at once, and the result arrives later through alipayCallback; each call
            // starts its own thread.
            thread.start()
        }
    }
}
