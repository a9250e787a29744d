/*
 * Runs the watermark-removal screen: it checks the user's VIP status, posts the share text to a
 * watermark-info endpoint, and opens a hidden crawler page whose callback hands a playable video
 * link to the view. Downloading that link first requests storage permission. It then starts a
 * download task whose listener lazily builds a progress popup that cannot be dismissed, updates
 * it, and on finish sends the file to the media scanner. State shared across calls is the one
 * cached popup, its typed alias downloadPopup, and the current downloadTask.
 */
package com.brineno.riddlegenerator.activity.deletewatermark

import android.Manifest
import android.content.Intent
import android.net.Uri
import androidx.core.util.Pair
import androidx.fragment.app.FragmentActivity
import com.lxj.xpopup.core.AttachPopupView
import com.lxj.xpopup.core.BasePopupView
import com.lxj.xpopup.core.BottomPopupView
import com.lxj.xpopup.core.CenterPopupView
import com.lxj.xpopup.core.ImageViewerPopupView
import com.lxj.xpopup.core.PopupInfo
import com.lxj.xpopup.core.PositionPopupView
import com.lxj.xpopup.enums.PopupType
import com.qiniu.android.utils.StringUtils
import com.brineno.funcwebview.core.TraderFragment
import com.brineno.libbullethttp.BulletDownload
import com.brineno.libbullethttp.download.DownloadListener
import com.brineno.libbullethttp.download.DownloadTask
import com.brineno.libbullethttp.model.HttpParams
import com.brineno.libbullethttp.model.Progress
import com.brineno.libbullethttp.request.GetRequest
import com.brineno.libcommon.CommonApplication
import com.brineno.libcommon.base.mvp.BasePresenter
import com.brineno.libcommon.http.QidianHttpWrapper
import com.brineno.libcommon.http.ToastErrorJsonCallback
import com.brineno.libcommon.permission.Permission
import com.brineno.libcommon.permission.QdPermission
import com.brineno.libcommon.router.QidianRouter
import com.brineno.riddlegenerator.entity.VipInfo
import com.brineno.riddlegenerator.entity.WatermarkInfo
import com.brineno.riddlegenerator.handler.AddHiddenH5Handler
import com.brineno.riddlegenerator.http.ApiImpl
import com.brineno.riddlegenerator.maker.MediaScannerUtil
import com.brineno.riddlegenerator.popup.DownloadNoWatermarkPopup
import com.brineno.riddlegenerator.popup.OpenVipPopup
import com.brineno.riddlegenerator.storage.ConfigStore
import com.brineno.riddlegenerator.storage.UserStore
import io.reactivex.functions.Consumer
import java.io.File
import java.math.BigInteger
import java.security.MessageDigest

