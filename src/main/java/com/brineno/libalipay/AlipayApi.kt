/*
 * Runs the Alipay authorization flow: startAlipayAuth calls the SDK's AuthTask, reads the status
 * and auth code from its result, and posts the next step onto the given handler. On success,
 * requestAlipayAuth sends the code with the user's uid and token to the auth endpoint. Any other
 * outcome goes to notifyAuthResult, which reports the SDK memo as an error. Both follow-up methods
 * need the callback to be a WithdrawCheckerCallback.
 */
package com.brineno.libalipay

import android.app.Activity
import android.net.Uri
import android.os.Handler
import androidx.core.util.Pair
import androidx.fragment.app.FragmentActivity
import com.alipay.sdk.app.AuthTask
import com.qiniu.android.utils.StringUtils
import com.brineno.libbullethttp.model.HttpParams
import com.brineno.libcommon.http.QidianHttpWrapper
import com.brineno.riddlegenerator.activity.withdraw.WithdrawCheckerCallback
import com.brineno.riddlegenerator.activity.withdraw.WithdrawCheckerResultCallback
import com.brineno.riddlegenerator.http.ApiImpl
import com.brineno.riddlegenerator.storage.UserStore

object AlipayApi {
    /**
     * [callback] can only be [WithdrawCheckerCallback]
     */
    fun requestAlipayAuth(callback: AuthCallback, code: String?) {
        val authCode = code ?: ""
        // The cast sits outside the try, so any other AuthCallback type throws ClassCastException
        // instead of reaching onError; a null code is sent as an empty string.
        callback as WithdrawCheckerCallback
        try {
            val params = ApiImpl.buildCommonParams(Pair<String, Any>("code", authCode))
            val activity: FragmentActivity = callback.activity
            val errCallback = WithdrawCheckerResultCallback(callback)
            val wrapper = QidianHttpWrapper.getInstance()
            val url = "https://api.example/api/v1/alipay/auth"
            val requestParams = HttpParams()
            requestParams.put("uid", UserStore.userId)
            requestParams.put("token", UserStore.token)
            requestParams.put("appId", "YOUR_APP_ID")
            requestParams.put(params)
            wrapper.postAsync(activity, url, requestParams, errCallback)
        } catch (e: Exception) {
            // Only failures while building or posting the request land here; the server's reply
            // goes to WithdrawCheckerResultCallback.
            callback.authCallback.onError(e.localizedMessage)
        }
    }

    fun notifyAuthResult(callback: AuthCallback, result: Map<String, String>) {
        callback as WithdrawCheckerCallback
        val errMessage = result[RESULT_MEMO]
        // The memo is null when the SDK result has no such key.
        callback.authCallback.onError(errMessage)
    }

    fun startAlipayAuth(
        activity: Activity,
        authUrl: String,
        handler: Handler,
        callback: AuthCallback
    ) {
        val authTask = AuthTask(activity)
        // The result map is read right away, and the follow-up calls run through handler.post on
        // the handler's thread.
        val result = authTask.authV2(authUrl, true)
        val resultStatus = result[RESULT_STATUS]
        val authResult = result[RESULT] ?: ""
        // the result is a query string, parsed through a Uri
        val uri = Uri.parse(if (!authResult.startsWith("?")) "?$authResult" else authResult)
        val resultCode = uri.getQueryParameter("result_code")
        val code = uri.getQueryParameter("auth_code")
        // Both checks must pass: status 9000 with any result_code other than 200 still goes to
        // notifyAuthResult.
        if (resultStatus == "9000" && resultCode == "200") {
            handler.post {
                requestAlipayAuth(callback, code)
            }
            return
        }
        handler.post {
            notifyAuthResult(callback, result)
        }
    }

    private val RESULT: String = "result"

    private val RESULT_STATUS: String = "resultStatus"

    private val RESULT_MEMO: String = "memo"
}
