package com.brineno.riddlegenerator.activity.withdraw

import androidx.fragment.app.FragmentActivity
import com.brineno.libalipay.AuthCallback
import com.brineno.libcommon.widgets.SimpleCallback
import com.brineno.libcommon.widgets.SimpleErrorCallback

/**
 * What AlipayApi reports an authorization to: the backend's acceptance of the auth code goes to
 * successCallback, any failure message to authCallback.
 */
class WithdrawCheckerCallback(val activity: FragmentActivity, val successCallback: SimpleCallback,
                              val authCallback: SimpleErrorCallback) : AuthCallback
