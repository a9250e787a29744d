/*
 * Runs one link-processing job and supplies the blocking helpers its interceptors use. start
 * builds a fixed list of six interceptors, each given this handler, and drives it through
 * LinkInterceptorChain, which reads cancelled before every step. cancel sets that flag, stops
 * FFmpeg and all downloads, and drops the progress callbacks. downloadFile and executeFfmpeg both
 * block until their work ends and report progress only for type 1.
 */
package com.brineno.riddlegenerator.maker.link.handler

import android.app.Activity
import com.arthenica.ffmpegkit.FFmpegKit
import com.arthenica.ffmpegkit.FFmpegKitConfig
import com.arthenica.ffmpegkit.FFmpegSession
import com.brineno.libbullethttp.BulletDownload
import com.brineno.libbullethttp.download.DownloadListener
import com.brineno.libbullethttp.model.Progress
import com.brineno.libbullethttp.request.GetRequest
import com.brineno.riddlegenerator.maker.MakerException
import com.brineno.riddlegenerator.maker.link.AsyncInterceptor
import com.brineno.riddlegenerator.maker.link.chain.LinkInterceptorChain
import com.brineno.riddlegenerator.maker.link.interceptor.LinkDownVideoInterceptor
import com.brineno.riddlegenerator.maker.link.interceptor.LinkExtractAudioInterceptor
import com.brineno.riddlegenerator.maker.link.interceptor.LinkGetCrawlParamsInterceptor
import com.brineno.riddlegenerator.maker.link.interceptor.LinkPermissionInterceptor
import com.brineno.riddlegenerator.maker.link.interceptor.LinkVideoCrawlInterceptor
import com.brineno.riddlegenerator.maker.link.interceptor.LinkWorkspaceInterceptor
import java.io.File
import java.lang.ref.SoftReference
import java.math.BigInteger
import java.security.MessageDigest
import java.util.ArrayList
import java.util.concurrent.CountDownLatch
import kotlin.math.min

class LinkInterceptorHandler(builder: Builder) {
    val sourceUrl = builder.sourceUrl
    val outputDir = builder.outputDir
    var fileDownloadCallback = builder.fileDownloadCallback
    var ffmpegCallback = builder.ffmpegCallback
    val taskId = builder.taskId
    val activityRef = builder.activityRef
    val outputPaths = builder.outputPaths
    val crawlCallback = builder.crawlCallback
    /**
     * Read by LinkInterceptorChain before every step; start resets it to false, so a handler can
     * run again after cancel.
     */
    var cancelled = false
    fun cancel() {
        cancelled = true

        FFmpegKit.cancel()
        BulletDownload.OkDownloadHolder.instance.stopAllTasks()
        // Late listener or log events then report nothing, because every use of these callbacks is
        // null-safe.
        fileDownloadCallback = null
        ffmpegCallback = null
    }

    /**
     * Reuses a finished earlier download of the same url if its file still exists. Otherwise it
     * starts a new request and waits on a latch that onFinish or onError releases, and it throws
     * MakerException unless the task ends finished.
     */
    fun downloadFile(type: Int, dir: String, url: String): File {
        val cached = BulletDownload.OkDownloadHolder.instance.taskMap[url]?.progress
        if (cached != null) {
            // status 5: the earlier download has finished
            if (cached.status == 5) {
                val file = File(cached.filePath)
                if (file.exists()) {
                    return file
                }
            }
            // An unfinished entry, or a finished one whose file is gone, is dropped before a new
            // request for the url is made.
            BulletDownload.OkDownloadHolder.instance.taskMap.remove(url)
        }
        val latch = CountDownLatch(1)
        val dotIndex = url.lastIndexOf('.')
        // File name: MD5 of the url plus at most five characters from the last dot on, if that dot
        // comes after the last slash
        val digest = MessageDigest.getInstance("MD5")
        val hash = BigInteger(1, digest.digest(url.toByteArray(Charsets.UTF_8))).toString(16).padStart(32, '0')
        // Example: a url ending in /clip.mpeg4 yields ".mpeg", while a.b/clip, whose last dot
        // comes before the last slash, gets no extension.
        val extension = if (dotIndex > url.lastIndexOf('/')) url.substring(dotIndex, min(dotIndex + 5, url.length)) else ""
        val fileName = hash + extension
        BulletDownload.OkDownloadHolder.instance.folder = dir
        val task = BulletDownload.request(url, GetRequest<File>(url, false))
        task.register(object : DownloadListener(url) {
            override fun onFinish(file: File?, progress: Progress?) {
                if (type == 1) {
                    fileDownloadCallback?.onProgress("原视频下载", "视频下载中...", 100.0f)
                }
                latch.countDown()
            }

            override fun onProgress(progress: Progress?) {
                // Percent of bytes received: 25 MB of 100 MB gives 25.0, and a null progress gives
                // 0 over 1, that is 0.
                val percent = 100 * (progress?.currentSize?.toFloat() ?: 0.0f) /
                        (progress?.totalSize?.toFloat() ?: 1.0f)
                if (type == 1) {
                    fileDownloadCallback?.onProgress("原视频下载", "视频下载中...", percent)
                }
            }

            override fun onError(progress: Progress?) {
                latch.countDown()
            }

            override fun onStart(progress: Progress?) {
            }

            override fun onRemove(progress: Progress?) {
            }
        })
        task.fileName(fileName)
        task.save()
        task.start()
        // Blocks the calling thread until onFinish or onError counts the latch down; nothing here
        // times out.
        latch.await()
        val progress = BulletDownload.OkDownloadHolder.instance.taskMap[url]?.progress
        // The outcome follows the stored status rather than which listener fired, so onFinish with
        // any other status still ends in the exception below.
        if (progress != null && progress.status == 5) {
            return File(progress.filePath)
        }
        BulletDownload.OkDownloadHolder.instance.taskMap.remove(url)
        throw MakerException("素材下载失败 " + url + ' ' + (progress?.exception?.message ?: ""))
    }

