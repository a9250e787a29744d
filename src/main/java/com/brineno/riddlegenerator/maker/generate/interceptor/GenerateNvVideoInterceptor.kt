/*
 * Builds a 1080x1920, 30 fps, 44.1 kHz stereo timeline from the response's clips, each drawn over
 * a blurred background. It repeats the clips until the track covers an audio file's length, which
 * FFprobe measures, then adds subtitle and workspace captions. It compiles the result to a
 * randomly named .mp4 under handler.coverUrl. deliver starts generateVideo with flags 2048, and
 * the compile callback reports progress, failure or the finished path. A hardware error sets the
 * shared stopped field and halts the compile; when onCompileFinished then sees stopped,
 * generateVideo runs again on the main thread with flags 2049.
 */
package com.brineno.riddlegenerator.maker.generate.interceptor

import android.graphics.Color
import android.graphics.PointF
import com.arthenica.ffmpegkit.FFprobeKit
import com.meicam.sdk.NvsAudioResolution
import com.meicam.sdk.NvsColor
import com.meicam.sdk.NvsRational
import com.meicam.sdk.NvsStreamingContext
import com.meicam.sdk.NvsTimeline
import com.meicam.sdk.NvsVideoResolution
import com.meicam.sdk.NvsVideoTrack
import com.brineno.riddlegenerator.maker.MakerException
import com.brineno.riddlegenerator.maker.VideoClipEntry
import com.brineno.riddlegenerator.maker.generate.AbstractGenerateInterceptor
import com.brineno.riddlegenerator.maker.generate.AsyncInterceptor
import com.brineno.riddlegenerator.maker.generate.GenerateResponse
import com.brineno.riddlegenerator.maker.generate.handler.GenerateInterceptorHandler
import java.io.File
import java.math.BigInteger
import java.security.MessageDigest
import java.util.Hashtable
import kotlin.math.min

class GenerateNvVideoInterceptor(val handler: GenerateInterceptorHandler) : AbstractGenerateInterceptor() {

    // Set when a hardware error stopped the running compile
    var stopped = false

    /**
     * Draws the clip unscaled, unmoved and unrotated over a blur-mode background of radius 64.
     * Trim points are applied only when both trimIn and trimOut are set, each multiplied by 1000
     * and truncated. If either is null, the whole clip is kept.
     */
    fun appendBlurredClip(
        videoTrack: NvsVideoTrack,
        videoClipEntry: VideoClipEntry
    ) {
        val clip = videoTrack.appendClip(videoClipEntry.path)
        clip.enablePropertyVideoFx(true)
        val fx = clip.propertyVideoFx
        fx.setMenuVal("Background Mode", "Blur")
        fx.setFloatVal("Background Blur Radius", 64.0)
        fx.setFloatVal("Scale X", 1.0)
        fx.setFloatVal("Scale Y", 1.0)
        fx.setFloatVal("Trans X", 0.0)
        fx.setFloatVal("Trans Y", 0.0)
        fx.setFloatVal("Rotation", 0.0)

        val start = videoClipEntry.trimIn
        val end = videoClipEntry.trimOut
        if (start != null && end != null) {
            val i = (start * 1000).toLong()
            val j = (end * 1000).toLong()
            clip.changeTrimInPoint(i, true)
            clip.changeTrimOutPoint(j, true)
        }
    }

