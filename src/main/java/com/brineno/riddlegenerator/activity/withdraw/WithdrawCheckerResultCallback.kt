/*
 * Adapts a JSON request result to a WithdrawCheckerCallback: success goes to its successCallback
 * with null data, and an API error's message goes to its authCallback.
 */
package com.brineno.riddlegenerator.activity.withdraw

import com.brineno.libcommon.http.NoToastErrorJsonCallback
import com.brineno.libcommon.http.QidianApiError

class WithdrawCheckerResultCallback(private val callback: WithdrawCheckerCallback) : NoToastErrorJsonCallback<Void>() {
    override fun handleOk(o: Void?) {
        callback.successCallback.onSuccess(null)
    }

    override fun handleError(exception: QidianApiError) {
        callback.authCallback.onError(exception.message)
    }
}
