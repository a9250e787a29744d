/*
 * Announces a new app version, downloads its APK with live progress, checks the file's MD5 and
 * then asks for install permission. Storage permission gates the download. If it is already
 * granted, the download starts as soon as the popup is created. Otherwise it starts from the
 * upgrade button, and a denial leads either to a toast or to a popup pointing at app settings.
 * Both fresh and cached results go through verifyMd5AndInstall. The close button cancels the
 * download by its tag before dismissing.
 */
package com.brineno.riddlegenerator.popup

import android.Manifest
import android.annotation.SuppressLint
import android.content.pm.PackageManager
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import com.lxj.xpopup.core.BasePopupView
import com.lxj.xpopup.core.CenterPopupView
import com.lxj.xpopup.core.PopupInfo
import com.qiniu.android.utils.StringUtils
import com.brineno.libbullethttp.BulletHttp
import com.brineno.libbullethttp.callback.FileCallback
import com.brineno.libbullethttp.db.CacheManager
import com.brineno.libbullethttp.model.Progress
import com.brineno.libbullethttp.model.Response
import com.brineno.libbullethttp.request.GetRequest
import com.brineno.libbullethttp.request.base.Request
import com.brineno.libcommon.CommonApplication
import com.brineno.libcommon.permission.Permission
import com.brineno.libcommon.permission.QdPermission
import com.brineno.libcommon.popup.commonpopup.RequestPermissionPopup
import com.brineno.libcommon.richtext.HtmlSpanner
import com.brineno.libcommon.richtext.SystemFontResolver
import com.brineno.libcommon.view.NumberProgressBar
import com.brineno.riddlegenerator.R
import com.brineno.riddlegenerator.entity.ClientUpdateInfo
import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import io.reactivex.ObservableTransformer
import io.reactivex.disposables.Disposable
import java.io.File

// 版本更新有新版本
class VersionUpdatePopup(val activity: FragmentActivity, val updateInfo: ClientUpdateInfo) : CenterPopupView(activity) {
    /**
     * The random suffix makes this tag unlikely to match another popup's, so cancelTag in
     * onRetryClick targets this popup's request.
     */
    private val downloadTag = "riddle_generator_download_tag_" + Math.random()
    private lateinit var versionTextView: TextView
    private lateinit var versionDescriptionView: TextView
    private lateinit var upgradeView: View
    private lateinit var progressView: View
    private lateinit var progressBar: NumberProgressBar

    override fun getImplLayoutId(): Int {
        return R.layout.popup_version_upgrade
    }

    override fun onCreate() {
        versionTextView = findViewById(R.id.txt_version)
        versionDescriptionView = findViewById(R.id.txt_version_description)
        upgradeView = findViewById(R.id.txt_version_execute_btn)
        progressView = findViewById(R.id.progress_download)
        progressBar = findViewById(R.id.progress)

        versionTextView.setText(updateInfo.appInfo)

        val description = updateInfo.description
        // The description is HTML. It is rendered into styled text only when it is non-empty;
        // otherwise the layout's own text stays.
        if (TextUtils.isEmpty(description).not()) {
            val htmlSpanner = HtmlSpanner(HtmlSpanner.createHtmlCleaner(), SystemFontResolver(), null, null)
            val sequence = htmlSpanner.fromHtml(description)
            versionDescriptionView.setText(sequence)
        }
        // The download starts on opening only when storage permission is already granted;
        // otherwise it waits for the upgrade button.
        if (ContextCompat.checkSelfPermission(activity, "android.permission.WRITE_EXTERNAL_STORAGE") == PackageManager.PERMISSION_GRANTED) {
            requestStoragePermission()
        }

        // The close button goes through onRetryClick, so any running download is cancelled before
        // the popup goes away.
        findViewById<View>(R.id.img_version_close).setOnClickListener { view -> onRetryClick(view) }
        upgradeView.setOnClickListener { view -> onUpgradeClick(view) }
        findViewById<View>(R.id.img_version_close).visibility = if (updateInfo.force) View.GONE else View.VISIBLE
    }

    @SuppressLint("CheckResult")
    private fun requestStoragePermission() {
        QdPermission(activity).requestEach(Manifest.permission.WRITE_EXTERNAL_STORAGE).subscribe { permission: Permission -> downloadApk(permission) }
    }

