/*
 * Shows the fixed default-music row, which has only a select button styled the same way as
 * BgmPreviewView and nothing to play. For that reason the BgmUi volume and stop calls do nothing
 * here. Selecting this row, or asking it for its info, gives a new empty BgmInfoWrapper.
 */
package com.brineno.riddlegenerator.view.audio

import android.content.Context
import android.graphics.Color
import android.widget.FrameLayout
import android.widget.TextView
import com.noober.background.drawable.DrawableCreator
import com.brineno.libcommon.widgets.UiUtil
import com.brineno.riddlegenerator.R
import com.brineno.riddlegenerator.entity.BgmInfoWrapper

class DefaultBgmPreviewView(context: Context) : FrameLayout(context), BgmUi {
    private lateinit var chooseView: TextView

    init {
        inflate(context, R.layout.view_audio_default, this)
        chooseView = findViewById(R.id.txt_select)
    }

    override fun showUnselected() {
        val background = DrawableCreator.Builder()
            .setSolidColor(Color.parseColor("#FF002D"))
            .setCornersRadius(UiUtil.scaleDesignWidth(context, 4.0F))
            .build()
        chooseView.background = background
        chooseView.text = "选择"
        chooseView.setTextColor(Color.parseColor("#FFFFFF"))
    }

    override fun showSelected() {
        val background = DrawableCreator.Builder()
            .setSolidColor(Color.parseColor("#D0D0D0"))
            .setCornersRadius(UiUtil.scaleDesignWidth(context, 4.0F))
            .build()
        chooseView.background = background
        chooseView.text = "已选择"
        chooseView.setTextColor(Color.parseColor("#FFFFFF"))
    }

    override fun showVolume() {
        //do nothing
    }

    override fun hideVolume() {
        //do nothing
    }

    /**
     * bgmPlay is never used because this row has no audio; selecting passes a new BgmInfoWrapper
     * instead of a stored one.
     */
    fun bind(bgmSelector: BgmSelector, bgmPlay: BgmPlay) {
        chooseView.setOnClickListener {
            bgmSelector.onSelect(BgmInfoWrapper())
        }
    }

    /**
     * Creates a new instance on every call, so two calls do not return the same object.
     */
    override fun getInnerBgmInfo() = BgmInfoWrapper()

    override fun stopPlayback() {
        //do nothing
    }
}
