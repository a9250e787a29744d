/*
 * Shows an article type as an icon plus a label inside a rounded box, and serves as a tab title in
 * a pager indicator. The constructor inflates the layout and binds the three child views. setType
 * fills the icon and the label from ArticleType. The indicator's onSelected and onDeselected
 * callbacks swap the box background between two rounded drawables. onEnter and onLeave leave the
 * view unchanged, so the style switches at once instead of fading during a swipe.
 */
package com.brineno.riddlegenerator.view

import android.content.Context
import android.graphics.Color
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import com.noober.background.drawable.DrawableCreator
import com.qiniu.android.utils.StringUtils
import com.brineno.libcommon.widgets.UiUtil
import com.brineno.libthunderimageloader.widget.ThunderImageView
import com.brineno.riddlegenerator.ArticleType
import com.brineno.riddlegenerator.R
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView

class ArticleListTabView(
    context: Context
) : FrameLayout(context), IPagerTitleView {
    private lateinit var iconView: ThunderImageView
    private lateinit var textView: TextView
    private lateinit var boxView: View

    /**
     * The unselected look is a light grey fill with a white 1-unit stroke. It keeps the 8-unit
     * corners of the selected look, so only the colours change.
     */
    override fun onDeselected(index: Int, totalCount: Int) {
        boxView.background = DrawableCreator.Builder()
            .setSolidColor(Color.parseColor("#F7F7FA"))
            .setCornersRadius(UiUtil.scaleDesignWidth(context, 8f))
            .setStrokeColor(Color.parseColor("#FFFFFF"))
            .setStrokeWidth(UiUtil.scaleDesignWidth(context, 1f))
            .build()
    }

    override fun onEnter(index: Int, totalCount: Int, enterPercent: Float, leftToRight: Boolean) {

    }

    override fun onSelected(index: Int, totalCount: Int) {
        boxView.background = DrawableCreator.Builder()
            .setSolidColor(Color.parseColor("#FFFFFF"))
            .setCornersRadius(UiUtil.scaleDesignWidth(context, 8f))
            .setStrokeColor(Color.parseColor("#FF062B"))
            .setStrokeWidth(UiUtil.scaleDesignWidth(context, 1f))
            .build()
    }

    override fun onLeave(index: Int, totalCount: Int, leavePercent: Float, leftToRight: Boolean) {

    }

    init {
        FrameLayout.inflate(context, R.layout.view_tab_type, this)
        boxView = findViewById(R.id.box)
        iconView = findViewById(R.id.ic_type)
        textView = findViewById(R.id.txt_type)
    }

    /**
     * Both lookups use the same key, so a type needs an entry in both ArticleType.names and
     * ArticleType.icons.
     */
    fun setType(type: Int) {
        // look up the label and the icon for this article type
        textView.text = ArticleType.names.getValue(type)
        iconView.setImageResource(ArticleType.icons.getValue(type))
    }
}