    /**
     * Runs command synchronously and returns its session; meanwhile a log callback parses the
     * elapsed time from FFmpeg output and reports progress against duration.
     */
    fun executeFfmpeg(type: Int, command: String, duration: Long): FFmpegSession {
        FFmpegKitConfig.enableLogCallback { log ->
            val msg = log.message
            // Progress lines carry the elapsed time as "time=hh:mm:ss.xx"
            if (msg.contains("time=")) {
                val time = msg.split(Regex("time=")).toTypedArray()[1]
                val parts = time.split(Regex(":")).toTypedArray()
                // Lines without two colons after time= are skipped.
                if (parts.size < 3) return@enableLogCallback
                val seconds = parts[2].split(Regex(" ")).toTypedArray()[0]
                val hours = parts[0].toInt() * 3600
                val minutes = parts[1].toInt() * 60
                // Milliseconds times 100, so dividing by a duration in milliseconds gives a
                // percentage. For example, time=00:01:30.50 gives 90500 ms, stored as 9050000, and
                // with a duration of 181000 the reported progress is 50.0.
                val current = (seconds.toFloat() * 1000 + (minutes * 1000 + hours * 1000)).toLong() * 100
                if (type == 1) {
                    ffmpegCallback?.onProgress("音频解析", "解析中...", current.toFloat() / duration)
                }
            }
        }
        return FFmpegKit.execute(command)
    }

    /**
     * Interceptors run in list order on the way in. Those that transform after proceeding, as
     * AbstractLinkInterceptor does, finish in reverse order, each seeing the response built by the
     * ones after it.
     */
    fun start(callback: AsyncInterceptor.InterceptorCallback) {
        val interceptors = ArrayList<AsyncInterceptor>()
        interceptors.add(LinkExtractAudioInterceptor(this))
        interceptors.add(LinkDownVideoInterceptor(this))
        interceptors.add(LinkVideoCrawlInterceptor(this))
        interceptors.add(LinkGetCrawlParamsInterceptor(this))
        interceptors.add(LinkWorkspaceInterceptor(this))
        interceptors.add(LinkPermissionInterceptor())
        val chain = LinkInterceptorChain(interceptors, 0, this)
        cancelled = false
        chain.proceed(callback)
    }

    class Builder {
        var sourceUrl: String? = null
        var outputDir: String? = null
        var fileDownloadCallback: FileDownloadCallback? = null
        var ffmpegCallback: FfmpegCallback? = null
        var crawlCallback: CrawlCallback? = null
        var activityRef: SoftReference<Activity?>? = null
        var taskId: String? = null
        var outputPaths: ArrayList<String>? = null
    }

    interface FileDownloadCallback {
        fun onProgress(title: String, message: String, progress: Float)
    }

    interface CrawlCallback {
        fun onCrawlProgress(title: String, message: String, progress: Float)
    }

    interface FfmpegCallback {
        fun onProgress(title: String, message: String, progress: Float)
    }
}
