/*
 * Fetches a music material from one of two server endpoints, chosen by handler flags, and copies
 * its video URLs and ids into the generation response. process makes the POST call and builds the
 * result directly from the returned object, and isBackground returns true.
 */
package com.brineno.riddlegenerator.maker.generate.interceptor

import androidx.core.util.Pair
import com.brineno.libbullethttp.model.HttpParams
import com.brineno.libcommon.http.QidianHttpWrapper
import com.brineno.riddlegenerator.entity.MusicMaterial
import com.brineno.riddlegenerator.http.ApiImpl
import com.brineno.riddlegenerator.maker.generate.AbstractGenerateInterceptor
import com.brineno.riddlegenerator.maker.generate.AsyncInterceptor
import com.brineno.riddlegenerator.maker.generate.GenerateResponse
import com.brineno.riddlegenerator.maker.generate.handler.GenerateInterceptorHandler

class GenerateRequestParamsInterceptor(val handler: GenerateInterceptorHandler) : AbstractGenerateInterceptor() {

    override fun process(generateResponse: GenerateResponse): GenerateResponse {
        // With fps equal to 1, no request is made and the response passes through unchanged.
        if (handler.fps == 1) {
            return generateResponse
        }

        // A bitrate other than 1 selects the duration endpoint, sending outputWidth as "duration".
        // A bitrate of exactly 1 selects the video endpoint, keyed by cacheKey as "articleId".
        // Both send materialType's type and id, which are null when materialType is null.
        if (handler.bitrate != 1) {
            val params: HttpParams = ApiImpl.buildCommonParams(
                Pair<String, Any?>("duration", handler.outputWidth),
                Pair<String, Any?>("materialType", handler.materialType?.type),
                Pair<String, Any?>("materialId", handler.materialType?.id)
            )

            QidianHttpWrapper.getInstance().postForObject(
                ApiImpl.buildUrl("/api/v1/wallpaper/riddle/music/duration/video"),
                ApiImpl.withCommonParams(params),
                MusicMaterial::class.java
            ).run {
                // videoList!! throws when the server returns no list. Every entry contributes its
                // url to extraVideoUrlList, but thumbnail joins only non-empty ids: ids "a", null,
                // "b" give "a,b".
                val builder = GenerateResponse.Builder(generateResponse)
                builder.putExtra("extraVideoUrlList", videoList!!.map { it.url })
                builder.thumbnail = videoList.orEmpty().filter {
                    !it.id.isNullOrEmpty()
                }.joinToString(",") {
                    it.id.orEmpty()
                }
                return GenerateResponse(builder)
            }
        } else {
            val params: HttpParams = ApiImpl.buildCommonParams(
                Pair<String, Any?>("articleId", handler.cacheKey),
                Pair<String, Any?>("materialType", handler.materialType?.type),
                Pair<String, Any?>("materialId", handler.materialType?.id)
            )

            QidianHttpWrapper.getInstance().postForObject(
                ApiImpl.buildUrl("/api/v1/wallpaper/riddle/music/video"),
                ApiImpl.withCommonParams(params),
                MusicMaterial::class.java
            ).run {
                // This branch builds its result the same way as the duration branch.
                val builder = GenerateResponse.Builder(generateResponse)
                builder.putExtra("extraVideoUrlList", videoList!!.map { it.url })
                builder.thumbnail = videoList.orEmpty().filter {
                    !it.id.isNullOrEmpty()
                }.joinToString(",") {
                    it.id.orEmpty()
                }
                return GenerateResponse(builder)
            }
        }
    }

    override fun canIntercept(callback: AsyncInterceptor.InterceptorCallback) = true

    override fun isBackground() = true

}
