/*
 * Adapts an RxJava Observer to the chain callback, forwarding each emitted response and any error.
 */
package com.brineno.riddlegenerator.maker.generate

import io.reactivex.Observer
import io.reactivex.disposables.Disposable

class ResponseObserver(
        private val callback: AsyncInterceptor.InterceptorCallback
) : Observer<GenerateResponse> {
    /**
     * The Disposable is not kept, so the subscription cannot be cancelled from here.
     */
    override fun onSubscribe(d: Disposable) {}

    override fun onNext(response: GenerateResponse) {
        callback.onResponse(response)
    }

    override fun onError(e: Throwable) {
        callback.onError(e)
    }

    override fun onComplete() {}
}