    private fun downloadApk(permission: Permission) {
        if (permission.granted) {
            // This file name also serves as the cache key passed to verifyMd5AndInstall. For
            // example, appInfo 2.1.0 gives riddle_2.1.0.apk.
            val filename = String.format("riddle_%s.apk", updateInfo.appInfo)
            val request = GetRequest<File>(updateInfo.downloadUrl)
            request.tag = downloadTag
            request.execute(object : FileCallback(filename) {
                override fun onError(response: Response<File>) {
                    StringUtils.showToast(CommonApplication.instance, "下载失败，请重试")
                    upgradeView.visibility = View.VISIBLE
                    progressView.visibility = View.GONE
                }

                override fun downloadProgress(progress: Progress) {
                    // The percentage comes from bytes and is guarded against a total of zero. For
                    // example, 512 of 2048 gives 25.
                    progressBar.setProgress(if (progress.totalSize == 0L) 0 else (progress.currentSize * 100 / progress.totalSize).toInt())
                }

                override fun onStart(request: Request<File, out Request<*, *>>) {
                    upgradeView.visibility = View.GONE
                    progressView.visibility = View.VISIBLE
                }

                // A cached file still goes through the MD5 check, so a mismatching cached copy is
                // rejected like a fresh one.
                override fun onCacheSuccess(response: Response<File>) {
                    upgradeView.visibility = View.VISIBLE
                    progressView.visibility = View.GONE
                    verifyMd5AndInstall(response.body, updateInfo, filename)
                }

                override fun onSuccess(response: Response<File>) {
                    upgradeView.visibility = View.VISIBLE
                    progressView.visibility = View.GONE
                    verifyMd5AndInstall(response.body, updateInfo, filename)
                }
            })
        } else {
            // The permission was denied, but the system can still ask again, so a toast is enough
            // here.
            if (permission.shouldShowRationale) {
                StringUtils.showToast(activity, "授予存储权限即可下载更新")
                return
            }

            // The system will no longer prompt, so a popup explains the need. Its confirm action
            // opens the app settings, and cancelling does nothing.
            val rationale = StringUtils.permissionSettingsTip(activity, "", arrayOf(permission.name))

            val popupView: BasePopupView = RequestPermissionPopup(activity, rationale, { retryPermission() }) { doNothing() }
            popupView.popupInfo = PopupInfo()
            popupView.show()
        }
    }

    private fun doNothing() {}

    private fun retryPermission() {
        QdPermission(activity).openAppSettings(true)
    }

    private fun onRetryClick(view: View) {
        // Cancels any request carrying this popup's tag. The button and progress views are then
        // reset before dismissing.
        BulletHttp.OkGoHolder.INSTANCE.cancelTag(this.downloadTag)
        this.progressView.setVisibility(View.GONE)
        this.upgradeView.setVisibility(View.VISIBLE)
        dismiss()
    }

    /**
     * A null body means there is no file to check. Otherwise verifyMd5 runs inside an Observable
     * composed with StringUtils.ioToMain. A value from it leads to the install permission request,
     * and any error shows a toast.
     */
    fun verifyMd5AndInstall(apkFile: File?, updateInfo: ClientUpdateInfo, cacheKey: String) {
        if (apkFile == null) {
            StringUtils.showToast(context, "")
            return
        }


        Observable.create(ObservableOnSubscribe<Any> { emitter -> this.verifyMd5(updateInfo, apkFile, cacheKey, emitter) })
            .compose(ObservableTransformer<Any, Any> { StringUtils.ioToMain(it) })
            .subscribe(object : Observer<Any> {
                override fun onSubscribe(d: Disposable) {}
                override fun onNext(o: Any) {
                    QdPermission(activity).requestInstallPermission(apkFile).subscribe { onPermissionResult(it) }
                }

                override fun onError(e: Throwable) {
                    StringUtils.showToast(context, "")
                }

                override fun onComplete() {}
            })
    }

    private fun verifyMd5(updateInfo: ClientUpdateInfo, apkFile: File, cacheKey: String, emitter: ObservableEmitter<Any>) {
        try {
            // When the server supplies no expected hash, the check is skipped and the file is
            // accepted.
            if (TextUtils.isEmpty(updateInfo.md5)) {
                emitter.onNext(true)
                emitter.onComplete()
                return
            }

            val md5 = StringUtils.fileMd5(apkFile)

            if (updateInfo.md5 == md5) {
                emitter.onNext(true)
                emitter.onComplete()
            } else {
                // On a mismatch, the CacheManager entry stored under the APK file name is removed
                // before the error is signalled.
                CacheManager.CacheManagerHolder.INSTANCE.remove(cacheKey)
                emitter.onError(Throwable())
                emitter.onComplete()
            }
        } catch (e: Exception) {
            emitter.onError(e)
            emitter.onComplete()
        }

    }

    /**
     * Each tap requests storage permission again, and each grant starts a new download.
     */
    private fun onUpgradeClick(view: View) {
        requestStoragePermission()
    }

    private fun onPermissionResult(granted: Boolean) {
        if (!granted) {
            StringUtils.showToast(context, "允许安装即可更新")
        }
    }
}
