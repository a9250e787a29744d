/*
 * Fills WithdrawPresenter's mLoginService by looking up LoginService through ARouter, and also
 * looks up a SerializationService for itself; the presenter triggers this from its init block
 * through the router's inject call.
 */
package com.brineno.riddlegenerator.activity.withdraw

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter
import com.brineno.libcommon.router.service.LoginService

/**
 * Injects the @Autowired fields of [WithdrawPresenter]; ARouter finds this class by its name.
 */
class `WithdrawPresenter$$ARouter$$Autowired` : ISyringe {
  var serializationService: SerializationService? = null

  override fun inject(target: Any) {
    serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
    val substitute = target as WithdrawPresenter
    substitute.mLoginService = ARouter.getInstance().navigation(LoginService::class.java)
  }
}
