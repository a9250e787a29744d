/*
 * Lists background music choices in a bottom sheet: a default row, then the persisted custom
 * tracks, then the server tracks, each row followed by a divider. Selecting any row sends its
 * wrapper to configInterface.setBgmInfo. The popup learns of the change through bgmListener and
 * redraws the selection state of every row. The listener is registered in onCreate, registered
 * again after a local track is added, and removed on detach. Choosing a file through the picker
 * adds it to the front of the persisted list and rebuilds the rows.
 */
package com.brineno.riddlegenerator.popup

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Environment
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout

import androidx.fragment.app.FragmentActivity

import com.luck.picture.lib.R
import com.luck.picture.lib.basic.PictureSelector
import com.luck.picture.lib.config.SelectMimeType
import com.luck.picture.lib.config.SelectModeConfig
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.interfaces.OnKeyValueResultCallbackListener
import com.luck.picture.lib.interfaces.OnResultCallbackListener
import com.luck.picture.lib.utils.SandboxTransformUtils
import com.lxj.xpopup.core.BottomPopupView
import com.noober.background.drawable.DrawableCreator
import com.brineno.libcommon.widgets.GlideEngine
import com.brineno.riddlegenerator.entity.BgmInfo
import com.brineno.riddlegenerator.entity.BgmInfoWrapper
import com.brineno.riddlegenerator.entity.LocalBgmList
import com.brineno.riddlegenerator.handler.BgmChangeListener
import com.brineno.riddlegenerator.handler.ConfigInterface
import com.brineno.riddlegenerator.maker.MediaScannerUtil
import com.brineno.riddlegenerator.storage.PersistStore
import com.brineno.riddlegenerator.view.audio.BgmPlay
import com.brineno.riddlegenerator.view.audio.BgmPreviewView
import com.brineno.riddlegenerator.view.audio.BgmSelector
import com.brineno.riddlegenerator.view.audio.BgmUi
import com.brineno.riddlegenerator.view.audio.DefaultBgmPreviewView

import java.io.File

