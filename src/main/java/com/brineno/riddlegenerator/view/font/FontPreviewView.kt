/*
 * A list-item view that shows one font's name and lets the user download and choose it. bindFont
 * starts loadFont, which looks up the font's download record off the main thread and then either
 * draws the name in the downloaded typeface with the choose button shown, or shows a download
 * button. Tapping download asks for storage permissions, then starts a task whose listener swaps
 * the button and the progress indicator and, on finish, calls loadFont again. bindFont must run
 * before any member reads fontInfo. Detaching clears pending lookups and removes a task that has
 * not reached status 5.
 */
package com.brineno.riddlegenerator.view.font

import android.Manifest
import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView

import androidx.fragment.app.FragmentActivity

import com.noober.background.drawable.DrawableCreator
import com.qiniu.android.utils.StringUtils
import com.brineno.libbullethttp.BulletDownload
import com.brineno.libbullethttp.db.DownloadManager
import com.brineno.libbullethttp.download.DownloadListener
import com.brineno.libbullethttp.download.DownloadTask
import com.brineno.libbullethttp.model.Progress
import com.brineno.libbullethttp.request.GetRequest
import com.brineno.libcommon.CommonApplication
import com.brineno.libcommon.permission.Permission
import com.brineno.libcommon.permission.QdPermission
import com.brineno.libcommon.widgets.UiUtil
import com.brineno.riddlegenerator.R
import com.brineno.riddlegenerator.entity.FontInfo

import io.reactivex.Observable
import io.reactivex.ObservableTransformer
import io.reactivex.Observer
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer

import java.io.File
import java.lang.ref.SoftReference
import java.math.BigInteger
import java.security.MessageDigest

class FontPreviewView : FrameLayout, FontUi {

    private lateinit var nameView : TextView
    private lateinit var downloadView : View
    private lateinit var downloadingView : View
    private lateinit var chooseView : TextView
    /**
     * Set only by bindFont; getInnerFontInfo and the choose click throw if the view was never
     * bound.
     */
    private lateinit var fontInfo : FontInfo
    /**
     * Created lazily by the first subscription and cleared, not discarded, on detach, so later
     * lookups can still be added.
     */
    private var disposables : CompositeDisposable? = null
    /**
     * Soft reference, so a download click does nothing once the activity has been collected.
     */
    private var activityRef : SoftReference<FragmentActivity>? = null
    /**
     * Holds the most recently started task only; onDetachedFromWindow checks its status.
     */
    private var downloadTask : DownloadTask? = null


    /**
     * Inflates the layout into this frame, so every view field is set before any other method
     * runs.
     */
    constructor(context: Context) : super(context) {
        FrameLayout.inflate(context, R.layout.view_font, this)
        nameView = findViewById(R.id.txt_name)
        downloadView = findViewById(R.id.txt_download)
        downloadingView = findViewById(R.id.downloading)
        chooseView = findViewById(R.id.txt_select)
    }


    /**
     * Rebinding replaces the stored activity and font and runs the lookup again for the new url.
     */
    fun bindFont(activity : FragmentActivity, fontInfo : FontInfo) {
        this.activityRef = SoftReference<FragmentActivity>(activity)
        this.fontInfo = fontInfo
        nameView!!.text = fontInfo!!.name
        loadFont()
    }


    private fun loadFont() {
        if (!::fontInfo.isInitialized) {
            return
        }
        // Emits exactly one value: the finished file's path, or an empty string meaning not
        // downloaded.
        Observable.create<Any> { emitter ->
            val downloadedPath = DownloadManager.getInstance().getDownloadPathByUrl(fontInfo.url)
            // status 5: download finished
            if (downloadedPath != null && downloadedPath.status == 5) {
                emitter.onNext(downloadedPath.filePath)
            }else {
                emitter.onNext("")
            }
        }.compose(ObservableTransformer<Any, Any> { upstream -> StringUtils.ioToMain(upstream) }).subscribe(object : Observer<Any> {
            // Registered so that onDetachedFromWindow can cancel a lookup that is still pending.
            override fun onSubscribe(d: Disposable) {
                if (disposables == null) {
                    disposables = CompositeDisposable()
                }
                disposables!!.add(d)
            }

            override fun onNext(o: Any) {
                // The source only emits strings, so this cast holds.
                val path = o as String
                if (path.isNotEmpty()) {
                    val font = File(path)
                    val face = Typeface.createFromFile(font)
                    nameView!!.paint.setTypeface(face)
                    downloadView.visibility = View.GONE
                    downloadingView.visibility = View.GONE
                    chooseView.visibility = View.VISIBLE
                }else {
                    showDownloadButton()
                }
            }

            // A failed lookup is handled the same way as a font that is not downloaded.
            override fun onError(e: Throwable) {
                showDownloadButton()
            }

            override fun onComplete() {

            }
        })
    }

