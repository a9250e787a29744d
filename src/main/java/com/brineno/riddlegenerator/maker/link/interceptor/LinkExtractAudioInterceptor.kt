/*
 * Extracts the audio of the downloaded video into an MP3 with FFmpeg and passes the MP3 path on in
 * the response's sourceUrl. It reads videoPath, which the download step sets. It probes the media
 * duration first, so the FFmpeg call gets an expected length in milliseconds. The output name
 * joins an MD5 of the current timestamp with the timestamp itself.
 */
package com.brineno.riddlegenerator.maker.link.interceptor

import com.arthenica.ffmpegkit.FFprobeKit
import com.arthenica.ffmpegkit.ReturnCode
import com.brineno.riddlegenerator.maker.MakerException
import com.brineno.riddlegenerator.maker.link.AbstractLinkInterceptor
import com.brineno.riddlegenerator.maker.link.AsyncInterceptor
import com.brineno.riddlegenerator.maker.link.LinkResponse
import com.brineno.riddlegenerator.maker.link.handler.LinkInterceptorHandler
import java.io.File
import java.math.BigInteger
import java.security.MessageDigest

class LinkExtractAudioInterceptor(private val handler: LinkInterceptorHandler): AbstractLinkInterceptor(){
    override fun canIntercept(callback: AsyncInterceptor.InterceptorCallback): Boolean {
        return true
    }

    override fun isAsync(): Boolean {
        return true
    }
    @Throws(MakerException::class)
    override fun transformResponse(linkResponse: LinkResponse): LinkResponse {
        val videoUrl = linkResponse.videoPath
        if (videoUrl.isNullOrEmpty())
            throw MakerException("视频文件不存在")
        // The millisecond timestamp is the base name. Two runs in the same millisecond would get
        // the same path, and `-y` makes the later one overwrite the earlier.
        val outName = "${System.currentTimeMillis()}"
        // 文件名摘要，左侧补零到 32 位十六进制
        val md = MessageDigest.getInstance("MD5")
        // Signum 1 keeps the number non-negative. toString(16) drops leading zero nibbles, so a
        // digest starting with byte 0x0a gives 31 digits before padding.
        val nameHash = BigInteger(1, md.digest(outName.toByteArray()))
            .toString(16).padStart(32, '0')
        // 音频输出文件路径
        val audioFilePath = handler.sourceUrl + File.separator + "link" + File.separator +
                "${nameHash}_$outName" + ".mp3"

        // `-vn` drops the video stream, so only audio goes into the .mp3 file; `-y` overwrites an
        // existing output without asking.
        val command = "-y -i " + videoUrl + " -vcodec copy -vn " + audioFilePath
        // The duration is a string in seconds, and toFloat throws if it is not numeric. For
        // example, "12.5" becomes 12500 ms in the call below.
        val mediaDuration = FFprobeKit.getMediaInformation(videoUrl).mediaInformation.duration
        val duration = mediaDuration.toFloat()

        val session =  handler.executeFfmpeg(1,
            command, (duration * 1000).toLong())

        // Return code 255 is checked before the general failure test and gives an empty message.
        // Any other non-success code puts the whole FFmpeg log into the exception.
        if (session.returnCode != null && session.returnCode.value == 255) {
            throw MakerException("")
        }
        if (!ReturnCode.isSuccess(session.returnCode)) {
            val errorMsg = session.allLogsAsString
            throw MakerException(errorMsg)
        }
        val builder = LinkResponse.Builder(linkResponse)
        // This sets the response's sourceUrl, not the handler's sourceUrl, which is the workspace
        // root.
        builder.sourceUrl = audioFilePath
        return LinkResponse(builder)
    }

}
