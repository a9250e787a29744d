/*
 * Fetches crawl parameters for the current task from a server endpoint, sending the user's id and
 * token together with the common request parameters. The parsed WatermarkInfo goes into the
 * response for LinkVideoCrawlInterceptor. Any exception during the request or parsing is rethrown
 * as a MakerException carrying its message.
 */
package com.brineno.riddlegenerator.maker.link.interceptor

import androidx.core.util.Pair
import com.brineno.libbullethttp.model.HttpParams
import com.brineno.libcommon.http.QidianApiError
import com.brineno.libcommon.http.QidianHttpWrapper
import com.brineno.riddlegenerator.entity.WatermarkInfo
import com.brineno.riddlegenerator.http.ApiImpl
import com.brineno.riddlegenerator.maker.MakerException
import com.brineno.riddlegenerator.maker.link.AbstractLinkInterceptor
import com.brineno.riddlegenerator.maker.link.AsyncInterceptor
import com.brineno.riddlegenerator.maker.link.LinkResponse
import com.brineno.riddlegenerator.maker.link.handler.LinkInterceptorHandler
import com.brineno.riddlegenerator.storage.UserStore

class LinkGetCrawlParamsInterceptor(private val handler: LinkInterceptorHandler) : AbstractLinkInterceptor() {
    override fun canIntercept(callback: AsyncInterceptor.InterceptorCallback): Boolean {
        return true
    }

    override fun isAsync(): Boolean {
        return true
    }

    override fun transformResponse(linkResponse: LinkResponse): LinkResponse {
        try {
            // The handler's taskId is sent under the "shareText" key of the common parameters.
            val commonParams = ApiImpl.buildCommonParams(Pair<String, Any>("shareText", handler.taskId))
            // The call blocks until the body is parsed into a WatermarkInfo, because the result is
            // stored right after.
            val params = QidianHttpWrapper.getInstance().postForObject("https://service.example" + "/api/v1/wallpaper/generator/watermark/info", HttpParams().apply {
                put("uid", UserStore.userId)
                put("token", UserStore.token)
                put("appId", "YOUR_APP_ID")
                put(commonParams)
            }, WatermarkInfo::class.java)
            val builder = LinkResponse.Builder(linkResponse)
            builder.watermarkInfo = params
            return LinkResponse(builder)
        } catch (e: java.lang.Exception) {
            // Both branches take the exception's message. A null message becomes the text "null"
            // through the string concatenation below.
            val errorMsg = if (e is QidianApiError) e.message else e.message
            throw MakerException("" + errorMsg)
        }
    }

}
