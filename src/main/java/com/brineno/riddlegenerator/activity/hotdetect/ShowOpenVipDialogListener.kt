/*
 * Handles the VIP popup's open action by navigating through the app router to /pages/vip from the
 * presenter's activity.
 */
package com.brineno.riddlegenerator.activity.hotdetect

import com.brineno.libcommon.router.QidianRouter
import com.brineno.riddlegenerator.popup.OpenVipPopup

class ShowOpenVipDialogListener(private val presenter: HotDetectPresenter) : OpenVipPopup.OnVipClick {
    override fun onOpenVip() {
        QidianRouter.getInstance().arouter.build("/pages/vip").navigation(presenter.activity)
    }
}
