/*
 * A FrameLayout that inflates view_audio, shows a voice's name, and offers a choose button and a
 * play/pause toggle. setFontInfo must run before any click, because innerVoiceInfo reads the
 * lateinit bgmInfo and throws if it was never set. bindListeners sends clicks to a VoiceSelector
 * and a VoicePlay through private extension functions. showSelectable and showChosen only restyle
 * the choose button. The play state is kept in isPlaying on this view.
 */
package com.brineno.riddlegenerator.view.voice

import android.content.Context
import android.graphics.Color
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.noober.background.drawable.DrawableCreator
import com.brineno.libcommon.widgets.UiUtil
import com.brineno.riddlegenerator.R
import com.brineno.riddlegenerator.entity.VoiceInfo

/**
 * 音色预览 View
 */
class VoicePreviewView(context: Context) : FrameLayout(context), VoiceUi {
    private lateinit var nameView: TextView
    private lateinit var chooseView: TextView
    private lateinit var playView: ImageView
    private lateinit var bgmInfo: VoiceInfo
    /**
     * Flipped only by play clicks; it picks the icon and whether stop or play is called next.
     */
    private var isPlaying:Boolean=false
    override val innerVoiceInfo: VoiceInfo
        get() = bgmInfo

    init {
        // Inflating with this as the root attaches the layout to this view first, so the
        // findViewById calls below find its children.
        View.inflate(context, R.layout.view_audio, this)
        nameView = findViewById(R.id.txt_name)
        chooseView = findViewById(R.id.txt_select)
        playView = findViewById(R.id.ic_play)
    }

    fun bindListeners(selector: VoiceSelector, play: VoicePlay){
        chooseView.setOnClickListener {
            selector.onChooseClicked(this)
        }
        playView.setOnClickListener{
            play.onPlayClicked(this)
        }
    }

    override fun showSelectable() {
        // Red background with corners whose radius UiUtil.scaleDesignWidth computes from 4f.
        chooseView.setBackground(DrawableCreator.Builder()
                .setSolidColor(Color.parseColor("#FF002D"))
                .setCornersRadius(UiUtil.scaleDesignWidth(context, 4f))
                .build())
        chooseView.setText("选择")
        chooseView.setTextColor(Color.parseColor("#FFFFFF"))
    }

    override fun showChosen() {
        chooseView.setBackground(DrawableCreator.Builder()
                .setSolidColor(Color.parseColor("#D0D0D0"))
                .setCornersRadius(UiUtil.scaleDesignWidth(context, 4f))
                .build())
        chooseView.setText("已选择")
        chooseView.setTextColor(Color.parseColor("#FFFFFF"))
    }

    fun setFontInfo(bgmInfo: VoiceInfo) {
        this.bgmInfo = bgmInfo
        nameView.setText(bgmInfo.name)
    }

    /**
     * Inside these extensions, calls such as onVoiceSelected, stop and play go to the selector or
     * player, while isPlaying and playView still belong to this view.
     */
    private fun VoiceSelector.onChooseClicked(previewView: VoicePreviewView){
        onVoiceSelected(previewView.innerVoiceInfo)
    }

    private fun VoicePlay.onPlayClicked(previewView: VoicePreviewView){
        // The icon is set to the action the next click will take: play while stopped, pause while
        // playing.
        if(isPlaying){//停止播放
            isPlaying=false
            playView.setImageResource(R.drawable.ic_bgm_play)
            stop()
        }else{//开始播放
            isPlaying=true
            playView.setImageResource(R.drawable.ic_bgm_pause)
            // A voice without a url is passed to play as an empty string.
            val url = previewView.innerVoiceInfo.url ?:""
            play(url)
        }
    }
}
