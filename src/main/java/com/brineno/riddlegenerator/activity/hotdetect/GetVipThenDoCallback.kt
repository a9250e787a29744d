/*
 * Runs a given action only when the fetched VIP info reports active status, and otherwise opens an
 * upgrade popup whose open action goes through ShowOpenVipDialogListener.
 */
package com.brineno.riddlegenerator.activity.hotdetect

import com.lxj.xpopup.core.BasePopupView
import com.lxj.xpopup.core.PopupInfo
import com.lxj.xpopup.enums.PopupType
import com.brineno.libcommon.http.ToastErrorJsonCallback
import com.brineno.riddlegenerator.entity.VipInfo
import com.brineno.riddlegenerator.popup.OpenVipPopup

class GetVipThenDoCallback(
    private val runnable: Runnable,
    private val presenter: HotDetectPresenter
) : ToastErrorJsonCallback<VipInfo>(true) {
    override fun onResponse(o: VipInfo) {
        o as VipInfo
        // Only a vipStatus of exactly 1 counts as VIP, so 0, 2 or any other value shows the popup
        // instead.
        if (o.vipStatus == 1) {
            runnable.run()
        } else {
            val popupInfo = PopupInfo()
            val popupView: BasePopupView = OpenVipPopup(
                presenter.activity,
                ShowOpenVipDialogListener(presenter)
            )
            val popupType = PopupType.Center
            popupView.popupInfo = popupInfo
            popupView.show()
        }
    }
}
