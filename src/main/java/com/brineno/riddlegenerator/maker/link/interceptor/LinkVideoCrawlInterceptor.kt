package com.brineno.riddlegenerator.maker.link.interceptor

import android.app.Activity
import android.os.Handler
import android.os.Looper
import androidx.fragment.app.FragmentActivity
import com.brineno.funcwebview.core.TraderFragment
import com.brineno.libcommon.widgets.timer.SecondsCountdownTimer
import com.brineno.riddlegenerator.entity.WatermarkInfo
import com.brineno.riddlegenerator.handler.AddHiddenH5Handler
import com.brineno.riddlegenerator.maker.MakerException
import com.brineno.riddlegenerator.maker.link.AbstractLinkInterceptor
import com.brineno.riddlegenerator.maker.link.AsyncInterceptor
import com.brineno.riddlegenerator.maker.link.LinkResponse
import com.brineno.riddlegenerator.maker.link.handler.LinkInterceptorHandler
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import kotlin.jvm.internal.Ref

class LinkVideoCrawlInterceptor(private val handler: LinkInterceptorHandler) : AbstractLinkInterceptor() {
    /**
     * These fields hold the timer and tick count of the current crawl; crawlVideo resets both each
     * time it starts.
     */
    private var timer: SecondsCountdownTimer? = null
    private var elapsedTicks = 0
    override fun canIntercept(callback: AsyncInterceptor.InterceptorCallback): Boolean {
        return true
    }

    override fun isAsync(): Boolean {
        return true
    }

    override fun transformResponse(linkResponse: LinkResponse): LinkResponse {
        // A missing, collected or destroyed activity fails the step before any crawl starts.
        val activity = handler.activityRef?.get() ?: throw MakerException("")
        if (activity.isDestroyed) {
            throw MakerException("")
        }
        if (activity is FragmentActivity) {
            val watermark = linkResponse.watermarkInfo ?: throw MakerException("水印参数不存在")
            val countDownLatch = CountDownLatch(1)
            // The holder lets the main-thread callback write a value that this thread reads after
            // the latch opens.
            val videoUrl = Ref.ObjectRef<String?>()
            // crawlVideo opens UI, so it is posted to the main looper while this thread blocks
            // below.
            Handler(Looper.getMainLooper()).post {
                crawlVideo(activity, watermark, videoUrl, countDownLatch)
            }
            // The await result is ignored. On timeout the holder is still null, so the next check
            // throws.
            countDownLatch.await(30000, TimeUnit.MILLISECONDS)
            if (videoUrl.element.isNullOrEmpty()) {
                throw MakerException("")
            }
            // Only http and https URLs pass; any other scheme fails the step.
            if (!videoUrl.element!!.startsWith("http://") && !videoUrl.element!!.startsWith("https://")) {
                throw MakerException("")
            }
            val builder = LinkResponse.Builder(linkResponse)
            builder.audioPath = videoUrl.element
            return LinkResponse(builder)
        } else {
            throw MakerException("")
        }
    }

    private fun crawlVideo(
        activity: Activity, watermark: WatermarkInfo,
        videoUrl: Ref.ObjectRef<String?>,
        countDownLatch: CountDownLatch
    ) {
        // Cancelling the previous timer stops an earlier crawl's timer from reporting alongside
        // the new one.
        timer?.cancel()
        elapsedTicks = 0
        // 30 秒内每 60 毫秒上报一次抓取进度
        timer = object : SecondsCountdownTimer(30000L, 60L) {
            override fun onTick(millisUntilFinished: Long) {
                val callback = handler.crawlCallback
                if (callback != null) {
                    // Each tick is 60 ms of a 30000 ms window, so the post-increment reports 0
                    // first. Tick 250 gives 250*60*100/30000 = 50.
                    val progress = (elapsedTicks++ * 60).toFloat() * 100 / 30000
                    callback.onCrawlProgress("", "", progress)
                }
            }
        }.also { it.start() }
        val ftActivity = activity as FragmentActivity
        // A null url or taskId is passed as "", and a null outputPaths as an empty list.
        AddHiddenH5Handler.openHiddenDyCrawler(ftActivity,
            watermark.url ?: "", watermark.id, watermark.ua,
            handler.taskId ?: "",
            handler.outputPaths ?: ArrayList(), object : TraderFragment.DyVideoCallback {
                // Storing the URL before countDown makes it visible to the waiting thread once
                // await returns.
                override fun onVideoPlay(playUrl: String) {
                    videoUrl.element = playUrl
                    cancelTimer()
                    countDownLatch.countDown()
                }

                // Closing the page clears the URL and releases the latch at once, so the waiting
                // thread fails without the full 30-second wait.
                override fun onVideoClose() {
                    videoUrl.element = null
                    cancelTimer()
                    countDownLatch.countDown()
                }

            })
    }

    private fun cancelTimer() {
        timer?.cancel()
    }

}
