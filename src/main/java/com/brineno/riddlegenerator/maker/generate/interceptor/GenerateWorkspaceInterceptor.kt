/*
 * Makes sure the working directory (coverUrl) and the output directory (watermarkUrl) exist, then
 * passes the response through unchanged. Both paths must be non-null. A directory that is absent
 * and cannot be created throws MakerException.
 */
package com.brineno.riddlegenerator.maker.generate.interceptor

import com.brineno.riddlegenerator.maker.MakerException
import com.brineno.riddlegenerator.maker.generate.AbstractGenerateInterceptor
import com.brineno.riddlegenerator.maker.generate.AsyncInterceptor
import com.brineno.riddlegenerator.maker.generate.GenerateResponse
import com.brineno.riddlegenerator.maker.generate.handler.GenerateInterceptorHandler
import java.io.File

class GenerateWorkspaceInterceptor(val handler: GenerateInterceptorHandler) : AbstractGenerateInterceptor() {

    override fun isBackground(): Boolean = true

    override fun canIntercept(callback: AsyncInterceptor.InterceptorCallback): Boolean {
        return true
    }

    override fun process(generateResponse: GenerateResponse): GenerateResponse {
        val workspace = File(handler.coverUrl!!)
        val watermark = File(handler.watermarkUrl!!)
        // 以单例属性引用作为全局锁，避免并发创建目录
        synchronized(GenerateWorkspaceInterceptor::javaClass) {
            // An existing directory is left as it is. mkdirs also creates missing parents, and if
            // it returns false the task stops before the output directory is checked.
            if (!workspace.exists()) {
                if (!workspace.mkdirs()) {
                    throw MakerException("创建工作目录失败")
                }
            }
            if (!watermark.exists()) {
                if (!watermark.mkdirs()) {
                    throw MakerException("创建输出目录失败")
                }
            }
        }
        return generateResponse
    }
}
