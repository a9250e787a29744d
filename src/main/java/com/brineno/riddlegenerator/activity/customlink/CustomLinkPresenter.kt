/*
 * Turns a pasted link into a generation request. It records the chosen material mode and runs a
 * LinkInterceptorHandler to fetch the source media, showing its progress in a popup that cannot be
 * dismissed by back press or outside touch. It then probes the file's duration with FFprobe and
 * uploads the file with a Qiniu UploadManager. The cloud URL, the rounded-up duration and, when
 * subtitles are enabled, a subtitle URL from a polled recognition task are passed to
 * prepareWithMediaId. Upload URLs are cached in MemoryStore by local path and subtitle URLs in
 * MMKV by file MD5, so a repeated run skips those steps. Font, BGM and subtitle settings arrive
 * through listeners that bindListeners registers and destroy removes.
 */
package com.brineno.riddlegenerator.activity.customlink

import androidx.core.util.Pair
import com.arthenica.ffmpegkit.FFmpegKit
import com.arthenica.ffmpegkit.FFprobeKit
import com.google.gson.Gson
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.BasePopupView
import com.qiniu.android.common.FixedZone
import com.qiniu.android.http.ResponseInfo
import com.qiniu.android.storage.Configuration
import com.qiniu.android.storage.UploadManager
import com.qiniu.android.utils.StringUtils
import com.brineno.libbullethttp.BulletDownload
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
import com.brineno.riddlegenerator.entity.UploadTokenInfo
import com.brineno.riddlegenerator.entity.recordCreate
import com.brineno.riddlegenerator.handler.BgmChangeListener
import com.brineno.riddlegenerator.handler.FontChangeListener
import com.brineno.riddlegenerator.handler.LinkConfigHandler
import com.brineno.riddlegenerator.handler.SrtEnableChangeListener
import com.brineno.riddlegenerator.handler.SrtPositionChangeListener
import com.brineno.riddlegenerator.http.ApiImpl
import com.brineno.riddlegenerator.maker.MakerException
import com.brineno.riddlegenerator.maker.link.AsyncInterceptor
import com.brineno.riddlegenerator.maker.link.LinkResponse
import com.brineno.riddlegenerator.maker.link.handler.LinkInterceptorHandler
import com.brineno.riddlegenerator.popup.CustomExecutingPopup
import com.brineno.riddlegenerator.popup.RecognizePopup
import com.brineno.riddlegenerator.storage.ConfigStore
import com.brineno.riddlegenerator.storage.MemoryStore
import com.tencent.mmkv.MMKV
import java.io.File
import java.lang.ref.SoftReference
import kotlin.math.ceil
import org.json.JSONObject

