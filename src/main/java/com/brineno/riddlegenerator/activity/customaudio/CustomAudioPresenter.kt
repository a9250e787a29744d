/*
 * Turns a chosen audio file into a generation request: it checks the material choice, reads and
 * limits the audio length, uploads the file for a public URL and, when subtitles are on, gets a
 * subtitle file before handing everything to the base presenter. Work goes through the inherited
 * execute helper and callbacks in a fixed chain: startRecognition, uploadAudio,
 * prepareRecognition, then either fetchSrtResult with timer polling or submitRecognition directly.
 * Font, background music and subtitle settings reach the presenter through listeners on
 * AudioConfigHandler. registerListeners adds them and destroy removes them. Audio URLs are cached
 * in memory by file path, and subtitle URLs are cached on disk by the file's MD5.
 */
package com.brineno.riddlegenerator.activity.customaudio

import androidx.core.util.Pair
import com.arthenica.ffmpegkit.FFprobeKit
import com.google.gson.Gson
import com.lxj.xpopup.core.BasePopupView
import com.lxj.xpopup.core.PopupInfo
import com.qiniu.android.common.FixedZone
import com.qiniu.android.storage.Configuration
import com.qiniu.android.storage.UploadManager
import com.qiniu.android.utils.StringUtils
import com.brineno.libbullethttp.model.HttpParams
import com.brineno.libcommon.CommonApplication
import com.brineno.libcommon.http.QidianApiError
import com.brineno.libcommon.http.ToastErrorJsonCallback
import com.brineno.libcommon.widgets.timer.SecondsCountdownTimer
import com.brineno.riddlegenerator.Utils
import com.brineno.riddlegenerator.activity.GeneratorBasePresenter
import com.brineno.riddlegenerator.database.DatabaseManager
import com.brineno.riddlegenerator.entity.AudioRecognizePostResult
import com.brineno.riddlegenerator.entity.AudioRecognizeResult
import com.brineno.riddlegenerator.entity.BgmInfoWrapper
import com.brineno.riddlegenerator.entity.Episode
import com.brineno.riddlegenerator.entity.FontInfo
import com.brineno.riddlegenerator.entity.MaterialTypeInfo
import com.brineno.riddlegenerator.entity.MaterialTypeInfoList
import com.brineno.riddlegenerator.entity.recordCreate
import com.brineno.riddlegenerator.entity.UploadTokenInfo
import com.brineno.riddlegenerator.handler.AudioConfigHandler
import com.brineno.riddlegenerator.handler.BgmChangeListener
import com.brineno.riddlegenerator.handler.FontChangeListener
import com.brineno.riddlegenerator.handler.SrtEnableChangeListener
import com.brineno.riddlegenerator.handler.SrtPositionChangeListener
import com.brineno.riddlegenerator.http.ApiImpl
import com.brineno.riddlegenerator.popup.RecognizePopup
import com.brineno.riddlegenerator.storage.ConfigStore
import com.brineno.riddlegenerator.storage.MemoryStore
import com.tencent.mmkv.MMKV
import java.io.File
import kotlin.math.ceil

/**
 * Presenter for the custom audio screen; title and bgmInfo are written here but declared in the
 * base presenter.
 */
