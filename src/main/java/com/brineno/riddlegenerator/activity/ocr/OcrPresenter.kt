/*
 * Lets the user preview a chosen image and then read its text with the server's OCR. A user
 * without VIP status is sent to a VIP popup instead. For a VIP user, the image is uploaded with
 * the Qiniu uploader, or a remote URL cached from an earlier upload is reused, and an OCR task is
 * submitted. The presenter then polls for the result with one countdown timer per wait.
 * `recognize` must run first so that `media` is set. `uploadTokenInfo`, `popupView`, `pollTimer`
 * and `queryCount` carry state between the upload and polling steps.
 */
package com.brineno.riddlegenerator.activity.ocr

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import androidx.core.util.Pair
import androidx.fragment.app.FragmentActivity
import com.luck.picture.lib.entity.LocalMedia
import com.lxj.xpopup.core.BasePopupView
import com.lxj.xpopup.core.PopupInfo
import com.qiniu.android.common.FixedZone
import com.qiniu.android.storage.Configuration
import com.qiniu.android.storage.UploadManager
import com.qiniu.android.utils.StringUtils
import com.brineno.libbullethttp.model.HttpParams
import com.brineno.libcommon.CommonApplication
import com.brineno.libcommon.base.mvp.BasePresenter
import com.brineno.libcommon.http.QidianApiError
import com.brineno.libcommon.http.QidianHttpWrapper
import com.brineno.libcommon.http.ToastErrorJsonCallback
import com.brineno.libcommon.router.QidianRouter
import com.brineno.libcommon.widgets.timer.SecondsCountdownTimer
import com.brineno.riddlegenerator.entity.OcrResp
import com.brineno.riddlegenerator.entity.OcrResult
import com.brineno.riddlegenerator.entity.UploadTokenInfo
import com.brineno.riddlegenerator.entity.VipInfo
import com.brineno.riddlegenerator.http.ApiImpl
import com.brineno.riddlegenerator.popup.OcrPopup
import com.brineno.riddlegenerator.popup.OpenVipPopup
import com.brineno.riddlegenerator.storage.ConfigStore
import com.brineno.riddlegenerator.storage.MemoryStore
import com.brineno.riddlegenerator.storage.UserStore
import java.io.File

