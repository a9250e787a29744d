/*
 * Coordinates one video-generation run: it copies its settings from a Builder, puts a fixed list
 * of interceptors into a chain starting at index 0, and gives those interceptors shared services.
 * The services are a blocking, cached file download that reports progress per file kind, an FFmpeg
 * runner whose log lines become progress values, and posting onto the main thread. Progress goes
 * out through three nullable callback fields. cancel() stops streaming, FFmpeg and all downloads
 * and clears those fields, and runInterceptors resets the cancelled flag, so one handler can run
 * again after a cancel.
 */
package com.brineno.riddlegenerator.maker.generate.handler

import android.os.Handler
import android.os.Looper
import com.arthenica.ffmpegkit.FFmpegKit
import com.arthenica.ffmpegkit.FFmpegKitConfig
import com.arthenica.ffmpegkit.FFmpegSession
import com.arthenica.ffmpegkit.Log
import com.meicam.sdk.NvsStreamingContext
import com.brineno.libbullethttp.BulletDownload
import com.brineno.libbullethttp.download.DownloadListener
import com.brineno.libbullethttp.model.Progress
import com.brineno.libbullethttp.request.GetRequest
import com.brineno.riddlegenerator.entity.BgmInfoWrapper
import com.brineno.riddlegenerator.entity.MaterialTypeInfo
import com.brineno.riddlegenerator.maker.MakerException
import com.brineno.riddlegenerator.maker.generate.AsyncInterceptor
import com.brineno.riddlegenerator.maker.generate.chain.RealCreatorInterceptorChain
import com.brineno.riddlegenerator.maker.generate.interceptor.GenerateAudioMergeInterceptor
import com.brineno.riddlegenerator.maker.generate.interceptor.GenerateCleanWorkspaceInterceptor
import com.brineno.riddlegenerator.maker.generate.interceptor.GenerateLocalMaterialInterceptor
import com.brineno.riddlegenerator.maker.generate.interceptor.GenerateNvVideoInterceptor
import com.brineno.riddlegenerator.maker.generate.interceptor.GeneratePermissionInterceptor
import com.brineno.riddlegenerator.maker.generate.interceptor.GenerateRequestParamsInterceptor
import com.brineno.riddlegenerator.maker.generate.interceptor.GenerateUrlMaterialInterceptor
import com.brineno.riddlegenerator.maker.generate.interceptor.GenerateVideoAudioMergeInterceptor
import com.brineno.riddlegenerator.maker.generate.interceptor.GenerateWorkspaceInterceptor
import java.io.File
import java.math.BigInteger
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.util.concurrent.CountDownLatch

/**
 * 生成视频拦截器的统一处理类。
 */
class GenerateInterceptorHandler(builder: Builder) {

    /**
     * Receives download progress as a percentage. downloadFile picks the method from its type
     * argument: 1 voice, 2 bgm, 3 material, 4 font, 5 subtitle.
     */
    interface FileDownloadCallback {
        /**
         * Only a finished type 3 (material) download increments this, so it counts completed
         * materials and nothing else.
         */
        var completedCount: Int
        fun onVoiceProgress(progress: Float)
        fun onBgmProgress(progress: Float)
        fun onFontProgress(progress: Float)
        fun onSubtitleProgress(progress: Float)
        fun onMaterialProgress(progress: Float)
    }
    interface NvCallback {
        fun updateProgress(msg: String, progress: Float)
    }
    /**
     * Gets a stage message and a ratio built in onFfmpegLog from the FFmpeg "time=" field.
     */
    interface FfmpegCallback {
        fun updateProgress(msg: String, progress: Float)
    }

    @JvmField
    val streamingContext: NvsStreamingContext = NvsStreamingContext.getInstance()
    @JvmField
    val mainHandler: Handler = Handler(Looper.getMainLooper())

