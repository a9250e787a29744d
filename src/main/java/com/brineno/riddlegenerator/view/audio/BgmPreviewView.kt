/*
 * Shows one background-music row with a name, a select button, a play toggle and a volume slider,
 * and previews the track's URL through one MediaPlayer that this view owns. setBgmInfoWrapper must
 * run before bind, because bind's click handlers read bgmInfo. A volume change goes from the
 * slider through progressToVolume into persistent storage, the percent label and the player. The
 * playing flag is shared by the play toggle, the prepared callback and stopPlayback, so a row
 * stopped while its track is loading never starts late. Detaching the view stops and releases the
 * player.
 */
package com.brineno.riddlegenerator.view.audio

import android.content.Context
import android.graphics.Color
import android.media.AudioManager
import android.media.MediaPlayer
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.SeekBar
import android.widget.TextView
import androidx.appcompat.widget.AppCompatSeekBar
import com.google.gson.Gson
import com.noober.background.drawable.DrawableCreator
import com.qiniu.android.utils.StringUtils
import com.brineno.libcommon.CommonApplication
import com.brineno.libcommon.widgets.UiUtil
import com.brineno.riddlegenerator.R
import com.brineno.riddlegenerator.entity.BgmInfoWrapper
import com.brineno.riddlegenerator.storage.PersistStore
import com.tencent.mmkv.MMKV
import java.io.FileNotFoundException
import java.io.IOException
import java.math.BigInteger
import java.security.MessageDigest

class BgmPreviewView(context: Context) : FrameLayout(context), BgmUi {
    private lateinit var nameView: TextView
    private lateinit var chooseView: TextView
    private lateinit var playView: ImageView
    private lateinit var volumeView: View
    private lateinit var volumeProgressView: TextView
    private lateinit var seekbar: AppCompatSeekBar
    /**
     * True from a play tap until showPlayIcon runs; the prepared listener checks it before calling
     * start().
     */
    private var playing = false
    /**
     * Created once with the view and released in onDetachedFromWindow; each preview of this row
     * reuses it through reset().
     */
    private val mediaPlayer: MediaPlayer = MediaPlayer()
    lateinit var bgmInfo: BgmInfoWrapper

    init {
        inflate(context, R.layout.view_audio, this)
        nameView = findViewById(R.id.txt_name)
        chooseView = findViewById(R.id.txt_select)
        playView = findViewById(R.id.ic_play)
        volumeView = findViewById(R.id.linear_volume)
        seekbar = findViewById(R.id.seekbar)
        volumeProgressView = findViewById(R.id.txt_progress)
    }

