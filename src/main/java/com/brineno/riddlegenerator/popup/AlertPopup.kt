/*
 * Shows an alert image in a centered popup, sized from the alert's width and height. Tapping the
 * image navigates to the alert's entry through DynamicHandler and then dismisses, and the close
 * button only dismisses. getMaxWidth returns the screen width, so the popup may be as wide as the
 * screen.
 */
package com.brineno.riddlegenerator.popup

import android.view.View
import android.widget.LinearLayout

import androidx.fragment.app.FragmentActivity

import com.lxj.xpopup.core.CenterPopupView
import com.brineno.libcommon.dynamic.DynamicHandler
import com.brineno.libcommon.widgets.UiUtil
import com.brineno.libthunderimageloader.ThunderImageLoader
import com.brineno.libthunderimageloader.widget.ThunderImageView
import com.brineno.riddlegenerator.R
import com.brineno.riddlegenerator.entity.Alert

class AlertPopup(
    private val activity: FragmentActivity,
    private val alert: Alert,
) : CenterPopupView(activity) {

    private lateinit var image: ThunderImageView

    override fun getImplLayoutId(): Int {
        return R.layout.popup_alert
    }

    override fun onCreate() {
        image = findViewById(R.id.img)

        // With no entry there is nothing to load or navigate to, so dismiss() is called before the image
        // is sized.
        if (alert.entry == null) {
            dismiss()
            return
        }

        // Width and height both go through scaleDesignWidth, so they scale by the same factor and
        // keep their ratio. Both values are forced non-null here, so an alert with an entry but no
        // size throws.
        val params = image.layoutParams as LinearLayout.LayoutParams
        params.width = UiUtil.scaleDesignWidth(context, alert.width!!.toFloat())
        params.height = UiUtil.scaleDesignWidth(context, alert.height!!.toFloat())
        image.layoutParams = params

        ThunderImageLoader(image).load(alert.entry!!.imgUrl)
        image.setOnClickListener(object : UiUtil.OnUnShiveringClickListener() {
            override fun onUnShiveringClick(v: View) {
                val handler = DynamicHandler.get()
                // Navigation runs with the host activity before dismiss() is called.
                handler.navigate(activity, alert.entry)
                dismiss()
            }
        })
        findViewById<View>(R.id.img_close).setOnClickListener(object : UiUtil.OnUnShiveringClickListener() {
            override fun onUnShiveringClick(v: View) {
                dismiss()
            }
        })
    }

    override fun getMaxWidth(): Int {
        return UiUtil.getScreenWidth(context)
    }
}
