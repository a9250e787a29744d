/*
 * Draws a title in a rounded chip whose look follows the public selected flag. The caller sets the
 * flag and then calls updateStyle, because setting the flag alone changes nothing on screen.
 */
package com.brineno.riddlegenerator.view

import android.content.Context
import android.graphics.Color
import android.widget.FrameLayout
import android.widget.TextView
import com.noober.background.drawable.DrawableCreator
import com.brineno.libcommon.widgets.UiUtil
import com.brineno.riddlegenerator.R

class ArticleTypeView(
    context: Context
) : FrameLayout(context) {

    private lateinit var textView: TextView
    @JvmField
    var selected = false

    /**
     * Selected gives a solid red box with white text. Unselected gives a light grey outline with
     * grey text. The branch yields the text colour, so the colour is applied once after either
     * background.
     */
    fun updateStyle() {
        val style = if (selected) {
            textView.background = DrawableCreator.Builder()
                .setSolidColor(Color.parseColor("#FF062B"))
                .setCornersRadius(UiUtil.scaleDesignWidth(context, 2f))
                .build()

            "#FFFFFF"
        } else {
            textView.background = DrawableCreator.Builder()
                .setStrokeColor(Color.parseColor("#EEEEEE"))
                .setStrokeWidth(UiUtil.scaleDesignWidth(context, 1f))
                .setCornersRadius(UiUtil.scaleDesignWidth(context, 2f))
                .build()
            "#8D8D8D"
        }
        textView.setTextColor(Color.parseColor(style))
    }

    /**
     * textView must be bound before updateStyle runs. selected is already false here, so a new
     * view starts unselected.
     */
    init {
        FrameLayout.inflate(context, R.layout.view_type, this)
        textView = findViewById(R.id.txt)
        updateStyle()
    }

    fun setTitle(index: Int, title: String) {
        textView.text = title
    }
}