    /**
     * The settings below are vals copied once from the Builder, so changing the Builder after
     * construction has no effect on this handler.
     */
    @JvmField
    val workspaceDir: String? = builder.workspaceDir
    @JvmField
    val cacheKey: String? = builder.cacheKey
    @JvmField
    val outputWidth: Int? = builder.outputWidth
    @JvmField
    val materialType: MaterialTypeInfo? = builder.materialType
    @JvmField
    val bitrate: Int? = builder.bitrate
    @JvmField
    val fps: Int? = builder.fps
    @JvmField
    val materialUrls: List<String>? = builder.materialUrls
    @JvmField
    val bgmUrl: String? = builder.bgmUrl
    @JvmField
    val bgmVolume: Int? = builder.bgmVolume
    @JvmField
    val fontUrl: String? = builder.fontUrl
    @JvmField
    val mode: Int = builder.mode
    @JvmField
    val enableAudio: Boolean = builder.enableAudio
    @JvmField
    val outputPath: String? = builder.outputPath
    @JvmField
    val bgmInfo: BgmInfoWrapper? = builder.bgmInfo
    @JvmField
    val coverUrl: String? = builder.coverUrl
    @JvmField
    val watermarkUrl: String? = builder.watermarkUrl

    /**
     * The callbacks are vars so cancel() can set them to null. Download listeners and the FFmpeg
     * log parser read them through ?. each time an event arrives, so later events are dropped.
     */
    @JvmField
    var fileDownloadCallback: FileDownloadCallback? = builder.fileDownloadCallback
    @JvmField
    var nvCallback: NvCallback? = builder.nvCallback
    @JvmField
    var ffmpegCallback: FfmpegCallback? = builder.ffmpegCallback
    /**
     * Set by cancel() and reset to false at the start of each runInterceptors call.
     */
    @JvmField
    var cancelled: Boolean = false

    class Builder {
        @JvmField
        var workspaceDir: String? = null
        @JvmField
        var cacheKey: String? = null
        @JvmField
        var outputWidth: Int? = null
        @JvmField
        var materialType: MaterialTypeInfo? = null
        @JvmField
        var bitrate: Int? = null
        @JvmField
        var fps: Int? = null
        @JvmField
        var materialUrls: List<String>? = null
        @JvmField
        var bgmUrl: String? = null
        @JvmField
        var bgmVolume: Int? = null
        @JvmField
        var fontUrl: String? = null
        @JvmField
        var mode: Int = 1
        @JvmField
        var enableAudio: Boolean = true
        @JvmField
        var outputPath: String? = null
        @JvmField
        var bgmInfo: BgmInfoWrapper? = null
        @JvmField
        var coverUrl: String? = null
        @JvmField
        var watermarkUrl: String? = null
        @JvmField
        var fileDownloadCallback: FileDownloadCallback? = null
        @JvmField
        var nvCallback: NvCallback? = null
        @JvmField
        var ffmpegCallback: FfmpegCallback? = null
    }

    /**
     * The list order is the order given to RealCreatorInterceptorChain.
     * GeneratePermissionInterceptor is added last and GenerateCleanWorkspaceInterceptor first.
     * Each interceptor except the permission check gets this handler for settings and shared
     * services.
     */
    fun runInterceptors(callback: AsyncInterceptor.InterceptorCallback) {
        val interceptors = mutableListOf<AsyncInterceptor>()
        interceptors.add(GenerateCleanWorkspaceInterceptor(this))
        interceptors.add(GenerateVideoAudioMergeInterceptor(this))
        interceptors.add(GenerateAudioMergeInterceptor(this))
        interceptors.add(GenerateNvVideoInterceptor(this))
        interceptors.add(GenerateLocalMaterialInterceptor(this))
        interceptors.add(GenerateUrlMaterialInterceptor(this)) //下载文件
        interceptors.add(GenerateRequestParamsInterceptor(this))
        interceptors.add(GenerateWorkspaceInterceptor(this))  //创建工作目录相关文件和目录
        interceptors.add(GeneratePermissionInterceptor())   //权限检查

        val chain = RealCreatorInterceptorChain(interceptors, 0, this)
        // Reset before proceed so a cancel from an earlier run does not mark this run as
        // cancelled.
        cancelled = false
        chain.proceed(callback)
    }

