/*
 * Mixes the generated extra audio track with background music and stores the mixed file path under
 * the "extraMixAudioPath" extra. It skips mixing when handler.bgmVolume is 1 or the response has
 * no audioPath. In those cases the unmixed extra audio is passed through under the same key.
 * Otherwise the music path loses its spaces and may be re-encoded at a stored volume. It is then
 * mixed through handler.executeFfmpeg, and each FFmpeg run throws MakerException with its logs on
 * a failing return code.
 */
package com.brineno.riddlegenerator.maker.generate.interceptor

import com.arthenica.ffmpegkit.FFprobeKit
import com.arthenica.ffmpegkit.ReturnCode
import com.brineno.riddlegenerator.maker.MakerException
import com.brineno.riddlegenerator.maker.generate.AbstractGenerateInterceptor
import com.brineno.riddlegenerator.maker.generate.AsyncInterceptor
import com.brineno.riddlegenerator.maker.generate.GenerateResponse
import com.brineno.riddlegenerator.maker.generate.handler.GenerateInterceptorHandler
import com.brineno.riddlegenerator.storage.PersistStore
import java.io.File
import java.math.BigInteger
import java.security.MessageDigest

// 将音频产物与背景音乐进行混音
class GenerateAudioMergeInterceptor(val handler: GenerateInterceptorHandler): AbstractGenerateInterceptor() {
    override fun isBackground(): Boolean = true
    override fun canIntercept(callback: AsyncInterceptor.InterceptorCallback): Boolean = true

    override fun process(generateResponse: GenerateResponse): GenerateResponse {
        val mixMode = handler.bgmVolume ?: 0
        // The extras map must hold "extraAudioPath" as a String, or this cast throws.
        val extraAudioPath = generateResponse.extras["extraAudioPath"] as String
        val extraAudioMaterial = File(extraAudioPath)
        // A null handler.bgmVolume counts as 0 and goes on to mixing. Only the value 1 skips
        // mixing.
        if (mixMode == 1) {
            val response = GenerateResponse.Builder(generateResponse).let {
                it.putExtra("extraMixAudioPath", extraAudioPath)
                GenerateResponse(it)
            }
            return response
        }
        // With no music file to mix in, the extra audio is forwarded as the mix result, so later
        // steps still find "extraMixAudioPath".
        val innerAudioPath = generateResponse.audioPath ?: run {
            val response = GenerateResponse.Builder(generateResponse).let {
                it.putExtra("extraMixAudioPath", extraAudioPath)
                GenerateResponse(it)
            }
            return response
        }
        var magicMusicPath = innerAudioPath
        // Only the text after the first separator loses its spaces. For example, "/a b/c d.mp3"
        // splits at index 0 into "" and "a b/c d.mp3" and becomes "/ab/cd.mp3". A path with no
        // separator or no spaces is used as it is.
        val replaceIndex = innerAudioPath.indexOf(File.separator)
        if (replaceIndex >= 0) {
            val substring1 = innerAudioPath.substring(0, replaceIndex)
            val substring2 = innerAudioPath.substring(replaceIndex + 1)
            if (substring2.contains(" ")) {
                val newSubstring2 = StringBuilder(substring1).
                    append(File.separator).
                    append(substring2.replace(" ", "")).toString()
                val oldPath = File(innerAudioPath)
                val newPath = File(newSubstring2)
                // The music is copied, overwriting any existing file, so that the space-free path
                // exists before it goes into the space-separated FFmpeg argument string.
                oldPath.copyTo(newPath, true)
                magicMusicPath = newSubstring2
            }
        }

        // 调整背景音效音量
        val bgmVolume = handler.bgmInfo?.playUrl?.let {
            // An empty play URL, like a missing one, gives volume 1, which skips re-encoding.
            if (it.isNullOrEmpty()) {
                1f
            } else {
                PersistStore.getBgmVolume(it)
            }
        } ?: 1f

        var bgmLocalPath: String? = null
        if (bgmVolume != 1f) {
            // The output name is the hex MD5 of the current time in milliseconds, padded to 32
            // digits, followed by the volume. It is placed in the directory handler.coverUrl,
            // which must be non-null.
            val fileHash = "${System.currentTimeMillis()}"
            val resArrayPath = "${handler.coverUrl!!}${File.separator}${
                MessageDigest.getInstance("MD5").digest(fileHash.toByteArray()).let {
                    BigInteger(1, it).toString(16).padStart(32, '0')
                }
            }_${bgmVolume}.wav"
            var cmd = "-i $magicMusicPath -filter: \"volume=$bgmVolume\" $resArrayPath"
            val duration = FFprobeKit.getMediaInformation(magicMusicPath)
                .mediaInformation.duration.toFloat()
            // FFprobe reports the duration in seconds, and it is passed to executeFfmpeg in
            // milliseconds. For example, 12.5 s becomes 12500.
            val runFfmpegResult = handler.executeFfmpeg(3, cmd, (duration * 1000).toLong())
            // BGM 调整音量成功，进行下次处理
            if (ReturnCode.isSuccess(runFfmpegResult.returnCode)) {
                bgmLocalPath = resArrayPath
                // The mix step below reads this volume-adjusted copy instead of the space-free
                // original.
                magicMusicPath = resArrayPath
            } else {
                throw MakerException(runFfmpegResult.allLogsAsString)
            }
        }

        // 后处理，混音
        val fileHash = "${System.currentTimeMillis()}"
        val mixLocalPath = "${handler.coverUrl!!}${File.separator}${
            MessageDigest.getInstance("MD5").digest(fileHash.toByteArray()).let { 
                BigInteger(1, it).toString(16).padStart(32, '0')
            }
        }_${fileHash}.wav"
        val imageVideoCmd =
            StringBuilder("-i ").append(extraAudioMaterial.absolutePath).
            append(" -stream_loop 1 -i ").append(magicMusicPath).
            append(" -filter_complex amix=inputs=2:duration=first -strict -2 ").append(mixLocalPath).toString()
        // The duration comes from the extra audio because duration=first makes that input the
        // output length.
        val duration = FFprobeKit.getMediaInformation(extraAudioMaterial.absolutePath)
            .mediaInformation.duration.toFloat()
        val runFfmpegResult = handler.executeFfmpeg(1, imageVideoCmd, (duration * 1000).toLong())
        // 混音成功，进行下次处理
        if (ReturnCode.isSuccess(runFfmpegResult.returnCode)) {
            val response = GenerateResponse.Builder(generateResponse).let {
                // The title slot carries the volume-adjusted music path, or null when no
                // re-encoding ran. GenerateCleanWorkspaceInterceptor deletes whatever path title
                // holds.
                it.title = bgmLocalPath
                it.putExtra("extraMixAudioPath", mixLocalPath)
                GenerateResponse(it)
            }
            return response
        } else {
            throw MakerException(runFfmpegResult.allLogsAsString)
        }
    }
}
