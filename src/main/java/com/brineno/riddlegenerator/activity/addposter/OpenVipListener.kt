/*
 * Opens the VIP page through the router when the open-VIP action in OpenVipPopup is tapped,
 * navigating from the presenter's activity.
 */
package com.brineno.riddlegenerator.activity.addposter

import com.brineno.libcommon.router.QidianRouter
import com.brineno.riddlegenerator.popup.OpenVipPopup

class OpenVipListener(val presenter: AddPosterPresenter): OpenVipPopup.OnVipClick {
    override fun onOpenVip() {
        QidianRouter.getInstance().arouter.build("/pages/vip")
            .navigation(presenter.activity);
    }
}
