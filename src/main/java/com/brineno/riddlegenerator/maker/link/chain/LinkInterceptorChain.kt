/*
 * Walks the interceptor list one step at a time. Each proceed wraps the next position in a fresh
 * chain and hands it to the current interceptor, and it reports an error instead once the handler
 * is cancelled.
 */
package com.brineno.riddlegenerator.maker.link.chain

import com.brineno.riddlegenerator.maker.MakerException
import com.brineno.riddlegenerator.maker.link.AbstractLinkInterceptor
import com.brineno.riddlegenerator.maker.link.AsyncInterceptor
import com.brineno.riddlegenerator.maker.link.handler.LinkInterceptorHandler

class LinkInterceptorChain(
    private val interceptors: List<AsyncInterceptor>,
    val index: Int,
    private val handler: LinkInterceptorHandler
) :
    AsyncInterceptor.Chain {
    fun proceed(callback: AsyncInterceptor.InterceptorCallback) {
        // Kotlin's check throws IllegalStateException when the last interceptor still calls
        // proceed.
        check(index < interceptors.size)
        val next = LinkInterceptorChain(interceptors, index + 1, handler)
        val interceptor = interceptors[index]
        if (!handler.cancelled) {
            (interceptor as AbstractLinkInterceptor).intercept(next, callback)
        } else {
            callback.onError(MakerException("生成任务已取消"))
        }
    }
}
