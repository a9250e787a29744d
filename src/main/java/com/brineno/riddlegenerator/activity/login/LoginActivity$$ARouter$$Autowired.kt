/*
 * Fills LoginActivity's showToolbarBack from the launching intent's boolean extra
 * "/app/showToolback", keeping the field's current value when the extra is absent. It also looks
 * up a SerializationService.
 */
package com.brineno.riddlegenerator.activity.login

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

class `LoginActivity$$ARouter$$Autowired` : ISyringe {
    var serializationService: SerializationService? = null
    override fun inject(target: Any) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        val substitute = target as LoginActivity
        substitute.showToolbarBack = substitute.intent.getBooleanExtra("/app/showToolback", substitute.showToolbarBack)
    }
}
