package com.brineno.riddlegenerator.handler

import androidx.fragment.app.FragmentActivity
import com.lxj.xpopup.core.PopupInfo
import com.lxj.xpopup.interfaces.XPopupCallback
import com.qiniu.android.utils.StringUtils
import com.brineno.riddlegenerator.entity.ClientUpdateInfo
import com.brineno.riddlegenerator.popup.VersionUpdatePopup

/**
 * Offers the update described by the server's ClientUpdateInfo.
 */
class ApkVersionHandler {

    interface CheckerListener {
        fun onUpdate()
        fun onCancel()
        fun onQuit()
        fun onReject()
        fun onError()
        fun onFinish()
        fun onFing()
    }

    /**
     * With an update available the update popup opens and the listener hears onFing, and onCancel
     * once the person closes it. Without one
     * the listener hears onCancel, and showLatest also tells the user the app is up to date.
     */
    fun checkUpdate(activity: FragmentActivity, info: ClientUpdateInfo, showLatest: Boolean, listener: CheckerListener?) {
        if (!info.available) {
            if (showLatest) {
                StringUtils.showToast(activity, "已是最新版本")
            }
            listener?.onCancel()
            return
        }
        val popup = VersionUpdatePopup(activity, info)
        popup.popupInfo = PopupInfo()
        popup.popupInfo.xPopupCallback = XPopupCallback { listener?.onCancel() }
        popup.show()
        listener?.onFing()
    }

    companion object {
        private val instance = ApkVersionHandler()

        @JvmStatic
        fun getInstance() = instance
    }
}
