/*
 * Builds a new video in which a chosen cover clip plays before the user's video, and reports
 * progress through a popup. setVideoPath and setCoverSource store the two paths, and
 * setCoverSource also decodes the cover for preview. composeCover then checks the gallery
 * directory through execute, reads the video's size, builds a timeline and starts compiling to a
 * randomly named mp4. The streaming context, the cancelled flag and the lazily built progress
 * popup are shared between composeCover, its compile callback and destroy.
 */
package com.brineno.riddlegenerator.activity.addposter

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.media.MediaMetadataRetriever
import android.net.Uri

import androidx.fragment.app.FragmentActivity

import com.lxj.xpopup.core.AttachPopupView
import com.lxj.xpopup.core.BasePopupView
import com.lxj.xpopup.core.BottomPopupView
import com.lxj.xpopup.core.CenterPopupView
import com.lxj.xpopup.core.ImageViewerPopupView
import com.lxj.xpopup.core.PopupInfo
import com.lxj.xpopup.core.PositionPopupView
import com.lxj.xpopup.enums.PopupType
import com.meicam.sdk.NvsAudioResolution
import com.meicam.sdk.NvsRational
import com.meicam.sdk.NvsStreamingContext
import com.meicam.sdk.NvsTimeline
import com.meicam.sdk.NvsVideoResolution
import com.qiniu.android.utils.StringUtils
import com.brineno.libcommon.CommonApplication
import com.brineno.libcommon.base.mvp.BasePresenter
import com.brineno.riddlegenerator.maker.MediaScannerUtil
import com.brineno.riddlegenerator.popup.AddPosterPopup

import java.io.File
import java.math.BigInteger
import java.security.MessageDigest
import java.util.Hashtable

import kotlin.text.Charsets

