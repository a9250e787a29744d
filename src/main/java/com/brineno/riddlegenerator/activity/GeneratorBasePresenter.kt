/*
 * Drives video generation for a screen: it stores the generation parameters, asks for storage
 * permission, checks with the server that this type may still generate, then builds and runs a
 * GenerateInterceptorHandler while a progress popup shows each download and encoding step. Most of
 * the logic lives in companion functions that take the presenter and read or write its mutable
 * fields, so those fields are the state shared between the permission, check, generate and finish
 * steps. When the server refuses for lack of times, the pay popups can lead to a purchase whose
 * orderId is polled each time the activity resumes, until it is paid or the configured attempt
 * limit is reached. On success the finished file is announced to the media scanner, the server is
 * told, and the subclass's startGenerateTask receives the results.
 */
package com.brineno.riddlegenerator.activity

import android.Manifest
import android.annotation.SuppressLint
import android.content.Intent
import android.net.Uri
import android.text.TextUtils
import androidx.core.util.Pair
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import com.luck.picture.lib.entity.LocalMedia
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.BasePopupView
import com.lxj.xpopup.core.PopupInfo
import com.qiniu.android.utils.StringUtils
import com.brineno.libbullethttp.model.HttpParams
import com.brineno.libcommon.CommonApplication
import com.brineno.libcommon.base.mvp.BasePresenter
import com.brineno.libcommon.base.mvp.IView
import com.brineno.libcommon.dynamic.DynamicHandler
import com.brineno.libcommon.http.QidianApiError
import com.brineno.libcommon.http.QidianHttpWrapper
import com.brineno.libcommon.http.ToastErrorJsonCallback
import com.brineno.libcommon.permission.Permission
import com.brineno.libcommon.permission.QdPermission
import com.brineno.libcommon.router.QidianRouter
import com.brineno.libcommon.widgets.timer.BaseCountdownTimer
import com.brineno.libcommon.widgets.timer.SecondsCountdownTimer
import com.brineno.riddlegenerator.entity.BgmInfoWrapper
import com.brineno.riddlegenerator.entity.Episode
import com.brineno.riddlegenerator.entity.GenerateFinishResp
import com.brineno.riddlegenerator.entity.GeneratorCheck
import com.brineno.riddlegenerator.entity.LocalBgmList
import com.brineno.riddlegenerator.entity.MaterialTypeInfo
import com.brineno.riddlegenerator.entity.PayInfo
import com.brineno.riddlegenerator.entity.PayStatus
import com.brineno.riddlegenerator.entity.VipInfo
import com.brineno.riddlegenerator.handler.AddHiddenH5Handler
import com.brineno.riddlegenerator.http.ApiImpl
import com.brineno.riddlegenerator.maker.MakerException
import com.brineno.riddlegenerator.maker.MediaScannerUtil
import com.brineno.riddlegenerator.maker.generate.AsyncInterceptor
import com.brineno.riddlegenerator.maker.generate.GenerateResponse
import com.brineno.riddlegenerator.maker.generate.handler.GenerateInterceptorHandler
import com.brineno.riddlegenerator.popup.GeneratorPopup
import com.brineno.riddlegenerator.popup.OpenVipPopup
import com.brineno.riddlegenerator.popup.TimesPayPopup
import com.brineno.riddlegenerator.popup.VideoTimesExpirePopup
import com.brineno.riddlegenerator.storage.ConfigStore
import com.brineno.riddlegenerator.storage.PersistStore
import com.brineno.riddlegenerator.storage.UserStore
import io.reactivex.functions.Consumer
import java.io.File

/**
 * Subclasses supply startGenerateTask. type is sent as the "type" parameter of the times check,
 * and the constructor registers a lifecycle observer on the activity.
 */