    fun generateVideo(
        generateResponse: GenerateResponse,
        callback: AsyncInterceptor.InterceptorCallback,
        flags: Int
    ) {
        // Resetting here matters for the retry started from onCompileFinished; without it the new
        // attempt would hide its own progress and retry again when it finishes.
        stopped = false
        // The name is the MD5 of a random number as 32 lowercase hex digits, with padStart keeping
        // leading zeros; a null handler.coverUrl makes !! throw.
        val destPath =
            "${handler.coverUrl!!}${File.separator}${MessageDigest.getInstance("MD5").digest("${Math.random()}".toByteArray()).let { BigInteger(1,it).toString(16).padStart(32, '0')}}.mp4"


        val videoEditResolution = NvsVideoResolution().apply {
            imageWidth = 1080
            imageHeight = 1920
            imagePAR = NvsRational(1, 1)
        }
        val fps = NvsRational(30, 1)


        val audioEditRes = NvsAudioResolution().apply {
            sampleRate = 44100
            channelCount = 2
        }

        val streamingContext = handler.streamingContext
        val timeline = streamingContext.createTimeline(videoEditResolution, fps, audioEditRes)

        streamingContext.setCompileCallback(object : NvsStreamingContext.CompileCallback {
            override fun onCompileProgress(timeline: NvsTimeline, p1: Int) {
                // Progress from an attempt halted by a hardware error is not reported while the
                // retry is pending.
                if (stopped) return
                handler.nvCallback?.updateProgress("视频混剪中...", p1.toFloat())
            }

            override fun onCompileFailed(p0: NvsTimeline) {
                streamingContext.removeTimeline(p0)
                callback.onError(MakerException("生成任务失败"))
            }

            override fun onCompileFinished(p0: NvsTimeline) {
                streamingContext.removeTimeline(p0)
                // stopped is checked before cancelled, so a halted attempt is always retried; a
                // cancellation is then reported when the retry itself finishes.
                if (stopped) {
                    // Compile again after a hardware error stopped the previous attempt
                    handler.postOnMain {
                        generateVideo(generateResponse, callback, 2049)
                    }
                    return
                }
                if (handler.cancelled) {
                    callback.onError(MakerException("生成任务已取消"))
                    return
                }
                handler.nvCallback?.updateProgress("视频混剪中...", 100f)
                // The result is a copy of the input response with description set to the output
                // path.
                callback.onResponse(GenerateResponse(GenerateResponse.Builder(generateResponse).apply {
                    description = destPath
                }))
            }

        })

        // Setting stopped before stop() lets onCompileFinished recognise this attempt and start a
        // retry instead of reporting success.
        streamingContext.setHardwareErrorCallback { code, message ->
            stopped = true
            streamingContext.stop()
        }

        val videoTrack = timeline.appendVideoTrack()
        generateResponse.clips.forEach {
            appendBlurredClip(videoTrack, it)
        }
        // The cast throws if extraAudioPath is absent or not a String. The FFprobe duration in
        // seconds is multiplied by 1,000,000 so it can be compared with videoTrack.duration and
        // used as the compile end; for example, 12.5 s becomes 12,500,000.
        val extraAudioPath = generateResponse.extras["extraAudioPath"] as String
        val second = FFprobeKit.getMediaInformation(extraAudioPath).mediaInformation.duration.toFloat()
        val musicDuration = (1000000 * second).toLong()
        var index = 0
        // Clips repeat round-robin until the track is at least as long as the music. Three
        // untrimmed 5 s clips reach 15 s after the first pass, so for 22 s of music clips[0] and
        // clips[1] are added again, giving 25 s. An empty clip list makes index % size throw.
        while (videoTrack.duration < musicDuration) {
            appendBlurredClip(videoTrack, generateResponse.clips[index % generateResponse.clips.size])
            index++
        }


        // Any running compile is stopped and earlier compile settings are cleared before the
        // 15,000,000 bitrate and operating-rate option are set.
        streamingContext.stop()
        streamingContext.setCompileConfigurations(null)
        val configMap =
            Hashtable<String, Any>().apply {
                put("bitrate", 15000000)
                put("use operating rate", true)
            }
        streamingContext.setCompileConfigurations(configMap)
        streamingContext.setCustomCompileVideoHeight(1920)
        streamingContext.setDefaultCaptionFade(false)

        val outputPath = generateResponse.outputPath

        // The font is registered from outputPath; when outputPath is null, fontFamily stays null
        // and captions keep the default font.
        val fontFamily = outputPath?.run {
            streamingContext.registerFontByFilePath(outputPath)
        }

        // Entries missing start, end or text are skipped. The start and the length (end minus
        // start) are each multiplied by 1000 and capped at the timeline duration.
        generateResponse.srt?.content?.forEach {
            val textStart = it.start ?: return@forEach
            val textEnd = it.end ?: return@forEach
            val text = it.text ?: return@forEach

            val timelineDuration = timeline.duration
            val start = min(timelineDuration, (textStart * 1000).toLong())
            val duration = min(timeline.duration, ((textEnd - textStart) * 1000).toLong())

            // Only one break is inserted, after the 12th character: a 20-character line becomes 12
            // + 8, and a 30-character line becomes 12 + 18.
            val collagedText = if (text.length > 12) {
                text.substring(0, 12) + "\n" + text.substring(12)
            } else {
                text
            }

            val caption = timeline.addCaption(collagedText, start, duration, null)

            // Subtitles get black text with a white outline of width 14 at size 85; the (0, -400)
            // offset applies only when handler.mode is 2.
            caption?.run {
                fontFamily?.run {
                    caption.fontFamily = fontFamily
                }
                caption.outlineColor = "#FFFFFF".toNvsColor()
                caption.outlineWidth = 14f
                caption.setDrawOutline(true)
                caption.textColor = "#000000".toNvsColor()
                caption.fontSize = 85f
                caption.setTextAlignment(1)
                caption.setBold(false)
                caption.setWeight(66)

                if (handler.mode == 2) {
                    caption.translateCaption(PointF(0f, -400f))
                }
            }
        }

        // This caption spans the whole timeline and shows the string form of
        // handler.getWorkspaceDir().
        val workspaceCaption =
            timeline.addCaption(handler.getWorkspaceDir().toString(), 0, timeline.duration, null)

        workspaceCaption.run {
            fontFamily?.run {
                workspaceCaption.fontFamily = fontFamily
            }
            workspaceCaption.outlineColor = "#FFFFFF".toNvsColor()
            workspaceCaption.outlineWidth = 20f
            workspaceCaption.setDrawOutline(true)
            workspaceCaption.fontSize = 96f
            workspaceCaption.textColor = "#000000".toNvsColor()
            workspaceCaption.setWeight(66)

            workspaceCaption.translateCaption(PointF(0f, 450f))
        }

        // Only 0 to musicDuration is compiled, so the output matches the audio length even when
        // the repeated clips run longer.
        streamingContext.compileTimeline(
            timeline,
            0,
            musicDuration,
            destPath,
            256,
            2,
            flags
        )
    }

