/*
 * Cursor over the interceptor list. proceed runs the interceptor at index and passes it a fresh
 * chain at index + 1. It checks the handler's cancelled flag first, so a cancelled job ends with
 * an error instead. For example, with three interceptors, the chain at index 0 runs the first one
 * and hands it a chain at 1.
 */
package com.brineno.riddlegenerator.maker.generate.chain

import com.brineno.riddlegenerator.maker.MakerException
import com.brineno.riddlegenerator.maker.generate.AbstractGenerateInterceptor
import com.brineno.riddlegenerator.maker.generate.AsyncInterceptor
import com.brineno.riddlegenerator.maker.generate.handler.GenerateInterceptorHandler

class RealCreatorInterceptorChain(
        val interceptors: List<AsyncInterceptor>,
        val index: Int,
        val handler: GenerateInterceptorHandler
) : AsyncInterceptor.Chain {

    fun proceed(callback: AsyncInterceptor.InterceptorCallback) {
        if (index >= interceptors.size) {
            throw IllegalStateException("Check failed.")
        }
        val i = index + 1
        val next = RealCreatorInterceptorChain(this.interceptors, i, this.handler)
        // The cast below requires every entry to extend AbstractGenerateInterceptor.
        val interceptor = this.interceptors[index]
        if (handler.cancelled) {
            callback.onError(MakerException("生成任务已取消"))
        } else {
            (interceptor as AbstractGenerateInterceptor).intercept(next, callback)
        }
    }
}
