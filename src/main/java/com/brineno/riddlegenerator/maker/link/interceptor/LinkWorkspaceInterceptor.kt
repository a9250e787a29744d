/*
 * Makes sure the handler's workspace and output directories exist before later steps write files
 * there. It returns the response unchanged.
 */
package com.brineno.riddlegenerator.maker.link.interceptor

import com.brineno.riddlegenerator.maker.MakerException
import com.brineno.riddlegenerator.maker.link.AbstractLinkInterceptor
import com.brineno.riddlegenerator.maker.link.AsyncInterceptor
import com.brineno.riddlegenerator.maker.link.LinkResponse
import com.brineno.riddlegenerator.maker.link.handler.LinkInterceptorHandler
import java.io.File

/**
 * 工作目录设置
 */
class LinkWorkspaceInterceptor(private val handler: LinkInterceptorHandler) : AbstractLinkInterceptor() {
    override fun canIntercept(callback: AsyncInterceptor.InterceptorCallback): Boolean {
        return true
    }

    override fun isAsync(): Boolean {
        return true
    }

    override fun transformResponse(linkResponse: LinkResponse): LinkResponse {
        // The `!!` throws a NullPointerException if sourceUrl or outputDir is null, before any
        // directory is created.
        val workDir = File(handler.sourceUrl!!)
        val outputDir = File(handler.outputDir!!)
        // exists is checked before mkdirs because mkdirs returns false when the directory is
        // already there, which would otherwise count as a failure.
        synchronized(LinkWorkspaceInterceptor::javaClass){
            if (!workDir.exists() && !workDir.mkdirs()) {
                throw MakerException("创建工作目录失败")
            }
            if (!outputDir.exists() && !outputDir.mkdirs()) {
                throw MakerException("创建输出目录失败")
            }
        }
        return linkResponse
    }

}