    fun setBgmInfoWrapper(bgmInfo: BgmInfoWrapper) {
        this.bgmInfo = bgmInfo
        nameView.text = bgmInfo.name
        // The stored volume is pushed to the label, slider and player before the listener is
        // attached, so setting the slider here does not write the value back to storage.
        val mb = PersistStore.getBgmVolume(bgmInfo.playUrl)
        updateVolumeDisplay(mb)
        mediaPlayer.setVolume(mb, mb)
        seekbar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(bar: SeekBar?, progress: Int, fromUser: Boolean) {
                val volume = progressToVolume(progress)
                // Volume is stored per track under the zero-padded MD5 of its URL
                val playUrl = bgmInfo.playUrl
                val md5 = BigInteger(1, MessageDigest.getInstance("MD5").digest(playUrl.toByteArray(Charsets.UTF_8)))
                    .toString(16)
                    .padStart(32, '0')
                // Writes on every progress change, whether user-driven or not; the stored value is
                // the Gson JSON of the Float, so progress 37 is saved as 0.37.
                MMKV.defaultMMKV().encode("bgmVolume_$md5", Gson().toJson(volume))
                updateVolumeDisplay(volume)
                applyVolume(volume)
            }

            override fun onStartTrackingTouch(bar: SeekBar?) {
            }

            override fun onStopTrackingTouch(bar: SeekBar?) {
            }

        })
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
        volumeView.visibility = VISIBLE
    }

    override fun hideVolume() {
        volumeView.visibility = GONE
    }

    /**
     * Needs bgmInfo set by setBgmInfoWrapper first, since every handler here reads the lateinit
     * field.
     */
    fun bind(bgmSelector: BgmSelector, bgmPlay: BgmPlay) {
        chooseView.setOnClickListener {
            bgmSelector.onSelect(bgmInfo)
            // onHideVolume runs before showVolume, so this row's volume panel ends up visible
            // whatever that callback hides.
            bgmSelector.onHideVolume()
            showVolume()
        }
        playView.setOnClickListener {
            // Read the state before notifying, the callback may stop this view
            val wasPlaying = playing
            bgmPlay.onPlayStarted()
            if (wasPlaying) {
                stopPlayback()
            } else {
                // A player that is still running is stopped before it is reset and given the new
                // source.
                if (mediaPlayer.isPlaying) {
                    mediaPlayer.stop()
                }
                // With an empty URL nothing is loaded and the icon stays as it was.
                if (bgmInfo.playUrl.isNotEmpty()) {
                    try {
                        // Set before prepareAsync so the prepared callback sees it; every failure
                        // path below clears it again through showPlayIcon.
                        playing = true
                        playView.setImageResource(R.drawable.ic_bgm_pause)
                        mediaPlayer.reset()
                        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC)
                        mediaPlayer.setDataSource(bgmInfo.playUrl)
                        // prepareAsync() readies the source off the UI thread. start() runs once it
                        // is ready, unless the row was stopped meanwhile; a load error restores the
                        // play icon.
                        mediaPlayer.setOnPreparedListener { if (playing) it.start() }
                        // Returning true marks the error as handled, so MediaPlayer does not go on
                        // to report completion.
                        mediaPlayer.setOnErrorListener { _, _, _ -> showPlayIcon(); true }
                        mediaPlayer.prepareAsync()
                    } catch (e: FileNotFoundException) {
                        e.printStackTrace()
                        showPlayIcon()
                        StringUtils.showToast(CommonApplication.appContext, "音频文件丢失")
                    } catch (e: IOException) {
                        e.printStackTrace()
                        showPlayIcon()
                    }
                }
            }
        }
        // A tap anywhere else on the row only reveals the volume controls and does not select the
        // track.
        setOnClickListener {
            bgmSelector.onHideVolume()
            showVolume()
        }
    }

    override fun getInnerBgmInfo(): BgmInfoWrapper = bgmInfo

    /**
     * The icon is reset first, so playing is false even if stop() throws. A player that is still
     * preparing is not stopped, because isPlaying is false, but the prepared callback then skips
     * start().
     */
    override fun stopPlayback() {
        showPlayIcon()
        try {
            if (mediaPlayer.isPlaying) {
                mediaPlayer.stop()
            }
        } catch (ignore: Exception) {
            ignore.printStackTrace()
        }
    }

    fun showPlayIcon() {
        playing = false
        playView.setImageResource(R.drawable.ic_bgm_play)
    }

    /**
     * Divides by 100, so progress 37 gives a volume of 0.37.
     */
    fun progressToVolume(progress: Int): Float {
        return progress / 100F
    }

    /**
     * Reverses progressToVolume with truncation: a volume of 0.5 gives progress 50 and the label
     * "50%".
     */
    fun updateVolumeDisplay(volume: Float) {
        val progress = (volume * 100).toInt()
        volumeProgressView.text = "${progress}%"
        seekbar.progress = progress
    }

    fun applyVolume(volume: Float) {
        mediaPlayer.setVolume(volume, volume)
    }

    /**
     * The player is stopped before it is released; after release() it cannot be used again.
     */
    override fun onDetachedFromWindow() {
        stopPlayback()
        mediaPlayer.release()
        super.onDetachedFromWindow()
    }
}
