/*
 * Shows a centered popup with a coupon image loaded from the given url, and dismisses it when
 * either the close button or the image itself is tapped.
 */
package com.brineno.riddlegenerator.popup

import android.view.View
import androidx.fragment.app.FragmentActivity
import com.lxj.xpopup.core.CenterPopupView
import com.brineno.libthunderimageloader.ThunderImageLoader
import com.brineno.libthunderimageloader.widget.ThunderImageView
import com.brineno.riddlegenerator.R

class VipCouponPopup(val context: FragmentActivity, val url: String) : CenterPopupView(context) {
    override fun getImplLayoutId(): Int {
        return R.layout.popup_vip_coupon
    }

    override fun onCreate() {
        val imgCover = findViewById<ThunderImageView>(R.id.img_coupon)
        val imageLoader = ThunderImageLoader(imgCover)
        imageLoader.load(url)
        findViewById<View>(R.id.img_close).setOnClickListener(::onCloseClick)
        // Tapping the coupon currently does the same as closing: it only dismisses the popup.
        imgCover.setOnClickListener(::onCouponClick)
    }

    private fun onCouponClick(view: View) {
        this.dismiss()
    }

    private fun onCloseClick(view: View) {
        this.dismiss()
    }
}