class CustomLinkPresenter(activity: CustomLinkActivity, view: Contact.CustomAudioView) :
    GeneratorBasePresenter<Any, Contact.CustomAudioView>(activity, 2, view), Contact.CustomAudioPresenter {
    /**
     * Paging cursor from the last material-type response; loadMaterials sends it only on a
     * load-more.
     */
    private var cursor: String? = null
    /**
     * Fetched on the first upload and then reused; onDurationChecked and onUploadComplete
     * dereference it with !!, so they rely on prepareUpload having set it.
     */
    private var uploadToken: UploadTokenInfo? = null
    /**
     * The pending recognition poll; startLoopFetch cancels the previous timer before creating a
     * new one, so only one is held at a time.
     */
    private var countdownTimer2: SecondsCountdownTimer? = null
    private var font: FontInfo? = null
    private var bgm: BgmInfoWrapper? = null
    private var srtEnabled = false
    private var srtPosition: Int? = null
    /**
     * Wraps executingPopup; showExecutingPopup builds both together once and reuses them for later
     * runs.
     */
    private var popup2: BasePopupView? = null
    private var executingPopup: CustomExecutingPopup? = null
    internal var linkHandler: LinkInterceptorHandler? = null
    private var recognizePopup: BasePopupView? = null
    /**
     * Title from the last startCrawl; submitRecord passes it with !! and so requires startCrawl to
     * have run.
     */
    private var title4: String? = null
    /**
     * Cloud URL of the uploaded media, taken either from the MemoryStore cache or from the upload
     * response.
     */
    private var audioUrl: String? = null
    /**
     * Whole seconds, already rounded up by probeDuration before toInt.
     */
    private var duration: Int? = null
    /**
     * 1 means keyword materials in materialList, 2 means a template in materialInfo;
     * hasMaterialSelection checks only the field that matches.
     */
    private var materialType4: Int? = null
    private var materialInfo: MaterialTypeInfo? = null
    private var materialList: List<String>? = null

    override fun onLinkSubmit(title: String, link: String) {
        // A ready view selects template mode and clears the keywords; otherwise keyword mode is
        // selected and the template is cleared, so the unused field is always reset.
        if (view.isReady) {
            materialType4 = 2
            materialInfo = view.selectedType
            materialList = null
        } else {
            materialType4 = 1
            materialInfo = null
            materialList = view.selectedKeywords
        }
        if (!hasMaterialSelection()) {
            StringUtils.showToast(CommonApplication.a, "素材模板选择错误或自定义素材未选择")
        } else {
            // The crawl starts only from inside the block handed to checkTimes; a failed selection
            // check shows a toast instead.
            checkTimes { startCrawl(title, link) }
        }
    }

    private fun hasMaterialSelection(): Boolean {
        // For example, type 1 with an empty keyword list gives false, and type 2 with a non-null
        // template gives true.
        return materialType4 == 1 && !materialList.isNullOrEmpty() || materialType4 == 2 && materialInfo != null
    }

    /**
     * destroy removes exactly these listener instances; because they are vals, the same objects
     * are added and removed.
     */
    override fun bindListeners() {
        LinkConfigHandler.apply {
            addFontChangeListener(fontListener)
            addBgmChangeListener(bgmListener)
            addSrtPositionChangeListener(srtPositionListener)
            addSrtEnableChangeListener(srtEnableListener)
            tryUseDefault()
        }
    }

    override fun destroy() {
        // Polling stops first so that no timer fires after the presenter is gone.
        cancelLoopFetch()
        recognizePopup?.dismiss()
        linkHandler?.let {
            // The handler is flagged cancelled before FFmpegKit.cancel() and stopAllTasks, and its
            // callbacks are nulled, so no late progress reaches the popup. stopAllTasks stops
            // every task in the shared download holder, not just this handler's.
            it.cancelled = true
            FFmpegKit.cancel()
            BulletDownload.OkDownloadHolder.instance.stopAllTasks()
            it.fileDownloadCallback = null
            it.ffmpegCallback = null
        }
        LinkConfigHandler.run {
            removeFontChangeListener(fontListener)
            removeBgmChangeListener(bgmListener)
            removeSrtPositionChangeListener(srtPositionListener)
            removeSrtEnableChangeListener(srtEnableListener)
        }
        // Listeners are removed before the base class is destroyed.
        super.destroy()
    }

    /**
     * A load-more sends the stored cursor; otherwise an empty cursor is sent. The response cursor
     * always replaces the stored one.
     */
    override fun loadMaterials(loadMore: Boolean) {
        ApiImpl.getMaterialTypeList(activity, HttpParams(
            "cursor",
            if (loadMore) cursor else ""
        ), object : ToastErrorJsonCallback<MaterialTypeInfoList>(true) {
            public override fun onResponse(responseData: MaterialTypeInfoList) {
                val info = responseData as MaterialTypeInfoList
                cursor = info.cursor
                // A null list is replaced with an empty one, so the !! calls below cannot throw
                // and the view always receives a list.
                info.list = info.list ?: mutableListOf()
                // onPageLoaded is called before either append or show, on both the first-page path
                // and the load-more path.
                view.onPageLoaded()
                if (loadMore) {
                    view.appendMaterialTypes(info.list!!)
                } else {
                    view.showMaterialTypes(info.list!!)
                }
            }
        })
    }

    /**
     * The crawl, download and FFmpeg callbacks all forward to postProgress, so each stage of the
     * handler drives the same executing popup.
     */
    private val crawlCallback : LinkInterceptorHandler.CrawlCallback = object : LinkInterceptorHandler.CrawlCallback {
        override fun onCrawlProgress(title: String, message: String, progress: Float) = postProgress(title, message, progress)
    }

    private val fileDownloadCallback2 : LinkInterceptorHandler.FileDownloadCallback = object : LinkInterceptorHandler.FileDownloadCallback {
        override fun onProgress(title: String, message: String, progress: Float) : Unit {
            postProgress(title, message, progress)
        }
    }

    private val ffmpegCallback2 : LinkInterceptorHandler.FfmpegCallback = object : LinkInterceptorHandler.FfmpegCallback{
        override fun onProgress(title: String, message: String, progress: Float) = postProgress(title, message, progress)
    }

    /**
     * The four setting listeners each store their value and refresh the configuration label.
     */
    private val srtPositionListener : SrtPositionChangeListener = object : SrtPositionChangeListener {
        override fun onSrtPositionChanged(position: Int) : Unit {
            srtPosition = position
            updateConfigStatus()
        }
    }

    private val srtEnableListener : SrtEnableChangeListener = object : SrtEnableChangeListener {
        override fun onSrtEnabledChanged(enabled: Boolean) : Unit {
            srtEnabled = enabled
            updateConfigStatus()
        }
    }

    private val bgmListener : BgmChangeListener = object : BgmChangeListener {
        override fun onBgmInfoChanged(bgmInfo: BgmInfoWrapper) : Unit {
            bgm = bgmInfo
            updateConfigStatus()
        }
    }

    private val fontListener : FontChangeListener = object : FontChangeListener {
        override fun onFontInfoChanged(fontInfo: FontInfo) : Unit {
            font = fontInfo
            updateConfigStatus()
        }
    }

    private fun updateConfigStatus() {
        // The label reads "使用默认配置" only when no font and no BGM are set and srtPosition is 1.
        // srtEnabled is not considered, so font=null, bgm=null and position=2 gives "已配置".
        view.showLinkTitle(if (font == null && bgm == null && srtPosition == 1) "使用默认配置" else "已配置")
    }

    /**
     * The popup is created once with back press and outside touch disabled, and it receives a
     * CustomLinkCancelCallback bound to this presenter.
     */
    private fun showExecutingPopup() {
        if (popup2 == null) {
            executingPopup = CustomExecutingPopup(activity, CustomLinkCancelCallback(this))
            popup2 = XPopup.Builder(activity)
                .dismissOnBackPressed(false)
                .dismissOnTouchOutside(false)
                .asCustom(executingPopup)
        }
        // It is shown only when it is not already visible, so a second run reuses the same
        // instance instead of showing it twice.
        if (!(popup2)!!.isShow()) {
            popup2!!.show()
        }
    }

    private fun startCrawl(title: String, link: String) {
        title4 = title
        try {
            // taskId is the link itself, and outputPaths falls back to an empty list when the
            // config has no injected JS list.
            val builder = LinkInterceptorHandler.Builder().apply {
                activityRef = SoftReference(activity)
                sourceUrl = StringUtils.workDir(activity)
                outputDir = StringUtils.galleryDir()
                fileDownloadCallback = fileDownloadCallback2
                ffmpegCallback = ffmpegCallback2
                crawlCallback = this@CustomLinkPresenter.crawlCallback
                taskId = link
                outputPaths = ConfigStore.config?.wallGeneratorNoWatermarkVideoJs?.jsInject ?: ArrayList()
            }
            // The popup is shown before the handler starts so that the earliest progress updates
            // have a target.
            showExecutingPopup()
            linkHandler = LinkInterceptorHandler(builder)
            linkHandler!!.start(object : AsyncInterceptor.InterceptorCallback {
                // On error the toast uses the exception message, or "生成失败" when the message is
                // null, and the popup is dismissed.
                public override fun onError(e: Throwable) {
                    StringUtils.showToast(
                        CommonApplication.a,
                        (e.message) ?: "生成失败"
                    )
                    e.printStackTrace()
                    executingPopup?.dismiss()
                }

                public override fun onResponse(generateResponse: LinkResponse) {
                    generateResponse.sourceUrl.let { url ->
                        mainHandler.post {
                            prepareUpload(url)
                        }
                    }
                }
            })
            postProgress("获取视频原声", "分析视频链接...", 0f)
        } catch (e: MakerException) {
            e.printStackTrace()
        }
    }

    private fun postProgress(title: String, subTitle: String, progress: Float) {
        // Posting to mainHandler makes every popup update run on that handler's thread, whichever
        // thread the callback came from. Nothing happens while executingPopup is null.
        mainHandler.post {
            executingPopup?.showProgress(title, subTitle, progress)
        }
    }

    private fun prepareUpload(path: String?) {
        // The progress popup is dismissed whatever the path is; a null path ends the flow here.
        executingPopup?.dismiss()
        if (path != null) {
            val file = File(path)
            // The first run fetches the token, then probes the duration, then checks it. Later
            // runs go straight to checkDuration, which does the same probe and check.
            if (uploadToken == null) {
                execute({ this.fetchUploadToken() }) { result: UploadTokenInfo ->
                    val `this` = this@CustomLinkPresenter
                    `this`.uploadToken = result
                    execute({ probeDuration(file) }) { result: Float ->
                        onDurationChecked(
                            file,
                            result
                        )
                    }
                }
            } else {
                checkDuration(file)
            }
        }
    }

    private fun fetchUploadToken(): UploadTokenInfo {
        return ApiImpl.getUploadTokenInfo(HttpParams("type", "16"))
    }

    private fun probeDuration(file: File): Float {
        // The duration string is parsed and rounded up, so "12.34" becomes 13.0. A string that
        // cannot be parsed makes toFloat throw NumberFormatException.
        val duration = FFprobeKit.getMediaInformation(file.absolutePath).mediaInformation.duration
        return ceil(duration.toFloat())
    }

    private fun checkDuration(file2: File) {
        execute({ probeDuration(file2) }){ result: Float -> onDurationChecked(file2, result) }
    }

    private fun onDurationChecked(file: File, elapsed: Float) {
        // The limit defaults to 300 seconds, and a duration equal to the limit passes. For a limit
        // of 90 the toast reads "视频时间长短不能超过1分钟30秒"; for 300 it ends at "5分钟"; for 45 the minutes
        // part is empty and only "45秒" shows.
        if (elapsed > (ConfigStore.config?.wallGeneratorFromLinkSecondMax ?: 300)) {
            val i = (ConfigStore.config?.wallGeneratorFromLinkSecondMax ?: 300) / 60
            val line1 = if (i <= 0) "" else "${i}分钟"
            val j = (ConfigStore.config?.wallGeneratorFromLinkSecondMax ?: 300) % 60
            val line2 = "视频时间长短不能超过${line1}${if (j <= 0) "" else "${j}秒"}"
            StringUtils.showToast(CommonApplication.a, line2)
            return
        }
        duration = elapsed.toInt()
        // uploaded files are cached by their local path
        val url = MemoryStore.get(file.absolutePath) as String?
        if (!url.isNullOrEmpty()) {
            audioUrl = url
            handleAudioFile(file)
            return
        }
        // The loading indicator shown here is hidden in onUploadComplete on every result.
        StringUtils.showLoading(activity, null)
        val zone = FixedZone(uploadToken!!.zone)
        val config = Configuration.Builder().apply {
            // Sizes are in bytes: 524288 (512 KiB) chunks and a 1048576 (1 MiB) put threshold.
            // Timeouts are 10 seconds to connect and 60 for the response, all in the zone taken
            // from the token.
            chunkSize(524288)
            putThreshhold(1048576)
            connectTimeout(10)
            useHttps(true)
            responseTimeout(60)
            this.zone(zone)
        }.build()
        val uploadManager = UploadManager(config)
        // With a null key, the stored name comes back in the response's "key" field, which
        // onUploadComplete reads to build the URL.
        uploadManager.put(
            file,
            null,
            uploadToken!!.wallpaperUploadToken,
            { key3: String?, info: ResponseInfo, response: JSONObject?
                ->
                onUploadComplete(file, key3, info, response)
            },
            null
        )
    }

    private fun extractAudioPath(file: File): String {
        // This returns the file's MD5 from Utils.computeMd5, not a path; it serves as the subtitle
        // cache key, and the !! throws if the hash is null.
        return Utils.computeMd5(file)!!
    }

    private fun onUploadComplete(
        file2: File,
        key: String?,
        info: ResponseInfo,
        response: JSONObject?
    ) {
        StringUtils.hideLoading()
        // A failed upload shows info.error and stops the flow without calling handleAudioFile.
        if (!info.isOK) {
            StringUtils.showToast(activity, "上传音频文件失败 ${info.error}")
            return
        }
        try {
            // For domain d and key k, the URL is "d/k". A null response, a missing "key" or a null
            // token all land in the single catch toast.
            audioUrl = "${uploadToken!!.wallpaperDomain}/${response!!.getString("key")}"
            MemoryStore.put(file2.absolutePath, audioUrl!!)
            handleAudioFile(file2)
        } catch (e: Exception) {
            StringUtils.showToast(activity, "获取音频云链接失败")
        }
    }

    private fun handleAudioFile(file2: File) {
        // With subtitles off, submitRecord gets a null subtitle URL. With subtitles on, the MD5 is
        // computed through execute and passed on as the cache key.
        if (srtEnabled) {
            execute({
                extractAudioPath(file2)
            }) { requestSrtRecognition(it) }
        } else {
            submitRecord(null)
        }
    }

    private fun requestSrtRecognition(audioUrl: String?) {
        // The parameter holds the file hash, not a URL. The recognition request sends the uploaded
        // cloud URL in this.audioUrl, while the hash goes to startLoopFetch so that a result can
        // be cached under it.
        if (audioUrl != null && audioUrl.isNotEmpty()) {
            // recognized subtitles are cached per file hash
            val url = MMKV.defaultMMKV().decodeString("recognizeSrt-$audioUrl")
            // The cached value is stored as a Gson JSON string and decoded back to a plain String;
            // a null or empty hash skips the lookup.
            val cached = if (url == null) null else Gson().fromJson(
                url,
                String::class.java
            )
            if (!cached.isNullOrEmpty()) {
                submitRecord(cached)
                return
            }
        }
        StringUtils.showLoading(activity, null)
        ApiImpl.postAudioRecognition(mLifeCycleOwner,
            ApiImpl.buildCommonParams(Pair("audioUrl", this.audioUrl)),
            object : ToastErrorJsonCallback<AudioRecognizePostResult>(true) {
                public override fun onResponse(responseData: AudioRecognizePostResult) {
                    val wrapperBean = responseData as AudioRecognizePostResult
                    // The recognition popup cannot be dismissed by the user; only the success,
                    // failure or error branches of pollRecognizeTask close it.
                    recognizePopup = XPopup.Builder(activity)
                        .dismissOnBackPressed(false)
                        .dismissOnTouchOutside(false)
                        .asCustom(RecognizePopup(activity))
                    recognizePopup!!.show()
                    startLoopFetch(wrapperBean.taskId, audioUrl)
                }
            })
    }

    private fun startLoopFetch(taskId: String?, url: String?) {
        cancelLoopFetch()
        // The poll runs in onFinish, so each request happens after a full countdown and never
        // immediately.
        countdownTimer2 = object : SecondsCountdownTimer(10000, 1000) {
            override fun onFinish() {
                pollRecognizeTask(taskId, url)
            }
        }
        countdownTimer2!!.start()
    }

    private fun cancelLoopFetch() {
        countdownTimer2?.cancel()
        countdownTimer2 = null
    }

    private fun pollRecognizeTask(taskId: String?, url: String?) {
        ApiImpl.getAudioRecognitionResult(mLifeCycleOwner,
            HttpParams("taskId", taskId),
            object : ToastErrorJsonCallback<AudioRecognizeResult>() {
                public override fun onResponse(responseData: AudioRecognizeResult) {
                    val wrapperBean = responseData as AudioRecognizeResult
                    // Status 0 re-arms the timer for another poll, 1 caches and submits the
                    // subtitle URL, 2 shows a failure toast, and any other status returns without
                    // further action.
                    when (wrapperBean.status) {
                        0 -> {
                            startLoopFetch(taskId, url)
                            return
                        }

                        1 -> {
                            cancelLoopFetch()
                            dismissRecognizePopup()
                            // The cache is written before submitting, so a later run on the same
                            // file finds it in requestSrtRecognition.
                            cacheSrt(wrapperBean.srtUrl, url)
                            submitRecord(wrapperBean.srtUrl)
                            return
                        }

                        2 -> {
                            cancelLoopFetch()
                            dismissRecognizePopup()
                            StringUtils.showToast(
                                CommonApplication.a,
                                "字幕识别失败，请重试"
                            )
                            return
                        }

                        else -> {
                            return
                        }
                    }
                }

                override fun onResponseError(error: QidianApiError) {
                    // After the base error handling runs, polling stops, the popup closes and the
                    // same failure toast as status 2 is shown.
                    super.onResponseError(error)
                    cancelLoopFetch()
                    dismissRecognizePopup()
                    StringUtils.showToast(
                        CommonApplication.a,
                        "字幕识别失败，请重试"
                    )
                }
            })
    }

    private fun dismissRecognizePopup() {
        if (recognizePopup != null) {
            recognizePopup!!.dismiss()
        }
    }

    private fun cacheSrt(srtUrl : String?, url: String?) {
        // A value is written only for a non-empty hash. The srtUrl!! throws if status 1 came with
        // a null srtUrl, and the JSON encoding matches the Gson decode in requestSrtRecognition.
        if (url != null && url.isNotEmpty()) {
            MMKV.defaultMMKV().encode("recognizeSrt-$url", Gson().toJson(srtUrl!!))
        }
    }

    private fun submitRecord(srtUrl: String?) {
        // Both the cloud URL and the duration must be set, and the material selection is checked
        // again, before anything is handed to prepareWithMediaId.
        if (audioUrl.isNullOrEmpty() || duration == null) {
            StringUtils.showToast(CommonApplication.a, "音频链接或时长为空")
        } else if (!hasMaterialSelection()) {
            StringUtils.showToast(CommonApplication.a, "素材模板选择错误或自定义素材未选择")
        } else {
            // The subtitle URL, which may be null, travels inside Episode with the cloud URL, and
            // only the font's url is passed, not the whole FontInfo.
            prepareWithMediaId(
                duration,
                title4!!,
                Episode(audioUrl, srtUrl, 0),
                font?.url,
                bgm,
                srtEnabled,
                srtPosition,
                materialType4,
                materialInfo,
                materialList
            )
        }
    }

    override fun startGenerateTask(
        linkKey: String?,
        path: String,
        title: String?,
        desc: String?,
        cover: String?,
        like: String?,
        category: String?,
        tags: String?
    ) {
        // path is not used; linkKey becomes the record's task id, and the result of execute is
        // ignored.
        execute({ saveRecord(linkKey, title, desc, cover, like, category, tags) },
            { })
    }

    private fun saveRecord(
        taskId: String?,
        title: String?,
        desc: String?,
        cover: String?,
        like: String?,
        category: String?,
        tags: String?
    ): Boolean {
        // Each call inserts one new record through DatabaseManager, and the method returns true
        // whenever insert returns without throwing.
        DatabaseManager.getInstance().insert(
            recordCreate(
                taskId,
                -1,
                title,
                desc,
                cover,
                like,
                category,
                tags
            )
        )
        return true
    }
}
