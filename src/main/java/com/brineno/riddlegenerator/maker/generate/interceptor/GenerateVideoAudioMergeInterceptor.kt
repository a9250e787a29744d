/*
 * Muxes the video at the response's description path with the audio that an earlier step stored
 * under extraMixAudioPath, running FFmpeg through the handler. The output is a new file in the
 * watermarkUrl directory, and its path becomes the returned response's id. A failed run throws
 * MakerException carrying the FFmpeg logs.
 */
package com.brineno.riddlegenerator.maker.generate.interceptor

import com.arthenica.ffmpegkit.FFprobeKit
import com.arthenica.ffmpegkit.ReturnCode
import com.brineno.riddlegenerator.maker.MakerException
import com.brineno.riddlegenerator.maker.generate.AbstractGenerateInterceptor
import com.brineno.riddlegenerator.maker.generate.AsyncInterceptor
import com.brineno.riddlegenerator.maker.generate.GenerateResponse
import com.brineno.riddlegenerator.maker.generate.handler.GenerateInterceptorHandler
import java.io.File
import java.math.BigInteger
import java.security.MessageDigest

class GenerateVideoAudioMergeInterceptor(val handler: GenerateInterceptorHandler) : AbstractGenerateInterceptor() {

    override fun isBackground(): Boolean = true

    override fun canIntercept(callback: AsyncInterceptor.InterceptorCallback): Boolean {
        return true
    }

    override fun process(generateResponse: GenerateResponse): GenerateResponse {
        val extraAudioPath = generateResponse.extras["extraMixAudioPath"] as String
        val currentTime = "" + System.currentTimeMillis()
        // Signum 1 keeps the MD5 value positive, and padStart restores the leading zeros that
        // BigInteger drops, so a digest starting with byte 0x0a still yields 32 hex digits before
        // the appended millis.
        val output = handler.watermarkUrl!! + File.separator +
                BigInteger(1, MessageDigest.getInstance("MD5")
                    .digest(currentTime.toByteArray()))
                    .toString(16).padStart(32, '0') + "_$currentTime" + ".mp4"
        // Copies the first video stream of input 0 unchanged, encodes the first audio stream of
        // input 1 as AAC, and -shortest stops at the shorter input.
        val cmd = StringBuilder("-i ")
            .append(generateResponse.description)
            .append(" -i ").append(extraAudioPath)
            .append(" -c:v copy -c:a aac -map 0:v:0 -map 1:a:0 -strict -2 -shortest ")
            .append(output).toString()
        // The duration is read in seconds and converted to milliseconds, so 12.5 becomes 12500.
        val duration = FFprobeKit.getMediaInformation(extraAudioPath).getMediaInformation().getDuration().toFloat()
        val session = handler.executeFfmpeg(
            2,
            cmd,
            (duration * 1000).toLong()
        )
        if (!ReturnCode.isSuccess(session.returnCode)) {
            throw MakerException(session.allLogsAsString)
        }
        val builder = GenerateResponse.Builder(generateResponse)
        builder.id = output
        return GenerateResponse(builder)
    }
}