    /**
     * Leaves chooseView untouched and sets the click listener again on every call.
     */
    private fun showDownloadButton() {
        downloadView.visibility = View.VISIBLE
        downloadingView.visibility = View.GONE
        downloadView.setOnClickListener {
            onDownloadClick(it)
        }
    }


    private fun showDownloading() {
        downloadView.visibility = View.GONE
        downloadingView.visibility = View.VISIBLE
    }


    /**
     * Both storage permissions are requested together; the result goes to realDownloadFont.
     */
    private fun onDownloadClick(view : View?) {
        val activity = if (activityRef == null) null else activityRef!!.get()
        if (activity == null) {
            return
        }
        val permission = QdPermission(activity)
        permission.request(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE).subscribe(Consumer { per -> realDownloadFont(per) })
    }

    /**
     * Quietly returns if the view is unbound, the activity is gone or the url is null; a denied
     * permission only shows a toast.
     */
    private fun realDownloadFont(per : Permission) {
        if (per.granted) {
            if (!::fontInfo.isInitialized) {
                return
            }
            val activity = if (activityRef == null) null else activityRef!!.get()
            if (activity == null) {
                return
            }
            val url = fontInfo.url
            if (url != null) {
                val lastDotIndex = url.lastIndexOf('.')
                // file name: zero-padded MD5 hex of the url followed by its extension
                val md = MessageDigest.getInstance("MD5")
                // BigInteger(1, …) reads the digest as positive, and toString(16) drops leading
                // zeros, so padStart restores 32 hex digits: a digest starting 0x0a would
                // otherwise give 31 characters.
                val key = BigInteger(1, md.digest(url.toByteArray())).toString(16).padStart(32, '0')
                // The extension is kept only when the last dot follows the last slash: ".../f.ttf"
                // gives key + ".ttf", while ".../v1.2/f" gives the bare key.
                val fileName = if (lastDotIndex > url.lastIndexOf('/')) "${key}${url.substring(lastDotIndex)}" else key
                // Sets the folder on the shared BulletDownload instance before the request is
                // made.
                BulletDownload.getInstance().folder = StringUtils.workDir(activity) + File.separator +  "fonts"
                val request = GetRequest<File>(url)
                downloadTask = BulletDownload.request(url, request)
                downloadTask!!.register(object : DownloadListener(url) {
                    override fun onStart(progress: Progress?) {
                        showDownloading()
                    }

                    override fun onProgress(progress: Progress?) {
                        showDownloading()
                    }

                    override fun onError(progress: Progress?) {
                        showDownloadButton()
                    }

                    // Reloading re-reads the download record, so the name switches to the new
                    // typeface and the choose button appears.
                    override fun onFinish(t: File?, progress: Progress?) {
                        loadFont()
                    }

                    override fun onRemove(progress: Progress?) {

                    }
                })
                // The rename and save calls come before start.
                downloadTask!!.rename(fileName)
                downloadTask!!.save()
                downloadTask!!.start()
            }
        }else {
            StringUtils.showToast(CommonApplication.instance, "请授予权限")
        }
    }


    override fun getInnerFontInfo(): FontInfo {
        return fontInfo
    }

    /**
     * The click passes whatever fontInfo is bound at click time, not at the time this is set.
     */
    fun setFontSelector(selector : FontSelector) {
        chooseView.setOnClickListener {
            selector.onFontSelected(fontInfo)
        }
    }

    /**
     * Grey background with 4 design-width units of corner radius; the text reads as already
     * chosen.
     */
    override fun showSelected() {
       chooseView.background = DrawableCreator.Builder()
               .setSolidColor(Color.parseColor("#D0D0D0"))
               .setCornersRadius(UiUtil.scaleDesignWidth(context, 4f))
               .build()
        chooseView.text = "已选择"
        chooseView.setTextColor(Color.parseColor("#FFFFFF"))

    }

    /**
     * Same shape as showSelected, but red, with the text for choose.
     */
    override fun showUnselected() {
        chooseView.background = DrawableCreator.Builder()
                .setSolidColor(Color.parseColor("#FF002D"))
                .setCornersRadius(UiUtil.scaleDesignWidth(context, 4f))
                .build()
        chooseView.text = "选择"
        chooseView.setTextColor(Color.parseColor("#FFFFFF"))

    }

    override fun onDetachedFromWindow() {
        if (disposables != null) {
            disposables!!.clear()
        }
        // a task that has not finished downloading (status 5) is removed
        if (downloadTask != null && (downloadTask!!.progress == null || downloadTask!!.progress.status != 5)) {
            downloadTask!!.remove(true)
        }
        super.onDetachedFromWindow()
    }
}
