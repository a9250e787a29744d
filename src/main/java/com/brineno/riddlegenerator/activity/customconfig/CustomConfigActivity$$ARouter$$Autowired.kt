/*
 * Fills a CustomConfigActivity's three launch options from its intent extras, using the same keys
 * as its @Autowired fields. Each lookup passes the field's current value as the default, so a
 * missing extra leaves the field as declared.
 */
package com.brineno.riddlegenerator.activity.customconfig

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

class `CustomConfigActivity$$ARouter$$Autowired` : ISyringe {
    @JvmField
    var serializationService: SerializationService? = null

    override fun inject(target: Any) {
        serializationService = ARouter.getInstance().navigation(
            SerializationService::class.java
        )
        // The cast throws ClassCastException for any other target type.
        val substitute = target as CustomConfigActivity
        substitute.showAudio = substitute.intent.getBooleanExtra(
            "/app/showVoice", substitute.showAudio
        )
        substitute.showSrtEnable =
            substitute.intent.getBooleanExtra("/app/showSrtEnable", substitute.showSrtEnable)
        substitute.generateType =
            substitute.intent.getIntExtra("/app/generateType", substitute.generateType)
    }
}
