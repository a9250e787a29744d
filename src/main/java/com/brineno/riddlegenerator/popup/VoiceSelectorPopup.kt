/*
 * Lists voices in a bottom popup, one preview row per voice with a thin divider after each. Each
 * row can select a voice, which goes to the config interface, or play and stop a preview through
 * one shared media player. The voice listener is registered after the rows are built, and it
 * redraws every row as chosen or selectable when the config reports a change. Detaching stops and
 * releases the player and unregisters the listener, so the config no longer calls into rows that
 * are gone.
 */
package com.brineno.riddlegenerator.popup

import android.graphics.Color
import android.media.AudioManager
import android.media.MediaPlayer
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.fragment.app.FragmentActivity
import java.io.IOException
import com.luck.picture.lib.R
import com.lxj.xpopup.core.BottomPopupView
import com.noober.background.drawable.DrawableCreator
import com.brineno.riddlegenerator.entity.VoiceInfo
import com.brineno.riddlegenerator.handler.ConfigInterface
import com.brineno.riddlegenerator.handler.VoiceChangeListener
import com.brineno.riddlegenerator.view.voice.VoicePlay
import com.brineno.riddlegenerator.view.voice.VoicePreviewView
import com.brineno.riddlegenerator.view.voice.VoiceSelector
import com.brineno.riddlegenerator.view.voice.VoiceUi

/**
 * A null voices list builds no rows, leaving only the close button.
 */
class VoiceSelectorPopup(val context: FragmentActivity, private val voices: List<VoiceInfo>?, private val configInterface: ConfigInterface) : BottomPopupView(context) {
    lateinit var listLayout: LinearLayout
    /**
     * Kept in the same order as the rows added to the layout, so the change listener can reach
     * every row.
     */
    private val voiceViews: MutableList<VoiceUi> = mutableListOf()
    /**
     * One player is shared by all rows, so at most one preview plays at a time.
     */
    private val mediaPlayer = MediaPlayer()
    private val voiceListener = object : VoiceChangeListener {
        override fun onVoiceInfoChanged(voiceInfo: VoiceInfo) {
            voiceViews.forEach { voiceUi ->
                val innerVoiceInfo = voiceUi.innerVoiceInfo
                // A row counts as chosen only when both name and url match; a voice with the same
                // name but a different url is shown as selectable.
                if (innerVoiceInfo != null && innerVoiceInfo.name == voiceInfo.name && innerVoiceInfo.url == voiceInfo.url) {
                    voiceUi.showChosen()
                } else {
                    voiceUi.showSelectable()
                }
            }
        }
    }

    override fun onDetachedFromWindow() {
        // stop() is only called while playing; release() follows in any case, and after it the
        // player cannot be used again.
        if (mediaPlayer.isPlaying) {
            mediaPlayer.stop()
        }
        mediaPlayer.release()
        configInterface.removeVoiceChangeListener(voiceListener)
        super.onDetachedFromWindow()
    }

    override fun onCreate() {
        listLayout = findViewById(R.id.linear)
        findViewById<View>(com.brineno.riddlegenerator.R.id.close).setOnClickListener(::onCloseClick)
        voices?.forEach { voiceInfo ->
            val voiceView = VoicePreviewView(context)
            listLayout.addView(voiceView)
            voiceViews.add(voiceView)
            voiceView.setFontInfo(voiceInfo)
            voiceView.bindListeners(selector = object : VoiceSelector {
                override fun onVoiceSelected(voiceInfo: VoiceInfo) = configInterface.setVoiceInfo(voiceInfo)
            }, play = object : VoicePlay {
                override fun stop() = stopPlayback()

                override fun play(url: String) {
                    // A new preview only starts when nothing is playing
                    if (!mediaPlayer.isPlaying) {
                        mediaPlayer.reset()
                        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC)
                        try {
                            // If the url cannot be set as a source, the preview is silently
                            // skipped and the player stays in its reset state.
                            mediaPlayer.setDataSource(url)
                        } catch (e: IOException) {
                            return
                        }
                        // prepareAsync loads a remote url off the calling thread; playback starts
                        // once it is ready.
                        mediaPlayer.setOnPreparedListener { it.start() }
                        mediaPlayer.prepareAsync()
                    }
                }
            })
            val view = View(context)
            // Adds a one-pixel-high, full-width divider after each voice row, so the list ends
            // with a divider too.
            listLayout.addView(view, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1))
            view.background = DrawableCreator.Builder()
                .setSolidColor(Color.parseColor("#EEEEEE"))
                .build()
        }
        configInterface.addVoiceChangeListener(voiceListener)
    }

    override fun getImplLayoutId(): Int {
        return com.brineno.riddlegenerator.R.layout.popup_voice
    }

    private fun onCloseClick(view: View) {
        this.dismiss()
    }

    private fun stopPlayback() {
        // reset() also drops a preview that is still preparing, so it does not start after stop.
        mediaPlayer.reset()
    }
}
