/*
 * Downloads the media a generation task needs through the handler into subfolders of the coverUrl
 * directory, then returns a new GenerateResponse that carries the local paths. The bgmUrl audio is
 * fetched first and its path is stored in extras. Clips, an optional font, the music path and
 * subtitles are then built in turn and set on a builder copied from the incoming response.
 */
package com.brineno.riddlegenerator.maker.generate.interceptor

import androidx.core.util.Pair
import com.brineno.libcommon.http.QidianHttpWrapper
import com.brineno.riddlegenerator.entity.SrtList
import com.brineno.riddlegenerator.http.ApiImpl
import com.brineno.riddlegenerator.maker.MakerException
import com.brineno.riddlegenerator.maker.VideoClipEntry
import com.brineno.riddlegenerator.maker.generate.AbstractGenerateInterceptor
import com.brineno.riddlegenerator.maker.generate.AsyncInterceptor
import com.brineno.riddlegenerator.maker.generate.GenerateResponse
import com.brineno.riddlegenerator.maker.generate.handler.GenerateInterceptorHandler
import java.io.File

class GenerateUrlMaterialInterceptor(val handler: GenerateInterceptorHandler) : AbstractGenerateInterceptor() {

    override fun isBackground(): Boolean = true

    override fun canIntercept(callback: AsyncInterceptor.InterceptorCallback): Boolean {
        return true
    }

    override fun process(generateResponse: GenerateResponse): GenerateResponse {
        val bgmUrl = handler.bgmUrl as String
        val bgmPath = handler.downloadFile(
            1,
            handler.coverUrl!! + File.separator + "audios",
            bgmUrl
        ).absolutePath
        generateResponse.extras["extraAudioPath"] = bgmPath

        // With fps equal to 1, the material URLs become clips as they are, with no download. Any
        // other fps, null included, downloads each video URL listed in extras.
        val clips = if(handler.fps != null && handler.fps == 1) {
            handler.materialUrls!!.map { url ->
                VideoClipEntry(url, null, null)
            }
        } else {
            val videoDir = handler.coverUrl!! + File.separator + "videos"
            // If the extraVideoUrlList key is missing, the list is empty and no clips are
            // produced.
            val extraVideoUrlList = (generateResponse.extras["extraVideoUrlList"] ?: emptyList<Any>()) as List<*>
            buildList {
                extraVideoUrlList.forEach { url ->
                    if (handler.cancelled) {
                        throw MakerException("生成任务已取消")
                    }
                    val filePath = handler.downloadFile(
                        3,
                        videoDir,
                        url as String
                    ).absolutePath
                    add(VideoClipEntry(filePath, null, null))
                }
            }
        }

        // The font is downloaded only when outputPath is neither null nor empty.
        val font = if (handler.outputPath.isNullOrEmpty()) {
            null
        } else {
            handler.downloadFile(
                4,
                handler.coverUrl!! + File.separator + "fonts",
                handler.outputPath
            ).absolutePath
        }

        // With bgmInfo type 1 the remote url is downloaded, and with type 2 the local realPath is
        // used without a download. Any other case, including a null bgmInfo or a null url, leaves
        // the music null.
        val music = when {
            handler.bgmInfo != null && (handler.bgmInfo?.type == 1) -> {
                handler.bgmInfo?.bgmInfo?.url?.let { url ->
                    handler.downloadFile(
                        2,
                        handler.coverUrl!! + File.separator + "",
                        url
                    ).absolutePath
                }
            }
            handler.bgmInfo != null && (handler.bgmInfo?.type == 2) -> {
                handler.bgmInfo?.localBgmInfo?.realPath
            }
            else -> null
        }

        // The server parses subtitles only when audio is enabled and fontUrl is non-empty; the
        // other two cases give an empty SrtList.
        val srtList = if(!handler.enableAudio){
            SrtList(mutableListOf())
        }else if(handler.fontUrl.isNullOrEmpty()){
            SrtList(mutableListOf())
        } else {
            //解析字幕
            QidianHttpWrapper.getInstance().postForObject(
                ApiImpl.buildHost("/api/v1/wallpaper/generator/subtitle/parse"),
                ApiImpl.withCommonParams(ApiImpl.buildCommonParams(Pair<String, Any>("", handler.fontUrl))),
                SrtList::class.java
            )
        }

        val builder = GenerateResponse.Builder(generateResponse)
        // Clearing first means the new clips replace, rather than extend, the clips copied from
        // the incoming response.
        builder.clips.clear()
        builder.clips.addAll(clips)
        builder.outputPath = font
        builder.audioPath = music
        builder.srt = srtList
        return GenerateResponse(builder)
    }
}
