/*
 * Shows plain text as a pager-indicator tab title and marks the current tab. setText fills the
 * label. The indicator's onSelected and onDeselected callbacks switch between a white rounded pill
 * with red text and a transparent pill with faded black text. onEnter and onLeave leave the view
 * unchanged, so the switch happens without a transition.
 */
package com.brineno.riddlegenerator.view

import android.content.Context
import android.graphics.Color
import android.widget.FrameLayout
import android.widget.TextView
import com.noober.background.drawable.DrawableCreator
import com.brineno.libcommon.widgets.UiUtil
import com.brineno.riddlegenerator.R
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView

class TeamTypeView(
    context: Context
) : FrameLayout(context), IPagerTitleView {

    private lateinit var textView: TextView

    init {
        FrameLayout.inflate(context, R.layout.view_team, this)
        textView = findViewById(R.id.txt)
    }


    /**
     * #55000000 is black at alpha 0x55, about a third opaque. The transparent fill keeps the
     * 4-unit corners, so its shape matches the selected pill.
     */
    override fun onDeselected(index: Int, totalCount: Int) {
        textView.background = DrawableCreator.Builder()
            .setCornersRadius(UiUtil.scaleDesignWidth(context, 4f))
            .setSolidColor(Color.TRANSPARENT)
            .build()
        textView.setTextColor(Color.parseColor("#55000000"))
    }

    override fun onEnter(index: Int, totalCount: Int, enterPercent: Float, leftToRight: Boolean) {

    }

    override fun onSelected(index: Int, totalCount: Int) {
        textView.background = DrawableCreator.Builder()
            .setCornersRadius(UiUtil.scaleDesignWidth(context, 4f))
            .setSolidColor(Color.parseColor("#FFFFFF"))
            .build()
        textView.setTextColor(Color.parseColor("#FF002D"))
    }

    override fun onLeave(index: Int, totalCount: Int, leavePercent: Float, leftToRight: Boolean) {

    }

    fun setText(text: String) {
        textView.text = text
    }
}