class CustomAudioPresenter(activity: CustomAudioActivity, view: Contact.CustomAudioView) :
        GeneratorBasePresenter<Any, Contact.CustomAudioView>(activity, 2, view), Contact.CustomAudioPresenter {

    /**
     * Keyword list used only in mode 1; set to null in template mode so the two modes never mix.
     */
    private var selectedKeywords: List<String>? = null
    /**
     * 1 means keyword mode and 2 means template mode, fixed by startRecognition; null until the
     * first recognition attempt.
     */
    private var materialMode: Int? = null
    private var materialInfo: MaterialTypeInfo? = null
    /**
     * Paging cursor returned by the last material page, sent back only when more items are loaded.
     */
    private var cursor: String? = null

    /**
     * Fetched once, on the first recognition, and reused for every later upload while this
     * presenter lives.
     */
    private var uploadTokenInfo: UploadTokenInfo? = null
    private var audioUrl: String? = null
    /**
     * Audio length in whole seconds, rounded up by getAudioDuration.
     */
    private var duration: Int? = null

    private var fontInfo: FontInfo? = null
    private var srtEnabled: Boolean = false
    private var srtPosition: Int? = null

    private var recognizePopup: BasePopupView? = null
    private var loopTimer: SecondsCountdownTimer? = null

    /**
     * Each of the four listeners stores the new value and then refreshes the title through
     * updateConfigStatus.
     */
    private val fontListener = object: FontChangeListener {
        override fun onFontInfoChanged(fontInfo: FontInfo) {
            this@CustomAudioPresenter.fontInfo = fontInfo
            updateConfigStatus()
        }
    }

    private val bgmListener = object: BgmChangeListener {
        override fun onBgmInfoChanged(bgmInfo: BgmInfoWrapper) {
            this@CustomAudioPresenter.bgmInfo = bgmInfo
            updateConfigStatus()
        }
    }

    private val srtEnableChangeListener = object: SrtEnableChangeListener {
        override fun onSrtEnabledChanged(enabled: Boolean) {
            srtEnabled = enabled
            updateConfigStatus()
        }
    }

    private val srtPositionListener = object: SrtPositionChangeListener {
        override fun onSrtPositionChanged(position: Int) {
            srtPosition = position
            updateConfigStatus()
        }
    }


    override fun destroy() {
        // Cancels the timer first so no status query runs after teardown; the four listener
        // removals mirror registerListeners.
        cancelLoopFetch()
        recognizePopup?.let { it.dismiss() }
        AudioConfigHandler.removeFontChangeListener(fontListener)
        AudioConfigHandler.removeBgmChangeListener(bgmListener)
        AudioConfigHandler.removeSrtPositionChangeListener(srtPositionListener)
        AudioConfigHandler.removeSrtEnableChangeListener(srtEnableChangeListener)
        super.destroy()
    }

    override fun startGenerateTask(title: String?, path: String, coverUrl: String?, themeId: String?, themeName: String?, prompt: String?, colors: String?, quality: String?) {
        // Only stores a history record through execute; the empty second lambda drops the result.
        execute({ saveRecord(title, coverUrl, themeId, themeName, prompt, colors, quality) }, {})
    }

    override fun startRecognition(title: String, file: File) {
        // A ready view means template mode; otherwise the typed keywords are used.
        if (view.isReady()) {
            materialMode = 2
            materialInfo = view.getSelectedType()
            selectedKeywords = null
        } else {
            materialMode = 1
            materialInfo = null
            selectedKeywords = view.getSelectedKeywords()
        }

        // Checked before checkTimes and before any token or upload request, so a bad choice costs
        // no network call.
        if(!hasValidMaterial()){
            StringUtils.showToast(CommonApplication.instance, "素材模板选择错误或自定义素材未选择")
            return
        }

        checkTimes {
            this@CustomAudioPresenter.title = title
            if (uploadTokenInfo == null) {
                execute({
                    // Requests an upload token of type 16 only when none is cached yet.
                    ApiImpl.getUploadToken(HttpParams("type", "16"))
                }, {
                    uploadTokenInfo = it
                    uploadAudio(file)
                })
            } else {
                uploadAudio(file)
            }
        }
    }

    override fun loadMaterials(loadMore: Boolean) {
        // An empty cursor asks for the first page; loadMore sends the cursor from the previous
        // response.
        ApiImpl.getMaterialTypeList(activity, HttpParams("cursor", if (loadMore) cursor else ""),
                object : ToastErrorJsonCallback<MaterialTypeInfoList>(true) {
                    override fun onResponse(data: MaterialTypeInfoList) {
                        cursor = data.cursor
                        // A null list is replaced with an empty one, so the non-null assertions
                        // below cannot throw.
                        data.list = data.list ?: arrayListOf()
                        view.onPageLoaded()
                        if (loadMore) {
                            view.appendMaterialTypes(data.list!!)
                        } else {
                            view.showMaterialTypes(data.list!!)
                        }
                    }
                })
    }

    private fun uploadAudio(file: File) {
        execute({
            return@execute getAudioDuration(file)
        }, {
            // The length limit depends on subtitles: by default 300 seconds with subtitles and 600
            // without. The comparison is strict, so audio exactly at the limit passes. For a 330
            // second limit, 5 minutes and 30 seconds are shown; for 300, the seconds part is left
            // empty.
            if (srtEnabled) {
                val srtSeconds = ConfigStore.config?.wallGeneratorMusicToVideoSrtSeconds ?: 5*60
                if(it > srtSeconds) {
                    val minutes = srtSeconds.div(60)
                    val minuteText = if (minutes <= 0) {"" } else "${minutes}分钟"
                    val seconds = srtSeconds.rem(60)
                    val secondText = if (seconds <= 0) {""} else "${seconds}秒"
                    StringUtils.showToast(CommonApplication.instance, "视频时间长短不能超过$minuteText$secondText")
                    return@execute
                }
            } else {
                val seconds = ConfigStore.config?.wallGeneratorMusicToVideoSeconds ?: 10*60
                if(it > seconds) {
                    val minutes = seconds.div(60)
                    val minuteText = if (minutes <= 0) {"" } else "${minutes}分钟"
                    // Shadows the limit inside the branch; the comparison above has already run.
                    val seconds = seconds.rem(60)
                    val secondText = if (seconds <= 0) {""} else "${seconds}秒"
                    StringUtils.showToast(CommonApplication.instance, "视频时间长短不能超过$minuteText$secondText")
                    return@execute
                }
            }
            duration = it.toInt()

            // A file path uploaded earlier in this process reuses its stored URL and skips the
            // upload.
            val existToken = MemoryStore.get(file.absolutePath) as String?
            if(!existToken.isNullOrEmpty()) {
                audioUrl = existToken
                prepareRecognition(file)
                return@execute
            }

            StringUtils.showLoading(this.activity, null)
            val zone = FixedZone(uploadTokenInfo!!.zone)
            val builder = Configuration.Builder()
            // 512 KiB chunks, 1 MiB put threshold, 10 s connect and 60 s response timeouts, over
            // HTTPS in the zone named by the token.
            builder.chunkSize(1024 * 512)
            builder.putThreshhold(1024 * 1024)
            builder.connectTimeout(10)
            builder.useHttps(true)
            builder.responseTimeout(60)
            builder.zone(zone)
            val configuration = builder.build()

            val uploadManager = UploadManager(configuration)

            // A null key lets the server pick the object key, which is then read from the
            // response.
            uploadManager.put(file, null, uploadTokenInfo!!.wallpaperUploadToken, { key, info, res ->
                StringUtils.hideLoading()
                if (!info.isOK) {
                    StringUtils.showToast(this.activity, "上传音频文件失败 " + info.error)
                } else {
                    try {
                        // The public URL is the token's domain, a slash and the returned key; a
                        // response without "key" throws and ends in the failure toast.
                        audioUrl = uploadTokenInfo!!.wallpaperDomain + "/" + res.getString("key")
                        MemoryStore.put(file.absolutePath, audioUrl!!)
                        prepareRecognition(file)
                    } catch (e: Exception) {
                        StringUtils.showToast(this.activity, "获取音频云链接失败")
                    }
                }
            }, null)
        })
    }

    private fun prepareRecognition(file: File) {
        if (srtEnabled) {
            // The MD5 is computed through execute and then used as the subtitle cache key.
            execute({ getFileKey(file) }, { fetchSrtResult(it) })
        } else {
            submitRecognition(null)
        }
    }

    private fun fetchSrtResult(fileKey: String?) {
        if (fileKey?.isNotEmpty() == true) {
            // subtitles already recognized for this file are cached by its key
            val key = "recognizeSrt-$fileKey"
            val json = MMKV.defaultMMKV().decodeString(key)
            (if (json == null) null else Gson().fromJson(json, String::class.java))?.let {
                if (it.isNotEmpty()) {
                    submitRecognition(it)
                    return
                }
            }
        }

        StringUtils.showLoading(this.activity, null)
        ApiImpl.postAudioRecognition(mLifeCycleOwner, ApiImpl.buildCommonParams(Pair<String, Any?>("audioUrl", audioUrl)),
                object : ToastErrorJsonCallback<AudioRecognizePostResult>(true) {
                    override fun onResponse(data: AudioRecognizePostResult) {
                        val info = PopupInfo()
                        // The popup cannot be closed by touch or back, so only the polling result
                        // closes it.
                        info.isDismissOnTouchOutside = false
                        info.isDismissOnBackPressed = false
                        val popup: BasePopupView = RecognizePopup(activity)
                        popup.popupInfo = info
                        recognizePopup = popup
                        recognizePopup!!.show()
                        startLoopFetch(data.taskId, fileKey)
                    }
                })
    }

    private fun queryRecognizeStatus(taskId: String?, fileKey: String?) {
        ApiImpl.getAudioRecognitionResult(mLifeCycleOwner, HttpParams("taskId", taskId),
                object : ToastErrorJsonCallback<AudioRecognizeResult>() {
                    override fun onResponse(data: AudioRecognizeResult) {
                        // Status 0 is pending and waits another 10 seconds; 1 is finished and
                        // caches and submits the subtitle URL; 2 is failed.
                        if (data.status == 0) {
                            startLoopFetch(taskId, fileKey)
                        } else if (data.status == 1) {
                            cancelLoopFetch()
                            dismissRecognizePopup()
                            cacheSrt(data.srtUrl, fileKey)
                            submitRecognition(data.srtUrl)
                        } else if (data.status == 2) {
                            cancelLoopFetch()
                            dismissRecognizePopup()
                            StringUtils.showToast(CommonApplication.instance, "字幕识别失败，请重试")
                        }
                    }

                    override fun onResponseError(apiError: QidianApiError) {
                        // Any API error also stops polling and closes the popup, so the chain does
                        // not wait forever.
                        super.onResponseError(apiError)
                        cancelLoopFetch()
                        dismissRecognizePopup()
                        StringUtils.showToast(CommonApplication.instance, "字幕识别失败，请重试")
                    }
                })
    }

    private fun cacheSrt(srtUrl: String?, fileKey: String?) {
        // A null or empty key skips caching; the URL is stored as JSON to match the decoding in
        // fetchSrtResult.
        if (fileKey?.isEmpty() != false) {
            return
        }

        val key = "recognizeSrt-$fileKey"
        MMKV.defaultMMKV().encode(key, Gson().toJson(srtUrl))
    }

    private fun submitRecognition(srt: String?) {
        // This step is reached from async callbacks, so the URL, duration and material are checked
        // again before submitting.
        if (audioUrl?.isEmpty() != false || duration == null) {
            StringUtils.showToast(CommonApplication.instance, "音频链接或时长为空")
            return
        }

        if (!hasValidMaterial()) {
            StringUtils.showToast(CommonApplication.instance, "素材模板选择错误或自定义素材未选择")
            return
        }

        val episode = Episode(audioUrl, srt, 0)
        // title was set by startRecognition, so this must run after it; srt is null when subtitles
        // are off.
        prepareWithMediaId(duration, title!!, episode, fontInfo?.url, bgmInfo, srtEnabled,
                srtPosition, materialMode, materialInfo, selectedKeywords)
    }

    private fun hasValidMaterial(): Boolean {
        // Keyword mode needs at least one keyword and template mode needs a selected type. A null
        // materialMode fails both.
        val selectedTags = materialMode == 1 && selectedKeywords.isNullOrEmpty().not()
        val selectedTemplate = materialMode == 2 && materialInfo != null
        return selectedTags || selectedTemplate
    }

    /**
     * Public and called by the activity; tryUseDefault runs after the listeners are added, so any
     * change it reports reaches them.
     */
    fun registerListeners() {
        AudioConfigHandler.addFontChangeListener(fontListener)
        AudioConfigHandler.addBgmChangeListener(bgmListener)
        AudioConfigHandler.addSrtPositionChangeListener(srtPositionListener)
        AudioConfigHandler.addSrtEnableChangeListener(srtEnableChangeListener)
        AudioConfigHandler.tryUseDefault()
    }

    // polls the recognition result once the 10 second countdown has run out
    private fun startLoopFetch(taskId: String?, fileKey: String?) {
        // Cancelling first keeps at most one pending timer, so repeated status-0 replies give one
        // query every 10 seconds.
        cancelLoopFetch()
        loopTimer = object : SecondsCountdownTimer(10 * 1000.toLong(), 1000.toLong()) {
            override fun onFinish() {
                queryRecognizeStatus(taskId, fileKey)
            }
        }
        loopTimer!!.start()
    }

    private fun cancelLoopFetch() {
        loopTimer?.cancel()
        loopTimer = null
    }

    private fun dismissRecognizePopup() {
        recognizePopup?.let { it.dismiss() }
    }

    private fun updateConfigStatus() {
        // Defaults are assumed only when there is no font, no background music and srtPosition is
        // exactly 1. With no font or music and srtPosition null, the title still shows as
        // configured. srtEnabled plays no part here.
        val haveConfig = (fontInfo == null && bgmInfo == null
                && srtPosition == 1).not()
        view.showAudioTitle(if(haveConfig) "已配置" else "使用默认配置")
    }

    companion object {
        private fun getAudioDuration(audioFile: File): Float {
            val session = FFprobeKit.getMediaInformation(audioFile.absolutePath)
            // The probed duration is a string of seconds and is rounded up, so "12.3" becomes 13.
            val duration = session.mediaInformation.duration
            return ceil(duration.toFloat())
        }

        private fun getFileKey(file: File): String {
            // The key comes from the file content, so the same audio at another path still hits
            // the subtitle cache, unlike the path-keyed URL cache.
            return Utils.computeMd5(file)!!
        }

        private fun saveRecord(title: String?, coverUrl: String?, themeId: String?,
                                themeName: String?, prompt: String?, colors: String?,
                                quality: String?): Boolean {
            // Always returns true once the insert call returns.
            DatabaseManager.getInstance().insert(recordCreate(title, -1, coverUrl, themeId,
                    themeName, prompt, colors, quality))
            return true
        }
    }
}