class AddPosterPresenter(val activity: FragmentActivity, view: Contact.AddPosterView) :
    BasePresenter<Any, Contact.AddPosterView>(activity, view), Contact.AddPosterPresenter {

    /**
     * Both paths stay null until setVideoPath and setCoverSource run; the generate click checks
     * them before composeCover reads them.
     */
    var videoPath: String? = null
        private set
    /**
     * Unlike videoPath this setter is public; the path is appended as the first clip of the
     * composed timeline.
     */
    var clipPath: String? = null

    /**
     * Reset to false at the start of each compose. When it is true, onCompileFinished removes the
     * timeline and returns before the media scan and the success popup.
     */
    internal var cancelled = false

    /**
     * The shared streaming context is stopped before each timeline is built and again in destroy.
     */
    internal val streamingContext = NvsStreamingContext.getInstance()


    override fun setVideoPath(path: String) {
        videoPath = path
    }

    override fun setCoverSource(path: String, uri: Uri) {
        clipPath = path
        // The cover is decoded from the content URI, not from the path, and the resulting Bitmap
        // goes to the view for preview.
        execute({
            activity.contentResolver.openInputStream(uri)?.use { BitmapFactory.decodeStream(it) }
        }, {
            view.showPoster(it as Bitmap)
        })
    }


    /**
     * Both fields point to the same popup object once it is built: popupView is used for show and
     * dismiss, and posterPopup for the progress and success calls.
     */
    private var popupView: BasePopupView? = null
    private var posterPopup: AddPosterPopup? = null
    /**
     * 显示生成封面的提示框
     */
    private fun showProgressPopup() {
        // The popup is built only on the first call and reused afterwards. Touch-outside and
        // back-press dismissal are turned off, so it stays up while compiling.
        if (popupView == null) {
            posterPopup = AddPosterPopup(activity, AssertPopupShowCallback(this))
            val popupInfo = PopupInfo()
            popupInfo.isDismissOnTouchOutside = false
            popupInfo.isDismissOnBackPressed = false
            val customPopup: BasePopupView = posterPopup!!
            // popup type derived from the popup's class
            val popupType = when (customPopup) {
                is CenterPopupView -> PopupType.Center
                is BottomPopupView -> PopupType.Bottom
                is AttachPopupView -> PopupType.AttachView
                is ImageViewerPopupView -> PopupType.ImageViewer
                is PositionPopupView -> PopupType.Position
                else -> null
            }
            customPopup.popupInfo = popupInfo
            popupView = customPopup
        }
        // Progress callbacks call this repeatedly, and the check keeps an already visible popup
        // from being shown again.
        if (!popupView!!.isShow()) {
            popupView!!.show()
        }
    }

    /**
     * Stopping the context and then clearing the compile callback means later compile events no
     * longer reach this presenter.
     */
    override fun destroy() {
        streamingContext.stop()
        streamingContext.setCompileCallback(null)
        super.destroy()
    }

    companion object {

        /**
         * Reads the presenter's internal and private members directly, which is why it lives in
         * the companion object.
         */
        @JvmStatic
        fun composeCover(presenter: AddPosterPresenter) {
            val dir = StringUtils.galleryDir()
            presenter.execute({
                val destDirFile = File(dir)
                // Returns true if the directory already exists; mkdirs runs only when it is
                // missing, because of the short-circuit.
                destDirFile.exists() || destDirFile.mkdirs()
            }, {
                val callback = Runnable {
                    val media = MediaMetadataRetriever()
                    try {
                        media.setDataSource(presenter.videoPath)
                        // If the metadata lacks a width or height, the !! throws, and the catch
                        // below shows a toast instead of composing.
                        val width = media.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH)!!.toInt()
                        val height = media.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT)!!.toInt()

                        // 视频剪辑设置
                        val md = MessageDigest.getInstance("MD5")
                        // The MD5 digest of a random double becomes an unsigned 128-bit number in
                        // hex. padStart keeps the name at 32 characters: a digest whose first byte
                        // is 0x0f prints 31 hex digits, so one '0' is prepended.
                        val fileName = BigInteger(1, md.digest((Math.random().toString() + "").toByteArray(Charsets.UTF_8)))
                            .toString(16).padStart(32, '0')
                        val outputPath = (dir + File.separator + fileName) + ".mp4"

                        // The output keeps the source video's width and height, with square
                        // pixels, 30 fps, and 44100 Hz stereo audio.
                        val videoResolution = NvsVideoResolution()
                        videoResolution.imageWidth = width
                        videoResolution.imageHeight = height
                        videoResolution.imagePAR = NvsRational(1, 1)
                        val videoFps = NvsRational(30, 1)
                        val audioResolution = NvsAudioResolution()
                        audioResolution.sampleRate = 44100
                        audioResolution.channelCount = 2

                        presenter.cancelled = false
                        // Stops any running playback or compile on the shared context before a new
                        // timeline is created.
                        presenter.streamingContext.stop()
                        val timeline = presenter.streamingContext.createTimeline(
                            videoResolution,
                            videoFps, audioResolution
                        )
                        presenter.streamingContext.setCompileCallback(object : NvsStreamingContext.CompileCallback {
                            override fun onCompileFailed(timeline: NvsTimeline?) {
                                // On failure the timeline is freed, the progress popup is closed,
                                // and a toast is shown.
                                presenter.streamingContext.removeTimeline(timeline)
                                presenter.popupView?.dismiss()
                                StringUtils.showToast(CommonApplication.instance, "生成失败")
                            }

                            override fun onCompileFinished(timeline: NvsTimeline?) {
                                // The timeline is removed before the cancelled check, so it is
                                // freed even when the result is ignored.
                                presenter.streamingContext.removeTimeline(timeline)
                                if (presenter.cancelled) {
                                    return
                                }
                                val context = presenter.activity
                                // The scan broadcast is wrapped on its own, so an exception there
                                // still lets MediaScannerUtil and the success popup run.
                                try {
                                    context.sendBroadcast(
                                        Intent(
                                            Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                                            Uri.fromFile(File(outputPath))
                                        )
                                    )
                                } catch (e: Exception) {
                                    e.printStackTrace()
                                }
                                MediaScannerUtil.scanFile(outputPath, "video/mp4")
                                // Ensures the popup exists and is visible before it is switched to
                                // its success state.
                                presenter.showProgressPopup()
                                presenter.posterPopup?.updateProgress("合成成功", 100f)
                                presenter.posterPopup?.showSuccess()
                            }

                            override fun onCompileProgress(timeline: NvsTimeline?, progress: Int) {
                                presenter.showProgressPopup()
                                presenter.posterPopup?.updateProgress("封面合成中...", progress.toFloat())
                            }
                        })

                        var videoTrack = timeline.appendVideoTrack()
                        // The cover clip is trimmed to 0..16000 and placed first, and the whole
                        // video follows. timeline.duration below therefore spans both clips.
                        videoTrack.appendClip(presenter.clipPath, 0, 16000)
                        videoTrack.appendClip(presenter.videoPath)
                        // Stops the context again and clears old configurations before the new
                        // hashtable is applied.
                        presenter.streamingContext.stop()
                        presenter.streamingContext.setCompileConfigurations(null)
                        val hashtable = Hashtable<String, Any>()
                        hashtable["bitrate"] = 15000000
                        hashtable["use operating rate"] = true
                        presenter.streamingContext.compileConfigurations = hashtable
                        presenter.streamingContext.customCompileVideoHeight = 1920
                        presenter.streamingContext.isDefaultCaptionFade = false
                        // The popup appears at 0 before compileTimeline starts, so it is visible
                        // before the first progress callback.
                        presenter.showProgressPopup()
                        presenter.posterPopup?.updateProgress("封面合成中...", 0f)
                        // resolution grade, bitrate grade, compile flags
                        presenter.streamingContext.compileTimeline(
                            timeline,
                            0,
                            timeline.duration,
                            outputPath,
                            4,
                            2,
                            32
                        )

                    } catch (e: Exception) {
                        // Exceptions raised while setting up, such as missing metadata or a null
                        // path, end up here. Errors after compiling starts are reported through
                        // onCompileFailed instead.
                        e.printStackTrace()
                        StringUtils.showToast(
                            CommonApplication.instance,
                            "添加封面失败 ${e.message}"
                        )
                    } finally {
                        // The retriever is needed only for the dimensions, so it is released on
                        // both the success and the failure path.
                        media.release()
                    }
                }
                // it is the Boolean from the directory step; when it is false, nothing is
                // composed.
                if (it as Boolean) {
                    callback.run()
                } else {
                    StringUtils.showToast(
                        CommonApplication.instance,
                        "创建目录失败"
                    )
                }
            })
        }
    }
}
