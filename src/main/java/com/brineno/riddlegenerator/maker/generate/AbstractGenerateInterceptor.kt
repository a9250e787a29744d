/*
 * Base for one step in an asynchronous generation chain. intercept hands the next chain a callback
 * wrapper bound to this step, so this step's process runs only once a later step reports a
 * response. Responses therefore travel from the last step back to the first, and each step
 * transforms the response before passing it to its caller's callback. isBackground and isBypass
 * choose whether process runs inline, runs inside a stream, or is skipped through deliver.
 */
package com.brineno.riddlegenerator.maker.generate

import com.brineno.riddlegenerator.maker.generate.chain.RealCreatorInterceptorChain
import io.reactivex.ObservableEmitter

abstract class AbstractGenerateInterceptor : AsyncInterceptor {
    open fun isBackground(): Boolean = false

    open fun isBypass(): Boolean = false

    abstract fun process(generateResponse: GenerateResponse): GenerateResponse

    open fun intercept(chain: AsyncInterceptor.Chain, callback: AsyncInterceptor.InterceptorCallback) {
        // The last interceptor answers the callback itself in canIntercept and returns false, which
        // ends the chain here.
        if (!canIntercept(callback)) {
            return
        }
        val callback2 = object : AsyncInterceptor.AsyncInterceptorCallback(callback) {
            override val interceptor: AbstractGenerateInterceptor
                get() = this@AbstractGenerateInterceptor
        }
        // Any other chain type fails here with a ClassCastException.
        val realCreatorInterceptorChain = chain as RealCreatorInterceptorChain
        realCreatorInterceptorChain.proceed(callback2)
    }

    open fun deliver(generateResponse: GenerateResponse, callback: AsyncInterceptor.InterceptorCallback) {
        callback.onResponse(generateResponse)
    }

    /**
     * If the last step returns true, proceed throws IllegalStateException, because no interceptor
     * follows it.
     */
    abstract fun canIntercept(callback: AsyncInterceptor.InterceptorCallback): Boolean

    /**
     * Emits exactly one value, the result of process, to the stream built by
     * AsyncInterceptorCallback.
     */
    fun emitTransformed(generateResponse: GenerateResponse, emitter: ObservableEmitter<GenerateResponse>) {
        emitter.onNext(process(generateResponse))
    }
}