class OcrPresenter(
    val activity: FragmentActivity,
    view: Contact.OcrView
) : BasePresenter<Any?, Contact.OcrView>(activity, view), Contact.OcrPresenter {

    /**
     * Set by `recognize`; while it is null, `onClickSure` does nothing.
     */
    var media: LocalMedia? = null
    /**
     * Fetched lazily the first time an upload is needed, then reused for every later upload by
     * this presenter.
     */
    private var uploadTokenInfo: UploadTokenInfo? = null
    private var popupView: BasePopupView? = null
    /**
     * At most one timer is kept, because `startLoopFetch` cancels any previous timer before
     * creating a new one.
     */
    private var pollTimer: SecondsCountdownTimer? = null
    /**
     * Counts result polls since the OCR popup was shown; `showOcrPopup` resets it and each timer
     * finish increments it.
     */
    private var queryCount = 0

    override fun recognize(localMedia: LocalMedia) {
        media = localMedia
        val file = File(localMedia.realPath)
        // The decoded bitmap from the first lambda is handed to the second, which shows it as the
        // preview.
        execute({ decodeBitmap(file) }, { result -> showBitmap(result) })
    }

    private fun decodeBitmap(file: File): Bitmap {
        // The stream is closed by `use` once decoding finishes.
        return activity.contentResolver.openInputStream(Uri.fromFile(file))!!.use { BitmapFactory.decodeStream(it) }
    }

    private fun showBitmap(bitmap: Bitmap) {
        view.showPreviewImage(bitmap)
    }

    /**
     * The file given here is what gets uploaded; `media` only gates whether anything happens.
     */
    fun onClickSure(file: File) {
        media?.let {
            getVipThenDo(Runnable { recognizeImage(file) })
        }
    }

    private fun getVipThenDo(thenAction: Runnable) {
        // Only a `vipStatus` of 1 runs the action. Any other value shows the VIP popup, so the
        // user must tap again after opening VIP.
        ApiImpl.getVipInfo(mLifeCycleOwner, object : ToastErrorJsonCallback<VipInfo>(true) {
            override fun onResponse(result: VipInfo?) {
                val vipInfo = result as VipInfo
                if (vipInfo.vipStatus == 1) {
                    thenAction.run()
                } else {
                    val info = PopupInfo()
                    val vipPopup: BasePopupView = OpenVipPopup(activity, object : OpenVipPopup.OnVipClick {
                        override fun onOpenVip() {
                            QidianRouter.getInstance().arouter.build("/pages/vip").navigation(activity)
                        }
                    })
                    vipPopup.popupInfo = info
                    vipPopup.show()
                }
            }
        })
    }

    private fun recognizeImage(file: File) {
        val path = file.absolutePath
        // an image uploaded before is reused by its remote url
        val url = MemoryStore.get(path) as String?
        if (!url.isNullOrEmpty()) {
            // A cached URL skips both the token request and the upload.
            submitOcrTask(url)
        } else if (uploadTokenInfo == null) {
            // Only the first upload waits for a token; later calls take the last branch directly.
            execute({ requestUploadToken() }, { result ->
                uploadTokenInfo = result as UploadTokenInfo?
                uploadFile(file)
            })
        } else {
            uploadFile(file)
        }
    }

    private fun requestUploadToken(): UploadTokenInfo? {
        return ApiImpl.getUploadTokenInfo(HttpParams("type", "1"))
    }

    private fun uploadFile(file: File) {
        StringUtils.showLoading(activity, null)
        // The upload region comes from the token response, so `uploadTokenInfo` must be set before
        // this runs.
        val zone = FixedZone(uploadTokenInfo!!.zone)
        // Files larger than the 1 MiB put threshold are sent in 512 KiB chunks over HTTPS. The
        // connect timeout is 10 and the response timeout is 60.
        val config = Configuration.Builder()
            .chunkSize(512 * 1024)
            .putThreshhold(1024 * 1024)
            .connectTimeout(10)
            .useHttps(true)
            .responseTimeout(60)
            .zone(zone)
            .build()
        val uploader = UploadManager(config)
        // No key is passed, so the remote key is read back from the response to build the URL.
        uploader.put(file, null, uploadTokenInfo!!.wallpaperUploadToken,
            { key, info, response ->
                StringUtils.hideLoading()
                if (info.isOK) {
                    try {
                        // For example, domain `d` and returned key `k` give the URL `d/k`.
                        val url = uploadTokenInfo!!.wallpaperDomain + "/" + response.getString("key")
                        // The URL is cached by absolute path, so recognising the same file again
                        // goes straight to `submitOcrTask`.
                        MemoryStore.put(file.absolutePath, url)
                        submitOcrTask(url)
                    } catch (e: Exception) {
                        StringUtils.showToast(activity, "获取图片链接失败")
                    }
                } else {
                    StringUtils.showToast(activity, "上传图片文件失败 " + info.error)
                }
            }, null)
    }

    private fun submitOcrTask(imgUrl: String) {
        StringUtils.showLoading(activity, "AI识别中")
        val lifecycleOwner = mLifeCycleOwner
        val params = ApiImpl.httpParamsOf(Pair<String, Any>("url", imgUrl))
        // On success, the popup is shown before polling starts, so `queryCount` is back at 0 when
        // the first poll fires.
        val callback = object : ToastErrorJsonCallback<OcrResp>(true) {
            override fun onResponse(t: OcrResp?) {
                val ocr = t as OcrResp
                showOcrPopup()
                startLoopFetch(ocr.taskId)
            }
        }
        val wrapper = QidianHttpWrapper.getInstance()
        val url = "https://api.example" + "/api/v1/wallpaper/generator/ocr"
        val requestParams = HttpParams()
        // The request carries the user id, token and app id, with the image URL added below.
        requestParams.put("uid", UserStore.userId)
        requestParams.put("token", UserStore.token)
        requestParams.put("appId", "YOUR_APP_ID")
        if (params != null) {
            requestParams.put(params)
        }
        wrapper.postAsync(lifecycleOwner, url, requestParams, callback)
    }

    private fun showOcrPopup() {
        queryCount = 0
        val info = PopupInfo()
        // The popup cannot be closed by the user; only a result, a failure or an error dismisses
        // it.
        info.isDismissOnTouchOutside = false
        info.isDismissOnBackPressed = false
        val ocrPopup: BasePopupView = OcrPopup(activity)
        ocrPopup.popupInfo = info
        popupView = ocrPopup
        popupView!!.show()
    }

    private fun startLoopFetch(taskId: String?) {
        stopPolling()
        // The interval is in seconds and defaults to 10, for example 10 seconds becomes 10000 ms
        // of delay before the next poll.
        val queryInterval = ConfigStore.config?.wallGeneratorOcrQueryInterval ?: 10
        pollTimer = StartLoopFetch((queryInterval * 1000).toLong(), taskId)
        pollTimer!!.start()
    }

    private fun dismissPopup() {
        if (popupView != null) {
            popupView!!.dismiss()
        }
    }

    private fun stopPolling() {
        if (pollTimer != null) {
            pollTimer!!.cancel()
        }
        pollTimer = null
    }

    /**
     * Each instance is a single wait; it counts down in 1 s ticks and sends exactly one result
     * request when it finishes.
     */
    internal inner class StartLoopFetch(millisInFuture: Long, private val taskId: String?) : SecondsCountdownTimer(millisInFuture, 1000L) {
        override fun onFinish() {
            // The count is incremented before the request, so the callback sees the number of
            // polls already sent.
            queryCount++
            val lifecycleOwner = mLifeCycleOwner
            val params = HttpParams("taskId", taskId)
            val callback = RealFetchCallback(taskId)
            val wrapper = QidianHttpWrapper.getInstance()
            val url = "https://api.example" + "/api/v1/wallpaper/generator/ocr/result"
            val requestParams = HttpParams()
            requestParams.put("uid", UserStore.userId)
            requestParams.put("token", UserStore.token)
            requestParams.put("appId", "YOUR_APP_ID")
            requestParams.put(params)
            wrapper.getAsyncWithLifecycle(lifecycleOwner, url, requestParams, callback)
        }
    }


    /**
     * Decides after each poll whether to show the text, fail, or schedule another poll with the
     * same task id.
     */
    internal inner class RealFetchCallback(private val taskId: String?) : ToastErrorJsonCallback<OcrResult>() {
        // status 1: recognised; 0: polled again until the query limit; 2: failed
        override fun onResponse(result: OcrResult?) {
            val wallpaperOcr = result as OcrResult
            if (wallpaperOcr.status != null && wallpaperOcr.status == 1){
                stopPolling()
                dismissPopup()
                // A null content is shown as an empty string.
                view.showResult(wallpaperOcr.content ?: "")

            }else if (wallpaperOcr.status != null && (wallpaperOcr.status == 0 || wallpaperOcr.status == 2)){
                // With the default limit of 5, the fifth poll that returns status 0 gives a
                // `queryCount` of 5, which is at least 5, so polling ends with a failure toast.
                if (wallpaperOcr.status == 2 || queryCount >= (ConfigStore.config?.wallGeneratorOcrQueryTimes ?: 5)){
                    stopPolling()
                    dismissPopup()
                    StringUtils.showToast(CommonApplication.appContext, "图片识别失败，请重试")
                    return
                }
                // Starts a new wait; `startLoopFetch` first drops the finished timer.
                startLoopFetch(taskId)
            }
        }

        /**
         * After the base class handles the error, polling ends and the popup closes, so it is
         * never left blocking the screen.
         */
        override fun onResponseError(apiError: QidianApiError?) {
            super.onResponseError(apiError)
            stopPolling()
            dismissPopup()
        }
    }
}