class DeleteWatermarkPresenter(activity: FragmentActivity, view: Contact.DeleteWatermarkView) :
    BasePresenter<Any, Contact.DeleteWatermarkView>(activity, view),
    Contact.DeleteWatermarkPresenter {

    /**
     * The activity used for permission requests, popups, broadcasts and router navigation.
     */
    val mContext: FragmentActivity = activity

    /**
     * Built once by assertPopupShow and then reused; null means no popup has been created yet.
     */
    private var popup: BasePopupView? = null
    /**
     * The same object as popup, kept with its concrete type so progress and success can be pushed
     * to it.
     */
    private var downloadPopup: DownloadNoWatermarkPopup? = null
    /**
     * Task from the most recent startDownload call; each new download replaces it.
     */
    var downloadTask: DownloadTask? = null

    /**
     * The download is wrapped in a Runnable so onWritePermissionResult can run it only once the
     * storage permission is granted.
     */
    override fun downloadWithPermission(url: String) {
        val doDownload = Runnable {
            startDownload(url)
        }
        //处理权限，点击下载链接
        QdPermission(mContext)
            .requestEach(Manifest.permission.WRITE_EXTERNAL_STORAGE)
            .subscribe(Consumer<Permission> { p -> onWritePermissionResult(doDownload, p) })
    }

    //没有弹窗要弹个弹窗，有弹窗要展示出来
    private fun assertPopupShow() {
        // Construction happens only on the first call, so every listener callback shares one
        // popup.
        if (popup == null) {
            downloadPopup = DownloadNoWatermarkPopup(mContext, DeleteWatermarkCancelCallback(this))
            val info = PopupInfo()
            // Touch-outside and back-press dismissal are both off, so the popup stays up during a
            // download until code dismisses it.
            info.isDismissOnTouchOutside = false
            info.isDismissOnBackPressed = false
            val popupView: BasePopupView = downloadPopup!!
            val popupType = when (popupView) {
                is CenterPopupView -> PopupType.Center
                is BottomPopupView -> PopupType.Bottom
                is AttachPopupView -> PopupType.AttachView
                is ImageViewerPopupView -> PopupType.ImageViewer
                is PositionPopupView -> PopupType.Position
                else -> null
            }
            popupView.popupInfo = info
            popup = popupView
        }
        // Every progress event calls this method, so show is only invoked while the popup is
        // hidden.
        if (!popup!!.isShow()) {
            popup!!.show()
        }
    }


    private fun startDownload(url: String) {
        //设置下载目录
        BulletDownload.OkDownloadHolder.instance.folder = StringUtils.galleryDir()
        //生成文件名
        val fileName = StringBuilder("")
        // A random double plus the current millisecond time gives a fresh seed for each download's
        // file name.
        val fileSuffix = fileName.append(Math.random()).append(System.currentTimeMillis()).toString()
        // BigInteger drops leading zeros, so the hex is padded back to 32 characters. A digest
        // starting with byte 0x0a would otherwise give 31 characters; padding turns it into "0a…".
        // ".mp4" is then appended.
        val fileMD5 = BigInteger(1, MessageDigest.getInstance("MD5")
            .digest(fileSuffix.toByteArray()))
            .toString(16)
            .padStart(32, '0')
            .toString() + ".mp4"
        // 下载一个文件
        downloadTask = BulletDownload.getOrCreateTask(url, GetRequest(url, false))
        downloadTask!!.register(object : DownloadListener(url) {
            // A failure closes any visible popup and shows the exception message in a toast.
            override fun onError(progress: Progress?) {
                popup?.dismiss()

                StringUtils.showToast(CommonApplication.context,"下载失败 ${progress?.exception?.message}")
            }

            override fun onProgress(progress: Progress?) {
                // Gives a 0–100 value: 5 MB of 20 MB yields 25. A null progress becomes 0 / 1, so
                // the bar shows 0.
                val percent = (progress?.currentSize?.toFloat() ?: 0f) * 100 / (progress?.totalSize?.toFloat() ?: 1f)
                assertPopupShow()
                downloadPopup?.updateProgress("下载中...",percent)
            }

            override fun onStart(progress: Progress?) {
                assertPopupShow()
                downloadPopup?.updateProgress("下载中...",0f)
            }

            // The popup is made visible even if no progress event came first. The saved file is
            // then scanned before the success state is shown.
            override fun onFinish(file: File?, progress: Progress?) {
                assertPopupShow()
                val retFile = file as File?
                val path = retFile?.absolutePath
                path?.let {
                    // 最后通知图库更新
                    scanPhoto(path)
                }
                downloadPopup?.showSuccess()
            }

            override fun onRemove(progress: Progress?) {
            }
        })
        // The generated name is set before save and start, so the file is written under it.
        downloadTask!!.fileName(fileMD5)
        downloadTask!!.save()
        downloadTask!!.start()
    }


    private fun scanPhoto(filePath: String) {
        try {
            // The scan broadcast is wrapped so that a failure is only logged and the
            // MediaScannerUtil scan below still runs.
            mContext.sendBroadcast(Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                Uri.fromFile(File(filePath))))
        } catch (e: Exception) {
            e.printStackTrace()
        }

        MediaScannerUtil.scanFile(filePath, "video/mp4")
    }

    /**
     * 已开通vip则执行爬取，否则提示开通vip弹窗
     */
    override fun getVipThenDo(url: String) {
        // The crawl is deferred until the VIP lookup answers.
        val crwalAction = Runnable {
            crawl(url)
        }
        StringUtils.showLoading(mContext, null)
        ApiImpl.getVipInfo(mLifeCycleOwner, object : ToastErrorJsonCallback<VipInfo>(true) {
            override fun onResponse(data: VipInfo) {
                // Only a vipStatus of 1 goes on to crawl; any other value shows the open-VIP
                // popup.
                if (data.vipStatus == 1) {
                    crwalAction.run()
                } else {
                    val popupInfo = PopupInfo()
                    val vipPopup: BasePopupView = OpenVipPopup(mContext, object : OpenVipPopup.OnVipClick{
                        override fun onOpenVip() {
                            // Tapping the popup's open action routes to the VIP page through the
                            // app router.
                            QidianRouter.getInstance().getArouter().build("/pages/vip")
                                .navigation(mContext)
                        }
                    })
                    val popupType = PopupType.Center
                    // The VIP popup gets a default PopupInfo, unlike the download popup, which
                    // turns off outside-touch and back-press dismissal.
                    vipPopup.popupInfo = popupInfo
                    vipPopup.show()
                }
            }
        })
    }


    private fun crawl(shareText: String) {


        StringUtils.showLoading(mContext, null)


        // The share text is the only field packed into the common parameter set.
        val params: HttpParams = ApiImpl.buildCommonParams(Pair<String, Any>("shareText", shareText))
        val callback = object :
            ToastErrorJsonCallback<WatermarkInfo>(true) {
            override fun onResponse(data: WatermarkInfo) {
                // The loading text changes to "处理中" while the hidden page extracts the video.
                StringUtils.showLoading(mContext, "处理中")

                // A missing url becomes an empty string, so the crawler always receives a non-null
                // address.
                val trimmedURL = data.url ?: ""
                val douyinId = data.id
                val userAgent = data.ua
                val shareURL = shareText
                // Injected scripts come from the stored config; the list is empty when no config
                // or script entry exists.
                val jsInject = ConfigStore.config?.wallGeneratorNoWatermarkVideoJs?.jsInject
                    ?: ArrayList<String>()

                // Loads the page off-screen with the returned id and user agent, the original
                // share text and the scripts. Results come back through the callback below.
                AddHiddenH5Handler.openHiddenDyCrawler(mContext,
                    trimmedURL,
                    douyinId,
                    userAgent,
                    shareURL,
                    jsInject,
                    object : TraderFragment.DyVideoCallback {

                        //拿到了video播放链接，切换到结果view
                        override fun onVideoPlay(aURL: String?) {
                            StringUtils.hideLoading()
                            // Only absolute http or https links reach the view. An empty value, or
                            // one such as "blob:…", produces the retry toast instead.
                            if (!aURL.isNullOrEmpty() &&
                                (aURL!!.startsWith("http://") || aURL.startsWith("https://"))) {
                                //播放链接
                                view.showResult(aURL)
                            } else {
                                StringUtils.showToast(CommonApplication.context,"获取视频链接失败，请重试")
                            }
                        }

                        // Closing the crawler without a link just clears the loading indicator.
                        override fun onVideoClose() {
                            StringUtils.hideLoading()
                        }
                    })
            }
        }
        // The request posts uid, token and appId, plus the common parameters when they were built.
        QidianHttpWrapper.getInstance()
            .postAsync(
                mLifeCycleOwner,
                "https://api.example" + "/api/v1/wallpaper/generator/watermark/info", HttpParams().apply {
                    put("uid", UserStore.userId)// 用户id
                    put("token", UserStore.token)// 用户token
                    put("appId", "YOUR_APP_ID") // 应用id
                    // When buildCommonParams returns null, only the three identity fields are
                    // sent.
                    params?.let {
                        put(params)
                    }
                }, callback)
    }


    private fun onWritePermissionResult(doDownload: Runnable, permission: Permission) {
        // A denied permission only shows a toast; the download Runnable is never run, so the user
        // must call downloadWithPermission again.
        if (permission.granted) {
            doDownload.run()
        } else {
            StringUtils.showToast(CommonApplication.context,"请打开读写权限")
        }
    }

}