abstract class GeneratorBasePresenter<M, V : IView>(
    val activity: FragmentActivity,
    val type: Int,
    view: V
) : BasePresenter<M, V>(activity, view) {

    /**
     * Handed to OpenVipPopup; a VIP click routes to "/pages/vip", using the presenter's activity
     * as the navigation context.
     */
    class OpenVipClickListener(val presenter: GeneratorBasePresenter<*, *>) : OpenVipPopup.OnVipClick {
        override fun onOpenVip() {
            QidianRouter.getInstance()
                .arouter
                .build("/pages/vip")
                .navigation(presenter.activity)
        }
    }

    /**
     * Receives the result of runInterceptors. Both outcomes finish by posting work to mainHandler,
     * so popup and subclass code run on that handler's thread rather than on the caller's.
     */
    class RealGenerateCallback(val presenter: GeneratorBasePresenter<*, *>) : AsyncInterceptor.InterceptorCallback {
        /**
         * The toast uses the throwable's message, or a fixed failure text when there is none; the
         * progress popup is then closed.
         */
        override fun onError(throwable: Throwable) {
            presenter.run {
                StringUtils.showToast(CommonApplication.instance, throwable.message ?: "生成失败")
                throwable.printStackTrace()
                mainHandler.post { dismissPopupAndReset(presenter) }
            }
        }

        override fun onResponse(generateResponse: GenerateResponse) {
            presenter.run {
                // The handler's outputs are read now, before posting, so the values passed on come
                // from the handler that produced this response even if destroy sets
                // interceptorHandler to null before the post runs.
                val workspaceDir = interceptorHandler?.workspaceDir
                // The response id is treated as the output file path; a null id throws here before
                // anything is posted.
                val path = generateResponse.id!!
                val cacheKey = interceptorHandler?.cacheKey
                val fontUrl = interceptorHandler?.fontUrl
                val bgmUrl = interceptorHandler?.bgmUrl
                val outputPath = interceptorHandler?.outputPath
                val playUrl = interceptorHandler?.bgmInfo?.playUrl
                val thumbnail = generateResponse.thumbnail
                mainHandler.post {
                    onVideoFinished(
                        presenter,
                        path,
                        workspaceDir,
                        cacheKey,
                        fontUrl,
                        bgmUrl,
                        outputPath,
                        playUrl,
                        thumbnail
                    )
                }
            }
        }
    }

    /**
     * popup and popupView hold the same GeneratorPopup instance, one typed for its state methods
     * and one for show and dismiss. showGeneratorPopup creates both together and reuses them while
     * both are set.
     */
    var popup: GeneratorPopup? = null
    var popupView: BasePopupView? = null
    /**
     * A non-empty generatorId makes startRealGenerate take the cache-key branch; otherwise
     * mediaId, when set, is used instead.
     */
    var generatorId: String? = null
    var mediaId: Int? = null
    /**
     * Filled by prepareWithId or prepareWithMediaId; startGenerate refuses to run until both title
     * and episode are initialized.
     */
    lateinit var title: String
    lateinit var episode: Episode
    var generateCount: Int? = null
    var bgmName: String? = null
    var bgmInfo: BgmInfoWrapper? = null
    var generateType: Int? = null
    var materialType: MaterialTypeInfo? = null
    var materialPaths: List<String>? = null
    var interceptorHandler: GenerateInterceptorHandler? = null
    /**
     * Set by BuyTimesCallback and cleared once the order is paid or polling gives up. An empty
     * value makes pollOrderStatus return at once, so a resume with no pending order sends no
     * request.
     */
    var orderId: String? = null
    /**
     * Number of status queries made for the current order; BuyTimesCallback resets it to 0, and
     * schedulePoll compares it against the configured payQueryTimes.
     */
    var payQueryCount: Int? = null
    var countdownTimer: BaseCountdownTimer? = null
    var enableAudio = true
    /**
     * Turns each download progress report into a popup message. Every report goes through
     * updateProgress, which posts to mainHandler, so these methods may be called from any thread.
     */
    private val fileDownloadCallback =
        object : GenerateInterceptorHandler.FileDownloadCallback {
            // Segment number shown in the material message, for example "...第1段".
            // showGeneratorPopup resets it to 1 on every call; here it is only read, and any
            // increment happens through the interface property.
            override var completedCount = 1
            override fun onVoiceProgress(progress: Float) {
                updateProgress(this@GeneratorBasePresenter, "配音下载中...", progress)
            }

            override fun onBgmProgress(progress: Float) {
                updateProgress(this@GeneratorBasePresenter, "背景音乐下载中...", progress)
            }

            override fun onFontProgress(progress: Float) {
                updateProgress(this@GeneratorBasePresenter, "字体下载中...", progress)
            }

            override fun onSubtitleProgress(progress: Float) {
                updateProgress(this@GeneratorBasePresenter, "字幕下载中...", progress)
            }

            override fun onMaterialProgress(progress: Float) {
                updateProgress(
                    this@GeneratorBasePresenter,
                    StringBuilder("视频素材下载中...第")
                        .append(completedCount).append('段').toString(), progress
                )
            }
        }
    /**
     * Both encoder callbacks forward their message and progress to the popup through the same
     * posting path as the download reports.
     */
    private val nvCallback: GenerateInterceptorHandler.NvCallback = object : GenerateInterceptorHandler.NvCallback {
        override fun updateProgress(msg: String, progress: Float) = updateProgress(this@GeneratorBasePresenter, msg, progress)
    }
    private val ffmpegCallback: GenerateInterceptorHandler.FfmpegCallback =
        object : GenerateInterceptorHandler.FfmpegCallback {
            override fun updateProgress(msg: String, progress: Float) = updateProgress(this@GeneratorBasePresenter, msg, progress)
        }

    companion object {
        /**
         * Runs startGenerate after a passed times check that followed prepareWithMediaId.
         */
        private fun restartGenerate(presenter: GeneratorBasePresenter<*, *>) {
            presenter.run {
                startGenerate()
            }
        }

        /**
         * Only a custom BGM backed by a local file is affected: the item is removed from the
         * persisted list and the shortened list is written back under "customBgm". With no bgmInfo
         * or no localBgmInfo, nothing changes.
         */
        private fun removeCustomBgm(presenter: GeneratorBasePresenter<*, *>) {
            presenter.run {
                bgmInfo?.let {
                    val localBgmInfo = it.localBgmInfo ?: return
                    val persistStore = PersistStore
                    val bgmList: MutableList<LocalMedia> = persistStore.customBgmList
                    bgmList.remove(localBgmInfo)
                    persistStore.putObject("customBgm", LocalBgmList(bgmList))
                }
            }
        }

        /**
         * Lets the nested callbacks write or clear the pending order id.
         */
        private fun setOrderId(presenter: GeneratorBasePresenter<*, *>, orderId: String?) {
            presenter.run {
                this.orderId = orderId
            }
        }

        /**
         * Runs startGenerate after a passed times check that followed prepareWithId.
         */
        private fun restartGenerateAfterPermission(presenter: GeneratorBasePresenter<*, *>) {
            presenter.run {
                startGenerate()
            }
        }

        private fun updateProgress(presenter: GeneratorBasePresenter<*, *>, msg: String, progress: Float) {
            presenter.run {
                mainHandler.post { showProgressMessage(presenter, msg, progress) }
            }
        }

        /**
         * 查询订单状态（轮询）
         */
        fun pollOrderStatus(presenter: GeneratorBasePresenter<*, *>) {
            // Sends one status query per call. The labelled do-while runs once and leaves early
            // when there is no orderId. Repeated queries come from the callback, which runs
            // schedulePoll when the order is unpaid or the request fails.
            presenter.run {
                PollOrderStatus@
                do {
                    if (TextUtils.isEmpty(orderId)) {
                        break@PollOrderStatus
                    }
                    // Starting from null, this line makes the count 0 and the increment below
                    // makes it 1, so after the nth query payQueryCount is n.
                    payQueryCount = payQueryCount ?: 0

                    StringUtils.showLoading(activity, "查询订单状态")
                    // Handed to the callback so that an unpaid or failed reply schedules the next
                    // attempt.
                    val optLater = Runnable { schedulePoll(presenter) }
                    payQueryCount = payQueryCount?.plus(1) ?: 0
                    val orderParams = HttpParams("orderId", orderId)
                    val httpParams = HttpParams()
                    httpParams.put("uid", UserStore.userId)
                    httpParams.put("token", UserStore.token)
                    httpParams.put("appId", "YOUR_APP_ID")
                    httpParams.put(orderParams)
                    // The request is bound to mLifeCycleOwner, which ties it to the presenter's
                    // lifecycle owner.
                    QidianHttpWrapper.getInstance()
                        .getAsyncWithLifecycle(
                            mLifeCycleOwner,
                            "https://generator-api.example" + "/api/v1/wallpaper/generator/times/status",
                            httpParams,
                            CheckTimesOrderStatusCallback(presenter, optLater)
                        )
                    break
                } while (true)
            }
            return
        }

        /**
         * Decides whether to query again. With payQueryTimes 3, the first reply leaves the count
         * at 1, and 1 < 3 starts a timer; the same happens at 2. At 3 the limit is met: the order
         * id is dropped, loading is hidden and a not-paid toast is shown. When config is missing
         * the limit is 1, so only one query is made.
         */
        private fun schedulePoll(g : GeneratorBasePresenter<*, *>) {
            g.run {
                // Non-null here, because pollOrderStatus always sets the count before sending the
                // request whose callback leads here.
                val i = payQueryCount!!
                val configInfo = ConfigStore.config
                val payQueryTimes: Int = configInfo?.payQueryTimes ?: 1
                if (i >= payQueryTimes) {
                    orderId = null
                    StringUtils.hideLoading()
                    StringUtils.showToast(
                        activity, "未查询到订单状态或订单未支付"
                    )
                } else {
                    val authInfo = ConfigStore.config
                    val payQueryInterval: Int = authInfo?.payQueryInterval ?: 1
                    // The interval is in seconds: a payQueryInterval of 5 gives a 5000 ms
                    // countdown with 1000 ms ticks. Only onFinish acts, calling pollOrderStatus
                    // again. The timer is stored so destroy can cancel it.
                    countdownTimer = object : SecondsCountdownTimer(payQueryInterval * 1000L, 1000L) {
                        override fun onFinish() {
                            pollOrderStatus(g)
                        }
                    }.start()
                }
            }
        }

        /**
         * Called on mainHandler after a successful generation, with values captured from the
         * handler that did the work.
         */
        fun onVideoFinished(
            presenter: GeneratorBasePresenter<*, *>,
            id: String,
            workspaceDir: String?,
            cacheKey: String?,
            fontUrl: String?,
            bgmUrl: String?,
            outputPath: String?,
            playUrl: String?,
            thumbnail: String?
        ) {
            presenter.run {
                // Reports the finished generation; PostTimesCallback toasts the server's timesMsg.
                QidianHttpWrapper.getInstance()
                    .postAsync(
                        mLifeCycleOwner,
                        ApiImpl.buildUrl("/api/v1/wallpaper/generator/video/finish"),
                        ApiImpl.withCommonParams(ApiImpl.buildParams()),
                        PostTimesCallback()
                    )
                // Both the scan broadcast and MediaScannerUtil are used so the new file at path id
                // shows up in the device media. If the broadcast fails, the error is printed and
                // the remaining steps still run.
                try {
                    activity.sendBroadcast(
                        Intent(
                            Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                            Uri.fromFile(File(id))
                        )
                    )
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                // 通知系统刷新原生媒体
                MediaScannerUtil.scanFile(id, "video/mp4")
                // The popup switches to its done state before the subclass handles the results.
                popup?.showDoneState()
                startGenerateTask(workspaceDir, id, cacheKey, fontUrl, bgmUrl, outputPath, playUrl, thumbnail)
            }
        }

        /**
         * Returns true when there is no BGM or its type is 0 or 1. For any other type, the BGM
         * must be a local file whose realPath is non-empty and exists on disk. Example: type 2
         * with a deleted file returns false, which leads onCheckResult to offer removal.
         */
        private fun isBgmAvailable(presenter: GeneratorBasePresenter<*, *>): Boolean {
            presenter.run {
                val bgm = bgmInfo ?: return true
                if (bgm.type == 1 || bgm.type == 0) {
                    return true
                }
                val bgmPath = bgmInfo?.localBgmInfo?.realPath
                if (TextUtils.isEmpty(bgmPath)) {
                    return false
                }
                val file = File(bgmPath!!)
                return file.exists()
            }
        }

        /**
         * Builds the generation pipeline from the stored fields and starts it. Errors raised
         * during the run reach RealGenerateCallback.onError; a MakerException thrown while
         * building or starting is caught here and ends the same way, with a toast and the popup
         * closed.
         */
        private fun startRealGenerate(presenter: GeneratorBasePresenter<*, *>) {
            presenter.run {
                try {
                    val textName = title
                    val builder = GenerateInterceptorHandler.Builder()
                    builder.workspaceDir = textName
                    builder.coverUrl = StringUtils.workDir(activity)
                    builder.watermarkUrl = StringUtils.galleryDir()
                    builder.fps = generateType
                    builder.materialType = materialType
                    builder.materialUrls = materialPaths
                    // A missing audio URL becomes an empty string, a missing hasBgm becomes 0, and
                    // generateCount defaults to 1 below.
                    builder.bgmUrl = episode.audioUrl ?: ""
                    builder.bgmVolume = episode.hasBgm ?: 0
                    builder.enableAudio = enableAudio
                    builder.mode = generateCount ?: 1
                    builder.outputPath = bgmName
                    builder.bgmInfo = bgmInfo
                    builder.fileDownloadCallback = fileDownloadCallback
                    builder.nvCallback = nvCallback
                    builder.ffmpegCallback = ffmpegCallback
                    val srtUrl = episode.srtUrl
                    // fontUrl is set only when the episode has a non-empty srtUrl; otherwise the
                    // builder keeps its own default.
                    if (srtUrl?.isNotEmpty() == true) {
                        builder.fontUrl = srtUrl
                    }
                    // A non-empty generatorId wins: it becomes the cacheKey, with bitrate 1.
                    // Otherwise a non-null mediaId sets bitrate 2 and outputWidth to that id; with
                    // neither, both keep the builder defaults. prepareWithMediaId does not clear
                    // generatorId, so a value left by an earlier prepareWithId still applies.
                    if (TextUtils.isEmpty(generatorId)) {
                        val mediaId = mediaId
                        if (mediaId != null) {
                            builder.bitrate = 2
                            builder.outputWidth = mediaId
                        }
                    } else {
                        builder.cacheKey = generatorId!!
                        builder.bitrate = 1
                    }
                    // Stored so the cancel button, destroy and onResponse can reach the running
                    // handler.
                    interceptorHandler = GenerateInterceptorHandler(builder)
                    interceptorHandler!!.runInterceptors(
                        RealGenerateCallback(
                            presenter
                        )
                    )
                } catch (e: MakerException) {
                    e.printStackTrace()
                    StringUtils.showToast(CommonApplication.instance, e.message ?: "生成失败")
                    dismissPopupAndReset(presenter)
                }
            }
        }

        /**
         * Builds a new OpenVipPopup each time, with default popup options.
         */
        private fun showOpenVip(presenter: GeneratorBasePresenter<*, *>) {
            val info = PopupInfo()
            val popup: BasePopupView = OpenVipPopup(presenter.activity, OpenVipClickListener(presenter))
            popup.popupInfo = info
            popup.show()
        }

        /**
         * The popup is built once and reused; a new one is made only when either reference is
         * missing. It cannot be closed by the back key or an outside touch, so
         * AssertPopupCancelCallback is the way to stop. Each call puts it back in the progress
         * state and resets the material segment counter to 1.
         */
        private fun showGeneratorPopup(presenter: GeneratorBasePresenter<*, *>) {
            presenter.run {
                if (popup == null || popupView == null) {
                    val generatorPopup = GeneratorPopup(
                        activity,
                        AssertPopupCancelCallback(presenter),
                        AssertPopupSaveCallback()
                    )
                    popup = generatorPopup
                    val info = PopupInfo()
                    info.isDismissOnBackPressed = false
                    info.isDismissOnTouchOutside = false
                    generatorPopup.popupInfo = info
                    popupView = generatorPopup
                }
                popup!!.showProgressState()
                popupView!!.show()
                fileDownloadCallback.completedCount = 1
            }
        }

        /**
         * When permission is granted, the times check runs and a pass leads to startGenerate. When
         * it is denied, only a toast is shown and no state is reset.
         */
        private fun handlePermissionThenCheck(
            presenter: GeneratorBasePresenter<*, *>,
            permission: Permission
        ) {
            presenter.run {
                if (permission.granted) {
                    checkTimes(Runnable { restartGenerateAfterPermission(presenter) })
                } else {
                    StringUtils.showToast(
                        CommonApplication.instance,
                        "请授予权限"
                    )
                }
            }
        }

        /**
         * proceed is the isBgmAvailable result. True posts startRealGenerate. False shows a
         * confirm dialog whose "删除" button removes the missing custom BGM, and closes the progress
         * popup that startGenerate already opened.
         */
        private fun onCheckResult(presenter: GeneratorBasePresenter<*, *>, proceed: Boolean) {
            presenter.run {
                if (proceed) {
                    mainHandler.post {
                        startRealGenerate(presenter)
                    }
                } else {
                    XPopup.Builder(activity).asConfirm("提示", "找不到选用的背景音乐文件，请删除后重新选择", "取消", "删除",
                        {
                            removeCustomBgm(presenter)
                        }, { }, false).show()
                    mainHandler.post { dismissPopupAndReset(presenter) }
                }
            }
        }

        /**
         * Same grant handling as handlePermissionThenCheck; used by prepareWithMediaId.
         */
        private fun handleGeneratePermission(
            presenter: GeneratorBasePresenter<*, *>,
            permission: Permission
        ) {
            presenter.run {
                if (permission.granted) {
                    checkTimes(Runnable { restartGenerate(presenter) })
                } else {
                    StringUtils.showToast(
                        CommonApplication.instance,
                        "请授予权限"
                    )
                }
            }
        }

        /**
         * When both references are set, the popup is dismissed only if it is showing, and it is
         * kept for reuse. When either is missing, both are cleared so showGeneratorPopup builds a
         * new pair.
         */
        fun dismissPopupAndReset(presenter: GeneratorBasePresenter<*, *>) {
            presenter.run {
                if (popup != null && popupView != null) {
                    if (popupView!!.isShow) {
                        popupView!!.dismiss()
                    }
                } else {
                    popup = null
                    popupView = null
                }
            }
        }

        /**
         * Does nothing when no popup has been created yet.
         */
        fun showProgressMessage(presenter: GeneratorBasePresenter<*, *>, msg: String, progress: Float) {
            presenter.run {
                popup?.updateProgress(msg, progress)
            }
        }
    }

    /**
     * Every ON_RESUME triggers a status query; this is how a payment made on another screen is
     * confirmed on return. pollOrderStatus returns at once when no order is pending.
     */
    init {
        activity.lifecycle.addObserver(object : LifecycleEventObserver {
            override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
                if (event == Lifecycle.Event.ON_RESUME) {
                    pollOrderStatus(this@GeneratorBasePresenter)
                }
            }
        })
    }

    /**
     * Shows the expiry popup with the price and video count of one purchase, both read from config
     * (0 when config is absent). Its confirm action opens TimesPayPopup with the same price and a
     * RealPayClickListener.
     */
    fun showPayCountPopup() {
        val confirmRunnable: () -> Unit = {
            this.run {
                val info = PopupInfo()
                val authInfo = ConfigStore.config
                val timesPrice: Double = authInfo?.wallGeneratorTimesPrice ?: 0.0
                val payPopup: BasePopupView = TimesPayPopup(activity, timesPrice, RealPayClickListener(this))
                payPopup.popupInfo = info
                payPopup.show()
            }
        }
        val info = PopupInfo()
        val authInfo = ConfigStore.config
        val timesPrice: Double = authInfo?.wallGeneratorTimesPrice ?: 0.0
        val authInfo2 = ConfigStore.config
        val wallGeneratorTimesVideoCount: Int = authInfo2?.wallGeneratorTimesVideoCount ?: 0
        val expirePopup: BasePopupView = VideoTimesExpirePopup(
            activity, timesPrice, wallGeneratorTimesVideoCount,
            Runnable(confirmRunnable)
        )
        expirePopup.popupInfo = info
        expirePopup.show()
    }

    /**
     * Entry point after a passed times check. Material counts as valid for type 2 with a
     * materialType, or type 1 with a non-empty materialPaths; any other generateType fails. On
     * failure only a toast is shown and no popup opens.
     */
    fun startGenerate() {
        val hasValidMaterial = (generateType == 2) && materialType != null ||
                generateType == 1 && materialPaths?.isNotEmpty() == true
        if (!::title.isInitialized || !::episode.isInitialized || !hasValidMaterial) {
            StringUtils.showToast(CommonApplication.instance, "视频参数错误")
            return
        }
        // The popup is posted before the BGM check so it is visible while the check runs;
        // onCheckResult closes it again if the BGM is missing.
        mainHandler.post { showGeneratorPopup(this) }
        execute({ isBgmAvailable(this) }) { onCheckResult(this, it as Boolean) }
    }

    /**
     * Shows a loading dialog and asks the server whether this type may generate.
     * CheckTimesCallback runs success only when generation is allowed; otherwise it offers a
     * purchase or VIP.
     */
    fun checkTimes(success: Runnable) {
        StringUtils.showLoading(activity, null)
        val params = ApiImpl.buildParams(Pair("type", type))
        val httpParams = HttpParams()
        httpParams.put("uid", UserStore.userId)
        httpParams.put("token", UserStore.token)
        httpParams.put("appId", "YOUR_APP_ID")
        // Extra common params are added only when buildParams returns some.
        if (params != null) {
            httpParams.put(params)
        }
        QidianHttpWrapper.getInstance()
            .postAsync(
                mLifeCycleOwner,
                "https://generator-api.example" + "/api/v1/wallpaper/generator/video/times/check",
                httpParams,
                CheckTimesCallback(success, this)
            )
    }

    /**
     * 保存生成参数，获得存储权限并通过次数校验后开始生成
     */
    @SuppressLint("CheckResult")
    fun prepareWithMediaId(
        id: Int?,
        title: String,
        episode: Episode,
        bgmName: String?,
        bgmInfo: BgmInfoWrapper?,
        enableAudio: Boolean,
        generateCount: Int?,
        generateType: Int?,
        materialType: MaterialTypeInfo?,
        materialPaths: List<String>?
    ) {
        this.mediaId = id
        this.title = title
        this.episode = episode
        this.bgmName = bgmName
        this.bgmInfo = bgmInfo
        this.enableAudio = enableAudio
        this.generateCount = generateCount
        this.generateType = generateType
        this.materialType = materialType
        this.materialPaths = materialPaths
        // The fields are stored before permission is requested, so the later startGenerate sees
        // them. The subscription result is not kept, which is why the lint check is suppressed.
        QdPermission(this.activity)
            .request(
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            )
            .subscribe(Consumer { p: Permission? -> handleGeneratePermission(this, p!!) })
    }

    /**
     * 保存生成参数，获得存储权限并通过次数校验后开始生成
     */
    @SuppressLint("CheckResult")
    fun prepareWithId(
        id: String,
        title: String,
        episode: Episode,
        bgmName: String?,
        bgmInfo: BgmInfoWrapper?,
        enableAudio: Boolean,
        generateCount: Int?,
        generateType: Int?,
        materialType: MaterialTypeInfo?,
        materialPaths: List<String>?
    ) {
        generatorId = id
        this.title = title
        this.episode = episode
        this.bgmName = bgmName
        this.bgmInfo = bgmInfo
        this.enableAudio = enableAudio
        this.generateCount = generateCount
        this.generateType = generateType
        this.materialType = materialType
        this.materialPaths = materialPaths
        // Unlike prepareWithMediaId, this sets generatorId instead of mediaId, which selects the
        // cache-key branch in startRealGenerate.
        QdPermission(this.activity)
            .request(
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            )
            .subscribe(Consumer { p: Permission? -> handlePermissionThenCheck(this, p!!) })
    }

    /**
     * 视频生成完成后调用
     */
    abstract fun startGenerateTask(
        workspaceDir: String?,
        id: String,
        cacheKey: String?,
        fontUrl: String?,
        bgmUrl: String?,
        outputPath: String?,
        playUrl: String?,
        thumbnail : String?
    )

    /**
     * Cancels any running generation and any pending poll countdown before the base cleanup.
     * interceptorHandler is cleared so later callbacks see no handler.
     */
    override fun destroy() {
        if (interceptorHandler != null) {
            interceptorHandler!!.cancel()
        }
        interceptorHandler = null
        if (countdownTimer != null) {
            countdownTimer!!.cancel()
        }
        super.destroy()
    }

    /**
     * notGenerateType 1 means today's limit is reached: a purchase popup is shown when config
     * enables buying times, otherwise a toast. Type 2 opens the VIP popup. Any other value does
     * nothing.
     */
    class CheckTimesCallback(
        val runnable: Runnable,
        val presenter: GeneratorBasePresenter<*, *>
    ) : ToastErrorJsonCallback<GeneratorCheck>(true) {
        override fun onResponse(data: GeneratorCheck) {
            val canGenerate = data.realCanGenerate
            if (canGenerate) {
                runnable.run()
            } else {
                val notGenerateType = data.notGenerateType

                if (notGenerateType == 1) {
                    val authInfo = ConfigStore.config
                    val wallGeneratorTimesBuyEnable = authInfo?.wallGeneratorTimesBuyEnable ?: false
                    if (wallGeneratorTimesBuyEnable) {
                        presenter.showPayCountPopup()
                    } else {
                        StringUtils.showToast(
                            CommonApplication.instance,
                            "今日视频生成已达上限"
                        )
                    }
                } else if (notGenerateType == 2) {
                    showOpenVip(presenter)
                }
            }
        }
    }

    /**
     * Runs the action only when vipStatus is 1; any other status opens the VIP popup.
     */
    class GetVipThenDoCallback(
        val runnable: Runnable,
        val presenter: GeneratorBasePresenter<*, *>
    ) : ToastErrorJsonCallback<VipInfo>(true) {
        override fun onResponse(data: VipInfo) {
            val isVip = data.vipStatus == 1
            if (isVip) {
                runnable.run()
            } else {
                showOpenVip(presenter)
            }
        }
    }

    /**
     * The popup's cancel stops the running handler; when there is no handler it does nothing.
     */
    class AssertPopupCancelCallback(private val presenter: GeneratorBasePresenter<*, *>) :
        GeneratorPopup.CancelCallback {
        override fun cancel() {
            presenter.interceptorHandler?.cancel()
        }
    }

    /**
     * Save does nothing.
     */
    class AssertPopupSaveCallback : GeneratorPopup.SaveCallback {
        override fun onSave() {}
    }

    /**
     * A paid order clears orderId, hides loading and toasts the added count from config. An unpaid
     * reply or an API error runs the runnable, which is schedulePoll, so both count toward the
     * attempt limit.
     */
    class CheckTimesOrderStatusCallback(
        val presenter: GeneratorBasePresenter<*, *>,
        val runnable: Runnable
    ) : ToastErrorJsonCallback<PayStatus>() {
        override fun onResponse(data: PayStatus) {
            presenter.run {
                val paid = data.isPaid
                if (paid) {
                    setOrderId(presenter, null)
                    StringUtils.hideLoading()
                    val configInfo = ConfigStore.config
                    val wallGeneratorTimesVideoCount = configInfo?.wallGeneratorTimesVideoCount ?: 0
                    StringUtils.showToast(
                        CommonApplication.instance, "生成次数+$wallGeneratorTimesVideoCount"
                    )
                } else {
                    runnable.run()
                }
            }
        }

        override fun onResponseError(apiError: QidianApiError) {
            super.onResponseError(apiError)
            runnable.run()
        }
    }

    /**
     * Stores the new order and resets the attempt counter to 0 before payment opens, so the next
     * resume starts polling it. Entry type 1 opens a hidden H5 page with its referer under a
     * loading dialog; any other type goes through DynamicHandler.
     */
    class BuyTimesCallback(private val presenter: GeneratorBasePresenter<*, *>) :
        ToastErrorJsonCallback<PayInfo>(true) {
        override fun onResponse(data: PayInfo) {
            presenter.run {
                setOrderId(presenter, data.orderId)
                payQueryCount = 0
                val paymentEntry = data.entry
                if (paymentEntry.type == 1) {
                    StringUtils.showLoading(activity, null)
                    val url = paymentEntry.url
                    AddHiddenH5Handler.openHiddenThirdH5(
                        activity,
                        url,
                        paymentEntry.referer
                    ) { }
                } else {
                    DynamicHandler.get().navigate(activity, paymentEntry)
                }
            }
        }
    }

    /**
     * Holds the presenter for TimesPayPopup; no members are overridden here.
     */
    class RealPayClickListener(val presenter: GeneratorBasePresenter<*, *>) : TimesPayPopup.OnPayClick

    /**
     * Shows the server's timesMsg after the finish report.
     */
    class PostTimesCallback : ToastErrorJsonCallback<GenerateFinishResp>() {
        override fun onResponse(data: GenerateFinishResp) {
            val notice = data.timesMsg
            StringUtils.showToast(CommonApplication.instance, notice)
        }
    }
}