class BgmSelectorPopup(
    context: FragmentActivity,
    private val serverBgms: List<BgmInfo>?,
    private val configInterface: ConfigInterface,
) : BottomPopupView(context) {

    private val activity = context
    private lateinit var linear: LinearLayout
    /**
     * Holds one entry per row in linear, in the same order; buildList refills it so change events
     * reach only the current rows.
     */
    private val bgmUis = mutableListOf<BgmUi>()
    /**
     * Only the first matching change after construction also shows that row's volume. Nothing
     * shown here sets this back to true, so a later selection only marks the row as selected.
     */
    private var selectFirst = true
    private val bgmListener = object : BgmChangeListener {
        override fun onBgmInfoChanged(bgmInfo: BgmInfoWrapper) {
            // Each row is checked against the new value with isEqual: a match is marked selected
            // and every other row unselected.
            bgmUis.forEach { ui ->
                if (bgmInfo.isEqual(ui.getInnerBgmInfo())) {
                    ui.showSelected()
                    if (selectFirst) {
                        ui.showVolume()
                        selectFirst = false
                    }
                } else {
                    ui.showUnselected()
                }
            }
        }
    }

    private fun hideAllVolumes() {
        bgmUis.forEach { ui -> ui.hideVolume() }
    }

    /**
     * Calls stopPlayback on every row, including the default row and the row whose play start
     * triggered it.
     */
    private fun stopAllPlayback() {
        bgmUis.forEach { ui -> ui.stopPlayback() }
    }

    override fun getImplLayoutId(): Int {
        return com.brineno.riddlegenerator.R.layout.popup_audio
    }

    override fun onCreate() {
        linear = findViewById(R.id.linear)
        findViewById<View>(2131296594).setOnClickListener(this::onCloseClick)
        findViewById<View>(2131296632).setOnClickListener(this::chooseAudio)
        buildList()
        // Registered after buildList, so any change that is delivered finds the rows already in
        // bgmUis.
        configInterface.addBgmChangeListener(bgmListener)

        //通知系统更新音乐文件
        val filepath = Environment.getExternalStorageDirectory().absolutePath
        // Asks for the whole external storage root to be scanned for audio, both through
        // MediaScannerUtil and through the scan broadcast. A failure in the broadcast is printed
        // and does not stop onCreate.
        MediaScannerUtil.scanFile(filepath, "audio/*")
        val context: Context = contextActivity
        try {
            context.sendBroadcast(
                Intent(
                    Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                    Uri.fromFile(File(filepath))
                )
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun buildList() {
        // Both the views and bgmUis are cleared, so a rebuild leaves no old rows reacting to
        // change events.
        linear.removeAllViews()
        bgmUis.clear()
        // The default row's volume and playback callbacks are empty, so selecting or playing it
        // hides no volume and stops no other playback.
        val defaultPreviewView = DefaultBgmPreviewView(activity)
        defaultPreviewView.bind(object : BgmSelector {
            override fun onSelect(bgmInfo: BgmInfoWrapper) {
                configInterface.setBgmInfo(bgmInfo)
            }

            override fun onHideVolume() {
            }
        }, object : BgmPlay {
            override fun onPlayStarted() {
            }
        })
        linear.addView(defaultPreviewView)
        bgmUis.add(defaultPreviewView)
        addDivider()

        // Custom tracks keep their stored order; addLocalMedia inserts at index 0, so the newest
        // pick appears directly under the default row.
        val localBgms = PersistStore.customBgmList
        for (localMedia in localBgms) {
            val bgmPreview = BgmPreviewView(activity)
            linear.addView(bgmPreview)
            bgmUis.add(bgmPreview)
            bgmPreview.setBgmInfoWrapper(BgmInfoWrapper(localMedia))
            bgmPreview.bind(object : BgmSelector {
                override fun onSelect(bgmInfo: BgmInfoWrapper) {
                    configInterface.setBgmInfo(bgmInfo)
                }

                override fun onHideVolume() {
                    hideAllVolumes()
                }
            }, object : BgmPlay {
                override fun onPlayStarted() {
                    stopAllPlayback()
                }
            })
            addDivider()
        }
        // With a null server list, only the default and custom rows are built.
        serverBgms?.forEach { bgmInfo ->
            val bgmPreview = BgmPreviewView(activity)
            linear.addView(bgmPreview)
            bgmUis.add(bgmPreview)
            bgmPreview.setBgmInfoWrapper(BgmInfoWrapper(bgmInfo))
            bgmPreview.bind(object : BgmSelector {
                override fun onSelect(bgmInfo: BgmInfoWrapper) {
                    configInterface.setBgmInfo(bgmInfo)
                }

                override fun onHideVolume() {
                    hideAllVolumes()
                }
            }, object : BgmPlay {
                override fun onPlayStarted() {
                    stopAllPlayback()
                }
            })
            addDivider()
        }
    }

    private fun onCloseClick(view: View) {
        dismiss()
    }

    private fun chooseAudio(view: View) {
        // Opens the picker for a single audio file with no camera entry. The sandbox engine copies
        // the chosen path into the app sandbox and reports the source path together with the
        // copy's path.
        PictureSelector.create(contextActivity)
            .openGallery(SelectMimeType.ofAudio())
            .setImageEngine(GlideEngine.InstanceHolder.instance)
            .isDisplayCamera(false)
            .setSelectionMode(SelectModeConfig.SINGLE)
            .setSandboxFileEngine { context: Context, srcPath: String?, mineType: String?, call: OnKeyValueResultCallbackListener? ->
                call?.onCallback(
                    srcPath,
                    SandboxTransformUtils.copyPathToSandbox(context, srcPath, mineType)
                )
            }
            .forResult(object : OnResultCallbackListener<LocalMedia> {
                override fun onResult(result: ArrayList<LocalMedia>?) {
                    // A null or empty result is ignored; otherwise only the first item is used.
                    if (result.isNullOrEmpty()) {
                        return
                    }
                    addLocalMedia(result.first())
                }

                override fun onCancel() {
                }
            })
    }

    /**
     * The track is prepended to the list from customBgmList and saved under "customBgm" wrapped in
     * LocalBgmList, then the rows are rebuilt so it appears.
     */
    private fun addLocalMedia(localMedia: LocalMedia) {
        val store = PersistStore
        val mutableList = store.customBgmList
        mutableList.add(0, localMedia)
        store.putObject("customBgm", LocalBgmList(mutableList))
        buildList()

        configInterface.removeBgmChangeListener(bgmListener)
        configInterface.addBgmChangeListener(bgmListener)
    }

    val contextActivity: FragmentActivity
        get() = activity

    override fun onDetachedFromWindow() {
        // The listener is removed before the superclass detach, so config changes no longer reach
        // the rows of a popup that has left the window.
        configInterface.removeBgmChangeListener(bgmListener)

        super.onDetachedFromWindow()
    }

    /**
     * Adds a full-width divider one pixel tall, filled with a light grey, after the current last
     * row.
     */
    private fun addDivider() {
        val divider = View(contextActivity)
        val layoutParams = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1)
        linear.addView(divider, layoutParams)
        divider.background = DrawableCreator.Builder()
            .setSolidColor(Color.parseColor("#EEEEEE"))
            .build()
    }
}
