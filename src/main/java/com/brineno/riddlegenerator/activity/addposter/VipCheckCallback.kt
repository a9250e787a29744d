/*
 * Handles the VIP status response. A status of 1 runs the supplied Runnable; any other value shows
 * an OpenVipPopup, whose open action routes to the VIP page through OpenVipListener. The presenter
 * supplies the activity the popup is shown in.
 */
package com.brineno.riddlegenerator.activity.addposter

import com.lxj.xpopup.core.BasePopupView
import com.lxj.xpopup.core.PopupInfo
import com.lxj.xpopup.enums.PopupType
import com.brineno.libcommon.http.ToastErrorJsonCallback
import com.brineno.riddlegenerator.entity.VipInfo
import com.brineno.riddlegenerator.popup.OpenVipPopup

class VipCheckCallback(private val callback: Runnable,private val presenter: AddPosterPresenter) : ToastErrorJsonCallback<VipInfo>(true) {

    override fun onResponse(response: VipInfo) {
        if (response.vipStatus == 1) {
            callback.run()
        } else {
            // A default PopupInfo is used, so the dismissal settings stay at their defaults,
            // unlike the progress popup.
            val popupInfo = PopupInfo()
            val openVipPopup: BasePopupView = OpenVipPopup(presenter.activity, OpenVipListener(presenter))
            val popupType = PopupType.Center
            openVipPopup.popupInfo = popupInfo
            openVipPopup.show()
        }
    }

}
