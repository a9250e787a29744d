/*
 * Shows a centered popup that loads one image from the URL given at construction. Tapping the
 * rel_newbie layout closes it.
 */
package com.brineno.riddlegenerator.popup

import android.app.Activity
import android.view.View
import android.widget.RelativeLayout
import com.lxj.xpopup.core.CenterPopupView
import com.brineno.libcommon.CommonApplication
import com.brineno.libcommon.widgets.UiUtil
import com.brineno.libthunderimageloader.ThunderImageLoader
import com.brineno.libthunderimageloader.widget.ThunderImageView
import com.brineno.riddlegenerator.R

class NewbiePopup(activity: Activity, private val imgUrl: String) : CenterPopupView(activity) {
    /**
     * The width comes from the application instance rather than the host activity, and it is the
     * full screen width reported by UiUtil.
     */
    override fun getPopupWidth(): Int {
        return UiUtil.getScreenWidth(CommonApplication.instance)
    }

    override fun onCreate() {
        findViewById<RelativeLayout>(R.id.rel_newbie).setOnClickListener {
            onCloseClick(it)
        }
        val imageView = findViewById<ThunderImageView>(R.id.img)
        ThunderImageLoader(imageView).load(imgUrl)
    }

    private fun onCloseClick(view: View) {
        dismiss()
    }

    override fun getImplLayoutId(): Int {
        return R.layout.popup_newbee
    }
}
