/*
 * Shows a bottom sheet with one preview row per font and keeps the highlighted row in step with
 * the font held by configInterface. Tapping a row only forwards its FontInfo to
 * configInterface.setFontInfo. Highlighting changes only through fontListener, which is registered
 * at the end of onCreate and removed when the popup leaves the window.
 */
package com.brineno.riddlegenerator.popup

import android.graphics.Color
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.fragment.app.FragmentActivity
import com.luck.picture.lib.R
import com.lxj.xpopup.core.BottomPopupView
import com.noober.background.drawable.DrawableCreator
import com.brineno.riddlegenerator.entity.FontInfo
import com.brineno.riddlegenerator.handler.ConfigInterface
import com.brineno.riddlegenerator.handler.FontChangeListener
import com.brineno.riddlegenerator.view.font.FontPreviewView
import com.brineno.riddlegenerator.view.font.FontSelector
import com.brineno.riddlegenerator.view.font.FontUi

class FontSelectorPopup(context:FragmentActivity, val fontList:List<FontInfo>?, val configInterface: ConfigInterface): BottomPopupView(context) {
    /**
     * Holds the font rows. It is assigned in onCreate, so it must not be read before that.
     */
    lateinit var linear:LinearLayout
    val activity = context
    /**
     * Every row added in onCreate, in list order. fontListener walks this list to move the
     * highlight.
     */
    val fontUis = mutableListOf<FontUi>()

    override fun getImplLayoutId(): Int {
        return com.brineno.riddlegenerator.R.layout.popup_font
    }

    val fontListener = object: FontChangeListener {
        override fun onFontInfoChanged(fontInfo: FontInfo) {
            for(ui in fontUis){
                val currentFontInfo = ui.getInnerFontInfo()
                // A row matches only when both name and url equal the reported font, so two
                // entries with the same name but different urls are told apart. Exact duplicates
                // in the list would all be highlighted.
                if(currentFontInfo.name == fontInfo.name && currentFontInfo.url == fontInfo.url){
                   ui.showSelected()
                } else {
                    ui.showUnselected()
                }
            }
        }

    }

    override fun onCreate() {
        linear = findViewById(R.id.linear)
        findViewById<View>(com.brineno.riddlegenerator.R.id.close).setOnClickListener { dismiss() }
        // A null fontList is treated as empty, so no rows are added.
        for(font in fontList ?: emptyList()){
            val fontUi = FontPreviewView(activity)
            linear.addView(fontUi)
            fontUis.add(fontUi)
            fontUi.bindFont(activity, font)
            val fontSelector = object: FontSelector {
                override fun onFontSelected(fontInfo: FontInfo) = configInterface.setFontInfo(fontInfo)
            }
            fontUi.setFontSelector(fontSelector)
            val divide = View(activity)
            // Adds a divider after each row, including the last. It is full width (-1 is
            // MATCH_PARENT) and 1 pixel high.
            linear.addView(divide, FrameLayout.LayoutParams(-1,1))
            val colorDrawable = DrawableCreator.Builder().setSolidColor(Color.parseColor("#EEEEEE")).build()
            divide.background = colorDrawable
        }
        // Registered after all rows exist, so any change reported afterwards finds every row in
        // fontUis.
        configInterface.addFontChangeListener(fontListener)
    }

    override fun onDetachedFromWindow() {
        configInterface.removeFontChangeListener(fontListener)
        super.onDetachedFromWindow()
    }
}