    /**
     * Color.parseColor gives an ARGB int, and each 8-bit channel is scaled to 0..1. "#FFFFFF"
     * yields a = r = g = b = 1, while "#000000" yields a = 1 and r = g = b = 0, since six-digit
     * colours get full alpha. Null or empty input returns null.
     */
    fun String?.toNvsColor(): NvsColor? {
        if (isNullOrEmpty()) {
            return null
        }
        val background = NvsColor(1f, 1f, 1f, 1f)
        Color.parseColor(this).apply {
            background.a = and(0xff000000.toInt()).ushr(24) / 255f
            background.r = and(0xff0000).shr(16) / 255f
            background.g = and(0xff00).shr(8) / 255f
            background.b = and(0xff) / 255f
        }
        return background
    }

    /**
     * The task is always taken; the work starts in deliver, while process passes the response
     * through unchanged.
     */
    override fun canIntercept(callback: AsyncInterceptor.InterceptorCallback): Boolean {
        return true
    }

    override fun isBypass() = true

    override fun process(generateResponse: GenerateResponse) = generateResponse

    override fun isBackground() = true

    override fun deliver(
        generateResponse: GenerateResponse,
        callback: AsyncInterceptor.InterceptorCallback
    ) {
        generateVideo(generateResponse, callback, 2048)
    }

}
