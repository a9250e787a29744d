/*
 * Drives a screen that turns a typed article into a voiced episode, with optional subtitles.
 * submitArticle validates the material choice and voice, then generateTts either reuses a cached
 * audio URL keyed by voice type and the article's MD5, or creates a TTS task and polls it under a
 * modal popup. A finished audio URL goes to calculateVoiceDuration, which measures its length in
 * seconds. If subtitles are on, it also gets an SRT URL from the MMKV cache or from a polled
 * recognition task before saveEpisode hands everything to prepareWithMediaId. Font, BGM, subtitle
 * and voice settings arrive through ArticleConfigHandler listeners, which are registered in
 * attachListeners and removed in destroy.
 */
package com.brineno.riddlegenerator.activity.customarticle

import android.media.MediaPlayer
import androidx.core.util.Pair
import com.google.gson.Gson
import com.lxj.xpopup.core.BasePopupView
import com.lxj.xpopup.core.PopupInfo
import com.qiniu.android.utils.StringUtils
import com.brineno.libbullethttp.model.HttpParams
import com.brineno.libcommon.CommonApplication
import com.brineno.libcommon.http.QidianApiError
import com.brineno.libcommon.http.QidianHttpWrapper
import com.brineno.libcommon.http.ToastErrorJsonCallback
import com.brineno.libcommon.widgets.timer.SecondsCountdownTimer
import com.brineno.riddlegenerator.activity.GeneratorBasePresenter
import com.brineno.riddlegenerator.database.DatabaseManager
import com.brineno.riddlegenerator.entity.AudioRecognizePostResult
import com.brineno.riddlegenerator.entity.AudioRecognizeResult
import com.brineno.riddlegenerator.entity.BgmInfoWrapper
import com.brineno.riddlegenerator.entity.Episode
import com.brineno.riddlegenerator.entity.FontInfo
import com.brineno.riddlegenerator.entity.MaterialTypeInfo
import com.brineno.riddlegenerator.entity.MaterialTypeInfoList
import com.brineno.riddlegenerator.entity.TtsPostResult
import com.brineno.riddlegenerator.entity.TtsResult
import com.brineno.riddlegenerator.entity.VoiceInfo
import com.brineno.riddlegenerator.entity.recordCreate
import com.brineno.riddlegenerator.handler.ArticleConfigHandler
import com.brineno.riddlegenerator.handler.BgmChangeListener
import com.brineno.riddlegenerator.handler.FontChangeListener
import com.brineno.riddlegenerator.handler.SrtEnableChangeListener
import com.brineno.riddlegenerator.handler.SrtPositionChangeListener
import com.brineno.riddlegenerator.handler.VoiceChangeListener
import com.brineno.riddlegenerator.http.ApiImpl
import com.brineno.riddlegenerator.popup.RecognizePopup
import com.brineno.riddlegenerator.popup.TtsPopup
import com.brineno.riddlegenerator.storage.MemoryStore
import com.brineno.riddlegenerator.storage.UserStore
import com.tencent.mmkv.MMKV
import app.util.StringHelper
import java.math.BigInteger
import java.security.MessageDigest
import kotlin.math.ceil

/**
 * The base presenter is built with the constant 3, and the view is typed as
 * Contact.CustomArticleView.
 */
