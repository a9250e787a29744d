/*
 * Deletes the intermediate files named by a response and then returns the response unchanged.
 * These are the description path, each clip path, the title path, and the "extraMixAudioPath" and
 * "extraAudioPath" extras.
 */
package com.brineno.riddlegenerator.maker.generate.interceptor

import com.brineno.riddlegenerator.maker.generate.AbstractGenerateInterceptor
import com.brineno.riddlegenerator.maker.generate.AsyncInterceptor
import com.brineno.riddlegenerator.maker.generate.GenerateResponse
import com.brineno.riddlegenerator.maker.generate.handler.GenerateInterceptorHandler
import java.io.File

// 清理生成过程中产生的临时文件
class GenerateCleanWorkspaceInterceptor(handler: GenerateInterceptorHandler): AbstractGenerateInterceptor() {
    override fun isBackground(): Boolean = true
    override fun canIntercept(callback: AsyncInterceptor.InterceptorCallback): Boolean = true

    /**
     * Missing files are skipped, and the result of delete is not checked, so a file that cannot be
     * removed raises no error.
     */
    fun deleteFile(filePath: String) {
        File(filePath).let {
            if (it.exists()) {
                it.delete()
            }
        }
    }

    override fun process(generateResponse: GenerateResponse): GenerateResponse {
        generateResponse.description?.let {
            if (!it.isNullOrEmpty()) {
                deleteFile(it)
            }
        }
        // Clips with an empty path are passed over.
        if (generateResponse.clips.isNotEmpty()) {
            for (index in 0 until generateResponse.clips.size) {
                val video = generateResponse.clips[index]
                if (video.path.length > 0) {
                    deleteFile(video.path)
                }
            }
        }
        // The title may hold the volume-adjusted music file written by
        // GenerateAudioMergeInterceptor.
        generateResponse.title?.let {
            if (!it.isNullOrEmpty()) {
                deleteFile(it)
            }
        }
        (generateResponse.extras["extraMixAudioPath"] as? String)?.let {
            deleteFile(it)
        }
        (generateResponse.extras["extraAudioPath"] as? String)?.let {
            deleteFile(it)
        }
        return generateResponse
    }
}
