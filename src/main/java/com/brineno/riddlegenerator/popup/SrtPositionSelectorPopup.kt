/*
 * Shows a bottom sheet that writes srt position 1 (center) or 2 (bottom) to the ConfigInterface
 * and then closes. The row highlight is not set by the clicks. A listener registered in onCreate,
 * and removed on detach, repaints the two rows whenever the config reports a position.
 */
package com.brineno.riddlegenerator.popup

import android.app.Activity
import android.graphics.Color
import android.view.View
import com.lxj.xpopup.core.BottomPopupView
import com.noober.background.drawable.DrawableCreator
import com.brineno.libcommon.widgets.UiUtil
import com.brineno.riddlegenerator.R
import com.brineno.riddlegenerator.handler.ConfigInterface
import com.brineno.riddlegenerator.handler.SrtPositionChangeListener

class SrtPositionSelectorPopup(context: Activity, private val configInterface: ConfigInterface) : BottomPopupView(context) {

    private lateinit var linearCenter: View
    private lateinit var linearBottom : View

    private fun onCloseClick(view: View) {
        dismiss()
    }

    private fun onCenterClick(view: View) {
        // Only the config is written here. The highlight is repainted only by srtPositionListener.
        configInterface.setSrtPosition(1)
        dismiss()
    }

    private fun onBottomClick(view: View) {
        configInterface.setSrtPosition(2)
        dismiss()
    }

    override fun getImplLayoutId(): Int {
        return R.layout.popup_srt_position
    }

    override fun onDetachedFromWindow() {
        // Passes the same listener instance that onCreate added, so the config is asked to drop
        // exactly what it was given.
        configInterface.removeSrtPositionChangeListener(srtPositionListener)
        super.onDetachedFromWindow()
    }

    override fun onCreate() {
        // close button
        findViewById<View>(2131296594).setOnClickListener {
            onCloseClick(it)
        }

        linearCenter = findViewById<View>(R.id.linear_center)
        linearBottom = findViewById<View>(R.id.linear_bottom)
        
        linearCenter.setOnClickListener {
            onCenterClick(it)
        }
        linearBottom.setOnClickListener {
            onBottomClick(it)
        }

        // Registration happens only after both rows are assigned, because the listener touches
        // these lateinit views and would throw if it were called earlier.
        configInterface.addSrtPositionChangeListener(srtPositionListener)
    }

    /**
     * This is initialized during construction, so it exists before onCreate registers it. A value
     * of 1 highlights the center row, and any other value, not only 2, highlights the bottom row.
     */
    private val srtPositionListener = object : SrtPositionChangeListener {
        override fun onSrtPositionChanged(newPosition: Int) {
            if (newPosition == 1) {
                // 对齐中
                applySelectedBackground(linearCenter) ;
                applyNormalBackground(linearBottom)
            } else {
                // 对齐下
                applySelectedBackground(linearBottom);
                applyNormalBackground(linearCenter)
            }
        }
    }

    /**
     * The selected style has the same fill and 8-unit corner radius as the normal style, plus a
     * 1-unit accent stroke. Both sizes are scaled to the design width.
     */
    fun applySelectedBackground(view : View) {
        view.background = DrawableCreator.Builder().setSolidColor(Color.parseColor("#F1F1F8"))
            .setCornersRadius(UiUtil.scaleDesignWidth(context, 8.0f))
            .setStrokeColor(Color.parseColor("#FF002D"))
            .setStrokeWidth(UiUtil.scaleDesignWidth(context, 1.0f))
            .build()
    }

    fun applyNormalBackground(view: View) {
        view.background = DrawableCreator.Builder().setSolidColor(Color.parseColor("#F1F1F8"))
            .setCornersRadius(UiUtil.scaleDesignWidth(context, 8.0f))
            .build()
    }
}