class CustomArticlePresenter(activity: CustomArticleActivity, view: Contact.CustomArticleView) :
    GeneratorBasePresenter<Any, Contact.CustomArticleView>(activity, 3, view),
    Contact.CustomArticlePresenter {
    /**
     * 1 means custom keywords in materialList, 2 means a template in materialType, and null means
     * submitArticle has not run yet.
     */
    private var materialMode: Int? = null
    private var materialList: List<String>? = null
    /**
     * Paging cursor from the last material-type response; a load-more request sends it back.
     */
    private var cursor: String? = null
    private var fontInfo: FontInfo? = null
    /**
     * Chosen by srtEnableListener; when true, calculateVoiceDuration takes the
     * subtitle-recognition path before saving.
     */
    private var srtEnabled: Boolean = false
    /**
     * Stays null until the SRT position listener fires, so showConfigStatus cannot report the
     * default state before then.
     */
    private var srtPosition: Int? = null
    private var voiceInfo: VoiceInfo? = null
    /**
     * Length of the current audio in whole seconds, rounded up; saveEpisode refuses to run while
     * it is null.
     */
    private var audioDuration: Int? = null

    /**
     * Inserts a record built by recordCreate with the constant -2, passing every argument except
     * path, and ignores the result.
     */
    override fun startGenerateTask(
        riddleContent: String?,
        path: String,
        kingAudio: String?,
        subjectAnswer: String?,
        subjectAudio: String?,
        section: String?,
        riddleAnswer: String?,
        riddleExplain: String?,
    ) {
        execute({
            DatabaseManager.getInstance().insert(
                recordCreate(
                    riddleContent,
                    -2,
                    kingAudio,
                    subjectAnswer,
                    subjectAudio,
                    section,
                    riddleAnswer,
                    riddleExplain
                )
            )
            true
        }, { })
    }

    /**
     * Cancels both polling timers and closes their popups before the listeners are unhooked, so no
     * late tick or response works on a torn-down presenter.
     */
    override fun destroy() {
        stopTtsTimer()
        ttsPopup?.dismiss()
        stopRecognizeTimer()
        recognizePopup?.dismiss()
        ArticleConfigHandler.removeFontChangeListener(fontListener)
        ArticleConfigHandler.removeBgmChangeListener(bgmListener)
        ArticleConfigHandler.removeSrtEnableChangeListener(srtEnableListener)
        ArticleConfigHandler.removeSrtPositionChangeListener(srtPositionListener)
        ArticleConfigHandler.removeVoiceChangeListener(voiceListener)
        super.destroy()
    }

    /**
     * The view's ready state decides the mode: ready means template mode with the selected type,
     * otherwise keyword mode with the selected keywords. The unused field of the pair is cleared.
     */
    override fun submitArticle(title: String, content: String) {
        if (view.isReady()) {
            materialMode = 2
            materialType = view.getSelectedType()
            materialList = null
        } else {
            materialMode = 1
            materialType = null
            materialList = view.getSelectedKeywords()
        }
        // Fails when the chosen mode has nothing selected, for example keyword mode with an empty
        // keyword list.
        if (!isMaterialSelected()) {
            StringUtils.showToast(CommonApplication.instance, "素材模板选择错误或自定义素材未选择")
            return
        }
        if (voiceInfo == null) {
            StringUtils.showToast(CommonApplication.instance, "请选择配音")
            return
        }
        // generateTts runs only through checkTimes; this is also where title is stored for
        // saveEpisode.
        checkTimes { generateTts(title, content) }
    }

    /**
     * Final step of both paths; srtUrl is null when subtitles are off. It rechecks the material
     * selection because it is reached asynchronously after submitArticle.
     */
    fun saveEpisode(url: String, srtUrl: String?) {
        if (url.isEmpty() || audioDuration == null) {
            StringUtils.showToast(CommonApplication.instance, "音频链接或时长为空")
            return
        }
        if (!isMaterialSelected()) {
            StringUtils.showToast(CommonApplication.instance, "素材模板选择错误或自定义素材未选择")
            return
        }
        // title is set in generateTts, which always runs before any audio URL reaches here.
        prepareWithMediaId(
            audioDuration,
            title!!,
            Episode(url, srtUrl, 0),
            fontInfo?.url,
            bgmInfo,
            srtEnabled,
            srtPosition,
            materialMode,
            materialType,
            materialList
        )
    }

    fun calculateVoiceDuration(audioUrl: String) {
        StringUtils.showLoading(activity, "计算配音时长")
        execute({
            // The player is prepared synchronously just to read its duration in milliseconds; the
            // block yields seconds rounded up, so 12,300 ms gives 13.
            val mediaPlayer = MediaPlayer()
            try {
                mediaPlayer.setDataSource(audioUrl)
                mediaPlayer.prepare()
                (ceil((mediaPlayer.duration / 1000f).toDouble())).toInt()
            } finally {
                // Released in finally so the player is freed even when setDataSource or prepare
                // throws.
                mediaPlayer.release()
            }
        }, {
            audioDuration = it
            if (srtEnabled) {
                // The cache holds the SRT URL as a JSON string written by cacheSrt, so it is
                // decoded back with fromJson.
                val cache = MMKV.defaultMMKV().decodeString("recognizeSrt-${audioUrl}")
                val srtUrl: String? =
                    if (cache != null) StringHelper.fromJson(cache, String::class.java) as String? else null
                if (!srtUrl.isNullOrEmpty()) {
                    StringUtils.hideLoading()
                    saveEpisode(audioUrl, srtUrl)
                } else {
                    // On a cache miss a recognition task is posted; Recognize then shows the popup
                    // and starts polling for the SRT.
                    ApiImpl.postAudioRecognition(
                        mLifeCycleOwner,
                        ApiImpl.buildCommonParams(Pair("audioUrl", audioUrl)),
                        Recognize(this, audioUrl)
                    )
                }
            } else {
                // Subtitles are off, so the episode is saved straight away without an SRT URL.
                saveEpisode(audioUrl, null)
            }
        })
    }

    override fun loadMaterialTypes(loadMore: Boolean) {
        // A load-more sends the stored cursor and appends to the list through appendMaterialTypes;
        // otherwise an empty cursor is sent and the result goes to showMaterialTypes.
        val params = HttpParams("cursor", if (loadMore) cursor else "")
        ApiImpl.getMaterialTypeList(activity, params, object : ToastErrorJsonCallback<MaterialTypeInfoList>(true) {
            override fun onResponse(result: MaterialTypeInfoList?) {
                // The response cursor replaces the stored one, and a null list becomes an empty
                // list, so the view always receives a list.
                val response = result as MaterialTypeInfoList
                cursor = response.cursor
                if (response.list == null) {
                    response.list = ArrayList()
                }
                view.onPageLoaded()
                if (loadMore) {
                    view.appendMaterialTypes(response.list!!)
                } else {
                    view.showMaterialTypes(response.list!!)
                }
            }
        })
    }

    /**
     * Handles the reply to a recognition request: it opens a popup that cannot be closed by an
     * outside touch or by Back, then starts polling with the returned task id.
     */
    internal class Recognize(val presenter: CustomArticlePresenter, val url: String) :
        ToastErrorJsonCallback<AudioRecognizePostResult>(true) {
        override fun onResponse(it: AudioRecognizePostResult?) {
            val response = it as AudioRecognizePostResult
            val popupInfo = PopupInfo()
            popupInfo.isDismissOnTouchOutside = false
            popupInfo.isDismissOnBackPressed = false
            val popup: BasePopupView = RecognizePopup(presenter.activity)
            popup.popupInfo = popupInfo
            presenter.recognizePopup = popup
            presenter.recognizePopup!!.show()
            presenter.startRecognizePolling(response.taskId, url)
        }
    }

    /**
     * A null mode matches neither branch, so it counts as not selected.
     */
    private fun isMaterialSelected(): Boolean {
        return (materialMode == 1 && materialList?.isNotEmpty() == true) || (materialMode == 2 && materialType != null)
    }

    private fun generateTts(title: String, content: String) {
        this.title = title
        // MD5 of the article text, zero-padded to 32 hex digits, used as the TTS cache key
        val contentHash = BigInteger(
            1,
            MessageDigest
                .getInstance("MD5")
                .digest(content.toByteArray())
        ).toString(16).padStart(32, '0')
        // The cache key combines the voice type and the hash, so the same text with another voice
        // misses. For example, voice type 5 gives ttsVoice-5-<32 hex digits>.
        val cacheVoiceResult = MemoryStore.get<String>("ttsVoice-${voiceInfo?.type}-$contentHash")
        if (!cacheVoiceResult.isNullOrEmpty()) {
            // On a cache hit no TTS task is made, and the flow goes straight to measuring the
            // audio.
            calculateVoiceDuration(cacheVoiceResult)
        } else {
            StringUtils.showLoading(activity, null)
            val params = ApiImpl.buildCommonParams(
                Pair("content", content),
                Pair("voiceType", voiceInfo?.type)
            )
            // The callback is given the hash, not the text, so cacheTtsResult later writes under
            // the same key that is looked up above.
            val callback = TtsWithArticle(this, contentHash)
            val requestParams = HttpParams()
            // Identity fields are added first, then the common params with content and voiceType
            // are merged in.
            requestParams.put("uid", UserStore.userId)
            requestParams.put("token", UserStore.token)
            requestParams.put("appId", "YOUR_APP_ID")
            requestParams.put(params)
            QidianHttpWrapper.getInstance().postAsync(
                mLifeCycleOwner,
                "https://api.example" + "/api/v1/wallpaper/generator/tts/create",
                requestParams,
                callback
            )
        }
    }

    /**
     * Any running timer is cancelled before a new one starts, so at most one TTS timer is held at
     * a time.
     */
    private fun startTtsPolling(taskId: String, content: String) {
        stopTtsTimer()
        // The timer is built with 10000 ms as its total and 1000 ms as its interval; each tick
        // queries the task once.
        ttsTimer = StartTtsLoopFetch(this, taskId, content, 10000L)
        ttsTimer!!.start()
    }

    private fun startRecognizePolling(taskId: String, audioUrl: String) {
        stopRecognizeTimer()
        recognizeTimer = StartRecognizeLoopFetch(this, taskId, audioUrl, 10000L)
        recognizeTimer!!.start()
    }

    /**
     * Countdown timer whose ticks each send one TTS result query for the task and pass the reply
     * to RealTtsFetch.
     */
    internal class StartTtsLoopFetch(
        val presenter: CustomArticlePresenter,
        val taskId: String,
        val content: String,
        untilFinishedMills: Long,
    ) : SecondsCountdownTimer(untilFinishedMills, 1000L) {
        override fun onTick() {
            val params = HttpParams("taskId", taskId)
            val callback = RealTtsFetch(presenter, taskId, content)
            val requestParams = HttpParams()
            requestParams.put("uid", UserStore.userId)
            requestParams.put("token", UserStore.token)
            requestParams.put("appId", "YOUR_APP_ID")
            requestParams.put(params)
            QidianHttpWrapper.getInstance().getAsyncWithLifecycle(
                presenter.mLifeCycleOwner,
                "https://api.example" + "/api/v1/wallpaper/generator/tts/result",
                requestParams,
                callback
            )
        }
    }

    /**
     * Reads a TTS task status: 0 means still running, 1 means done with a URL, and 2 means failed.
     * Any other value leaves the timer and popup as they are.
     */
    internal class RealTtsFetch(
        val presenter: CustomArticlePresenter,
        val taskId: String,
        val content: String,
    ) : ToastErrorJsonCallback<TtsResult>() {
        override fun onResponse(result: TtsResult?) {
            val it = result as TtsResult
            if (it.status == 0) {
                // Still running: the polling timer is replaced with a fresh one, which restarts
                // the countdown.
                presenter.startTtsPolling(taskId, content)
            } else if (it.status == 1) {
                presenter.stopTtsTimer()
                presenter.dismissTtsPopup()
                // The key passed here is the content hash from TtsWithArticle, so a later
                // identical submission with the same voice gets a cache hit.
                presenter.cacheTtsResult(content, it.url)
                presenter.calculateVoiceDuration(it.url)
            } else if (it.status == 2) {
                presenter.stopTtsTimer()
                presenter.dismissTtsPopup()
                StringUtils.showToast(CommonApplication.instance, "配音失败，请重试")
            }
        }

        /**
         * A request error ends polling the same way as status 2, after the base class has handled
         * the error.
         */
        override fun onResponseError(err: QidianApiError) {
            super.onResponseError(err)
            presenter.stopTtsTimer()
            presenter.dismissTtsPopup()
            StringUtils.showToast(CommonApplication.instance, "配音失败，请重试")
        }
    }

    /**
     * Handles the reply to the TTS create request: it shows a modal TtsPopup and starts polling
     * for the task's result.
     */
    internal class TtsWithArticle(val presenter: CustomArticlePresenter, val content: String) :
        ToastErrorJsonCallback<TtsPostResult>(true) {
        override fun onResponse(it: TtsPostResult?) {
            val response = it as TtsPostResult
            val popupInfo = PopupInfo()
            popupInfo.isDismissOnTouchOutside = false
            popupInfo.isDismissOnBackPressed = false
            val popup: BasePopupView = TtsPopup(presenter.activity)
            popup.popupInfo = popupInfo
            presenter.ttsPopup = popup
            presenter.ttsPopup!!.show()
            presenter.startTtsPolling(response.taskId, content)
        }
    }

    /**
     * Popup and timer pairs for the TTS and recognition flows; they are cleared and dismissed
     * together on finish, failure or destroy.
     */
    private var ttsPopup: BasePopupView? = null
    private var ttsTimer: SecondsCountdownTimer? = null
    private var recognizePopup: BasePopupView? = null
    private var recognizeTimer: SecondsCountdownTimer? = null

    private fun stopTtsTimer() {
        ttsTimer?.cancel()
        ttsTimer = null
    }

    private fun dismissTtsPopup() {
        ttsPopup?.dismiss()
    }

    /**
     * The key is built the same way as the lookup in generateTts, so content must be the hash for
     * the two to match.
     */
    private fun cacheTtsResult(content: String, ttsResult: String) {
        MemoryStore.put("ttsVoice-${voiceInfo?.type}-$content", ttsResult)
    }

    /**
     * Each listener below stores the new value and refreshes the title status, so the title always
     * reflects the latest settings.
     */
    private val fontListener = object : FontChangeListener {
        override fun onFontInfoChanged(fontInfo: FontInfo) {
            this@CustomArticlePresenter.fontInfo = fontInfo
            showConfigStatus(this@CustomArticlePresenter)
        }
    }

    private val bgmListener = object : BgmChangeListener {
        override fun onBgmInfoChanged(bgmInfo: BgmInfoWrapper) {
            this@CustomArticlePresenter.bgmInfo = bgmInfo
            showConfigStatus(this@CustomArticlePresenter)
        }
    }

    private val srtEnableListener = object : SrtEnableChangeListener {
        override fun onSrtEnabledChanged(enabled: Boolean) {
            this@CustomArticlePresenter.srtEnabled = enabled
            showConfigStatus(this@CustomArticlePresenter)
        }
    }

    private val srtPositionListener = object : SrtPositionChangeListener {
        override fun onSrtPositionChanged(position: Int) {
            this@CustomArticlePresenter.srtPosition = position
            showConfigStatus(this@CustomArticlePresenter)
        }
    }

    private val voiceListener = object : VoiceChangeListener {
        override fun onVoiceInfoChanged(voiceInfo: VoiceInfo) {
            this@CustomArticlePresenter.voiceInfo = voiceInfo
            showConfigStatus(this@CustomArticlePresenter)
        }
    }

    /**
     * Must be matched by destroy, which removes these same listener instances.
     */
    override fun attachListeners() {
        ArticleConfigHandler.addFontChangeListener(fontListener)
        ArticleConfigHandler.addBgmChangeListener(bgmListener)
        ArticleConfigHandler.addSrtEnableChangeListener(srtEnableListener)
        ArticleConfigHandler.addSrtPositionChangeListener(srtPositionListener)
        ArticleConfigHandler.addVoiceChangeListener(voiceListener)
    }

    /**
     * Makes one poll of the recognition task. Status 0 restarts the timer, 1 caches the SRT and
     * saves the episode, and 2 or an error stops polling with a toast.
     */
    private fun checkRecognizeStatus(taskId: String, audioUrl: String) {
        ApiImpl.getAudioRecognitionResult(
            mLifeCycleOwner,
            HttpParams("taskId", taskId),
            object : ToastErrorJsonCallback<AudioRecognizeResult>() {
                override fun onResponse(result: AudioRecognizeResult?) {
                    val it = result as AudioRecognizeResult
                    if (it.status == 0) {
                        // 获取中，继续轮询
                        startRecognizePolling(taskId, audioUrl)
                    } else if (it.status == 1) {
                        stopRecognizeTimer()
                        dismissRecognizePopup()
                        // Caching comes before saving, so a retry of the same audio URL reuses the
                        // SRT without a new recognition task.
                        cacheSrt(audioUrl, it.srtUrl)
                        saveEpisode(audioUrl, it.srtUrl)
                    } else if (it.status == 2) {
                        stopRecognizeTimer()
                        dismissRecognizePopup()
                        StringUtils.showToast(CommonApplication.instance, "字幕识别失败，请重试")
                    }
                }

                override fun onResponseError(err: QidianApiError) {
                    super.onResponseError(err)
                    stopRecognizeTimer()
                    dismissRecognizePopup()
                    StringUtils.showToast(CommonApplication.instance, "字幕识别失败，请重试")
                }
            }
        )
    }

    /**
     * Countdown timer for recognition; each tick delegates one status check to
     * checkRecognizeStatus.
     */
    internal class StartRecognizeLoopFetch(
        val presenter: CustomArticlePresenter,
        val taskId: String,
        val audioUrl: String,
        untilFinishedMills: Long,
    ) : SecondsCountdownTimer(untilFinishedMills, 1000L) {
        override fun onTick() {
            presenter.checkRecognizeStatus(taskId, audioUrl)
        }
    }

    private fun stopRecognizeTimer() {
        recognizeTimer?.cancel()
        recognizeTimer = null
    }

    private fun dismissRecognizePopup() {
        recognizePopup?.dismiss()
    }

    /**
     * The value is stored as JSON through Gson, which matches the fromJson read in
     * calculateVoiceDuration.
     */
    private fun cacheSrt(audioUrl: String, srtUrl: String) {
        MMKV.defaultMMKV().encode("recognizeSrt-$audioUrl", Gson().toJson(srtUrl))
    }

    /**
     * Only asks ArticleConfigHandler to apply its defaults; the fields here change only when the
     * listeners fire.
     */
    override fun resetConfig() {
        ArticleConfigHandler.tryUseDefault()
    }

    companion object {
        private fun showConfigStatus(presenter: CustomArticlePresenter) {
            // Default means no font, no BGM and subtitle position exactly 1; voice and subtitle
            // enabling are ignored. For example, null font, null BGM and position 1 shows the
            // default title, while position null shows the configured one.
            val isDefault =
                presenter.fontInfo == null && presenter.bgmInfo == null && presenter.srtPosition == 1
            presenter.view.showArticleTitle(if (isDefault) "使用默认配置" else "已配置")
        }
    }
}
