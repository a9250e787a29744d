/*
 * Downloads the video whose remote URL the crawl step put in the response's audioPath, saving it
 * under a "link" folder of the handler's workspace. It returns a copy of the response with
 * videoPath pointing at the local file.
 */
package com.brineno.riddlegenerator.maker.link.interceptor

import com.brineno.riddlegenerator.maker.MakerException
import com.brineno.riddlegenerator.maker.link.AbstractLinkInterceptor
import com.brineno.riddlegenerator.maker.link.AsyncInterceptor
import com.brineno.riddlegenerator.maker.link.LinkResponse
import com.brineno.riddlegenerator.maker.link.handler.LinkInterceptorHandler
import java.io.File

class LinkDownVideoInterceptor(private val handler: LinkInterceptorHandler): AbstractLinkInterceptor() {
    override fun canIntercept(callback: AsyncInterceptor.InterceptorCallback): Boolean {
        return true
    }

    override fun isAsync(): Boolean {
        return true
    }

    override fun transformResponse(linkResponse: LinkResponse): LinkResponse {
        // The remote video URL travels in audioPath because LinkVideoCrawlInterceptor stores the
        // captured play URL there; a null or empty value stops the chain here.
        val url = linkResponse.audioPath
        if (url.isNullOrEmpty()) throw MakerException("视频链接为空")
        // The `!!` throws a NullPointerException if the handler has no sourceUrl.
        // LinkExtractAudioInterceptor writes its MP3 into this same "link" folder.
        val workspace = handler.sourceUrl!! + File.separator + "link"
        val videoFile = handler.downloadFile(1,
            workspace, url)
        val builder = LinkResponse.Builder(linkResponse)
        builder.videoPath = videoFile.absolutePath
        return LinkResponse(builder)
    }
}
