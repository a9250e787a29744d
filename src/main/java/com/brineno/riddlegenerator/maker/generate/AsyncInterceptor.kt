/*
 * Defines the chain's callback contract and the wrapper that applies one interceptor's work to a
 * response on its way back to the previous caller. The wrapper picks one of three paths from the
 * interceptor's flags. It calls process inline when not background, and inside an Observable when
 * background but not bypassed. It hands off to deliver when both flags are set. Errors skip the
 * interceptor entirely.
 */
package com.brineno.riddlegenerator.maker.generate

import com.qiniu.android.utils.StringUtils
import io.reactivex.Observable

interface AsyncInterceptor {
    /**
     * Marker only; the base interceptor casts it to RealCreatorInterceptorChain.
     */
    interface Chain
    interface InterceptorCallback {
        fun onResponse(response: GenerateResponse)
        fun onError(t: Throwable)
    }

    abstract class AsyncInterceptorCallback(val callback: InterceptorCallback) :
        InterceptorCallback {

        abstract val interceptor: AbstractGenerateInterceptor

        override fun onResponse(generateResponse: GenerateResponse) {
            val cb = callback
            // Synchronous processing on the calling thread
            if (!interceptor.isBackground()) {
                cb.onResponse(interceptor.process(generateResponse))
                return
            }
            // Processing on a background stream, result delivered to the observer
            if (!interceptor.isBypass()) {
                Observable.create<GenerateResponse> { emitter ->
                    interceptor.emitTransformed(generateResponse, emitter)
                }.compose<GenerateResponse> { upstream -> StringUtils.ioToMain(upstream) }
                        .subscribe(ResponseObserver(cb))
                return
            }
            interceptor.deliver(generateResponse, cb)
        }

        override fun onError(t: Throwable) {
            callback.onError(t)
        }
    }

}
