package com.brineno.riddlegenerator.activity.withdraw

import com.brineno.libcommon.http.NoToastErrorJsonCallback
import com.brineno.libcommon.http.QidianApiError
import com.brineno.libcommon.widgets.SimpleCallback
import com.brineno.libcommon.widgets.SimpleErrorCallback

/**
 * Adapts a body-less JSON call to the simple callbacks. Success always passes null, and errors
 * forward only the message.
 */
class WithdrawCheckerCallback(private val successCallback: SimpleCallback,
                              private val errorCallback: SimpleErrorCallback) : NoToastErrorJsonCallback<Void>() {
    override fun handleOk(o: Void?) {
        successCallback.onSuccess(null)
    }

    override fun handleError(exception: QidianApiError) {
        errorCallback.onError(exception.message)
    }
}