    /**
     * Sets the flag first, then stops rendering, all FFmpeg sessions and every download task held
     * by the shared download holder, not only this run's.
     */
    fun cancel() {
        cancelled = true
        streamingContext.stop()
        FFmpegKit.cancel()
        BulletDownload.OkDownloadHolder.instance.stopAllTasks()
        // Cleared after the stops so progress events that still arrive go to no listener.
        fileDownloadCallback = null
        nvCallback = null
        ffmpegCallback = null
    }

    fun postOnMain(r: Runnable) {
        mainHandler.post(r)
    }

    /**
     * Gives callers a method to read workspaceDir.
     */
    fun getWorkspaceDir(): String? {
        return workspaceDir
    }

    @Throws(MakerException::class, InterruptedException::class, NoSuchAlgorithmException::class)
    fun downloadFile(type: Int, dir: String, url: String): File {
        var task = BulletDownload.OkDownloadHolder.instance.taskMap[url]
        var progress = task?.progress
        if (progress != null) {
            if (progress.status == 5) {
                val file = File(progress.filePath)
                if (file.exists()) {
                    return file
                }
            }
            // A stale entry is removed here, whether it failed or its file is gone, so
            // getOrCreateTask below builds a new task.
            task = BulletDownload.OkDownloadHolder.instance.taskMap.remove(url)
        }
        val e = url
        // Released by onFinish or onError, so the await below waits for exactly one end of the
        // download.
        val coundownlaunch = CountDownLatch(1)
        val b = e.lastIndexOf('.').takeIf { it > e.lastIndexOf('/') } ?: e.length
        val md5 = MessageDigest.getInstance("MD5")
        val digest = md5.digest(e.toByteArray())
        val bigInt = BigInteger(1, digest)
        // The file name is the 32-digit lowercase hex MD5 of the URL, left-padded with zeros. The
        // same URL always gets the same name in the folder.
        val m = bigInt.toString(16).padStart(32, '0')
        // The suffix is up to 5 characters starting at the last '.' after the last '/', or empty
        // when the last path segment has no '.'.
        val f = e.substring(b, (b + 5).coerceAtMost(e.length))
        // Example: for "a/b/clip.mp4" the name is the MD5 hex followed by ".mp4". For
        // "a/v1.2/clip" the last '.' comes before the last '/', so no suffix is added.
        val fileName = "$m$f"
        // 2. 配置下载选项
        BulletDownload.OkDownloadHolder.instance.folder = dir
        // 3. 创建GET请求
        val request = GetRequest<File>(e, false)
        // 4. 创建下载任务
        task = BulletDownload.getOrCreateTask(e, request)
        task.register(
            object : DownloadListener(e) {
                override fun onFinish(t: File?, progress: Progress?) {
                    val file = t as File?
                    when (type) {
                        1 -> {
                            fileDownloadCallback?.onVoiceProgress(100f)
                        }
                        2 -> {
                            fileDownloadCallback?.onBgmProgress(100f)
                        }
                        3 -> {
                            fileDownloadCallback?.onMaterialProgress(100f)
                            fileDownloadCallback?.let { it.completedCount++ }
                        }
                        4 -> {
                            fileDownloadCallback?.onFontProgress(100f)
                        }
                        5 -> {
                            fileDownloadCallback?.onSubtitleProgress(100f)
                        }
                    }
                    coundownlaunch.countDown()
                }

                override fun onError(progress: Progress) {
                    // No progress is reported on error. Only the latch is released, and the status
                    // check after await turns this into MakerException.
                    coundownlaunch.countDown()
                }

                override fun onProgress(progress: Progress?) {
                    // Percentage of bytes received, for example 512 of 2048 gives 25. A null
                    // progress gives 0.
                    var progress1 = 100.0f * (if (progress == null) 0f else progress.currentSize.toFloat()) / (if (progress == null) 1f else progress.totalSize).toFloat()
                    when (type) {
                        1 -> {
                            fileDownloadCallback?.onVoiceProgress(progress1)
                        }
                        2 -> {
                            fileDownloadCallback?.onBgmProgress(progress1)
                        }
                        3 -> {
                            fileDownloadCallback?.onMaterialProgress(progress1)
                        }
                        4 -> {
                            fileDownloadCallback?.onFontProgress(progress1)
                        }
                        5 -> {
                            fileDownloadCallback?.onSubtitleProgress(progress1)
                        }
                    }
                }

                override fun onStart(progress: Progress?) {
                }

                override fun onRemove(progress: Progress?) {
                }
            }
        )
        // The MD5-based name is set before save and start, so the file is stored under it.
        task.fileName(fileName)
        task.save()
        task.start()
        coundownlaunch.await()
        // Reads the task again from taskMap rather than trusting the listener. Status 5 is the
        // only result returned as success.
        progress = BulletDownload.OkDownloadHolder.instance.taskMap[e]?.progress
        if (progress != null && progress.status == 5) {
            return File(progress.filePath)
        } else {
            // The failed task is removed so a later call for this URL starts from scratch.
            task = BulletDownload.OkDownloadHolder.instance.taskMap.remove(e)
            throw MakerException("素材下载失败 $e ${progress?.exception?.message ?: ""}")
        }

    }

