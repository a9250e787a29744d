/*
 * Keeps the state behind the custom configuration screen: the material lists loaded from the
 * server and the last reported subtitle on or off value. Five listener objects turn handler change
 * events into calls on the view. The activity registers them on configInterface after creating
 * this presenter, and destroy removes the same instances. loadMaterialInfo fetches materials tied
 * to the lifecycle owner and, on success, stores them and tells the view to leave its loading
 * state.
 */
package com.brineno.riddlegenerator.activity.customconfig

import androidx.fragment.app.FragmentActivity
import com.brineno.libbullethttp.model.HttpParams
import com.brineno.libcommon.base.mvp.BasePresenter
import com.brineno.libcommon.http.QidianHttpWrapper
import com.brineno.libcommon.http.ToastErrorJsonCallback
import com.brineno.riddlegenerator.entity.BgmInfoWrapper
import com.brineno.riddlegenerator.entity.FontInfo
import com.brineno.riddlegenerator.entity.OtherMaterialInfo
import com.brineno.riddlegenerator.entity.VoiceInfo
import com.brineno.riddlegenerator.handler.BgmChangeListener
import com.brineno.riddlegenerator.handler.ConfigInterface
import com.brineno.riddlegenerator.handler.FontChangeListener
import com.brineno.riddlegenerator.handler.SrtEnableChangeListener
import com.brineno.riddlegenerator.handler.SrtPositionChangeListener
import com.brineno.riddlegenerator.handler.VoiceChangeListener
import com.brineno.riddlegenerator.storage.UserStore

class CustomConfigPresenter(
    activity: FragmentActivity,
    view: Contact.CustomConfigView,
    val configInterface: ConfigInterface
) : BasePresenter<Any?, Contact.CustomConfigView>(activity, view), Contact.CustomConfigPresenter {
    /**
     * Null until the first successful load. It is assigned only in loadMaterialInfo's response, so
     * a failed request keeps the previous value.
     */
    var materialInfo: OtherMaterialInfo? = null
    /**
     * Starts true and changes only when srtEnableListener fires, never directly from a tap.
     */
    var srtEnabled = true
    val fontListener = object : FontChangeListener {
        override fun onFontInfoChanged(fontInfo: FontInfo) {
            // A font with a null name clears the label to an empty string.
            view.showTitle(fontInfo.name?:"")
        }
    }

    val bgmListener = object : BgmChangeListener {
        override fun onBgmInfoChanged(bgmInfo: BgmInfoWrapper) {
            view.showToast(bgmInfo.name)
        }
    }

    val srtPositionListener = object : SrtPositionChangeListener {
        override fun onSrtPositionChanged(position: Int) {
            // Only positions 1 and 2 have labels. Any other value shows an empty label.
            val tip = when (position) {
                1 -> "视频中间"
                2 -> "视频下方"
                else -> ""
            }
            view.showTip(tip)
        }
    }

    val voiceChangeListener = object : VoiceChangeListener {
        override fun onVoiceInfoChanged(voiceInfo: VoiceInfo) {
            view.showSummary(voiceInfo.name)
        }
    }

    val srtEnableListener = object : SrtEnableChangeListener {
        override fun onSrtEnabledChanged(enabled: Boolean) {
            srtEnabled = enabled
            view.setWatermarkEnabled(enabled)
        }

    }

    /**
     * Removes the listener instances the activity registered, so the shared handler stops calling
     * into this view.
     */
    override fun destroy() {
        configInterface.removeFontChangeListener(fontListener)
        configInterface.removeBgmChangeListener(bgmListener)
        configInterface.removeSrtPositionChangeListener(srtPositionListener)
        configInterface.removeVoiceChangeListener(voiceChangeListener)
        configInterface.removeSrtEnableChangeListener(srtEnableListener)
        super.destroy()
    }

    fun loadMaterialInfo() {
        // Tied to mLifeCycleOwner. It sends the stored user id and token as parameters.
        QidianHttpWrapper.getInstance().getAsyncWithLifecycle(
            mLifeCycleOwner,
            "https://service.example" + "/api/v1/wallpaper/generator/other/material/info",
            HttpParams().apply {
                put("uid", UserStore.userId)
                put("token", UserStore.token)
                put("appId", "YOUR_APP_ID")
            },
            object : ToastErrorJsonCallback<OtherMaterialInfo>() {
                override fun onResponse(info: OtherMaterialInfo) {
                    materialInfo = info
                    view.dismissDialog()
                }
            }
        )
    }

}