    /**
     * progress is a stage code, not a value: 1, 2 and 3 choose the message in onFfmpegLog, and any
     * other code reports nothing. The log callback is set on the global FFmpegKitConfig, so it
     * stays in place for later sessions until it is replaced.
     */
    fun executeFfmpeg(progress: Int, command: String, totalSeconds: Long): FFmpegSession {
        FFmpegKitConfig.enableLogCallback {
            onFfmpegLog(
                progress,
                this@GenerateInterceptorHandler,
                totalSeconds,
                it
            )
        }
        // FFmpegKit.execute runs synchronously and returns the finished session.
        return FFmpegKit.execute(command)
    }

    companion object {
        private fun onFfmpegLog(
            progress: Int,
            handler: GenerateInterceptorHandler,
            totalSeconds: Long,
            log: Log
        ) {
            val c: String = log.message
            // Only statistics lines with "time=" are parsed. Other log lines are ignored.
            if (c.contains("time=")) {
                val split: List<String> = c.split("time=") //取第1位
                var split2 = split[1]
                val split3: List<String> = split2.split(":") //取第0 1 2位
                // Guards against a "time=" value without hours, minutes and seconds, for example
                // an N/A value.
                if (split3.size < 3) return
                var s2 = split3[2]
                val split4: List<String> = s2.split(" ") //取第0位
                val timeStr = split4[0] //得到最终的s
                // time= 后的格式：00:00:13.33
                val hourMillis = split3[0].toInt() * 1000 * 60 * 60
                val minuteMillis = split3[1].toInt() * 1000 * 60
                val secondMillis = timeStr.toFloat() * 1000.0f
                // Example: "time=00:01:02.50 bitrate=..." splits into "00", "01" and "02.50
                // bitrate=...". The seconds part becomes 2500 ms, plus 60000 for the minute,
                // giving 62500. Multiplying by 100 gives 6250000, and that is divided by
                // totalSeconds below.
                val timeMillis = (secondMillis + (minuteMillis + hourMillis)).toLong() * 100
                when (progress) {
                    1 -> {
                        handler.ffmpegCallback?.updateProgress(
                            "混音中...",
                            timeMillis.toFloat() / totalSeconds
                        )
                    }
                    2 -> {
                        handler.ffmpegCallback?.updateProgress(
                            "合入音频...",
                            timeMillis.toFloat() / totalSeconds
                        )
                    }
                    3 -> {
                        handler.ffmpegCallback?.updateProgress(
                            "调节背景音乐音量...",
                            timeMillis.toFloat() / totalSeconds
                        )
                    }
                }
            }
        }
    }
}
