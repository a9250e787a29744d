/*
 * Base for link-processing steps that let the rest of the chain build a response first and rework
 * it on the way back. intercept passes the next chain a callback wrapper. When a response arrives,
 * transformResponse runs either inline or inside an RxJava Observable, and the result or error
 * goes to the original callback. Subclasses use canIntercept to decide whether the step runs and
 * isAsync to choose the path.
 */
package com.brineno.riddlegenerator.maker.link

import com.qiniu.android.utils.StringUtils
import com.brineno.riddlegenerator.maker.link.chain.LinkInterceptorChain
import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.disposables.Disposable

abstract class AbstractLinkInterceptor : AsyncInterceptor {
    open fun needsScheduling(): Boolean = false

    open fun isAsync(): Boolean = false

    abstract fun transformResponse(response: LinkResponse): LinkResponse

    override fun intercept(chain: AsyncInterceptor.Chain, callback: AsyncInterceptor.InterceptorCallback) {
        // If canIntercept is false, nothing proceeds and this call never reaches the callback.
        if (canIntercept(callback)) {
            (chain as LinkInterceptorChain).proceed(object : AsyncInterceptor.AsyncInterceptorCallback(callback) {
                override fun decorateResponse(
                    generateResponse: LinkResponse,
                    callback: AsyncInterceptor.InterceptorCallback
                ) {
                    if (!isAsync()) {
                        callback.onResponse(transformResponse(generateResponse))
                    } else {
                        needsScheduling()
                        // RxJava routes an exception thrown by transformResponse here to onError
                        // and so to callback.onError; on the inline path the exception propagates
                        // instead.
                        Observable.create<LinkResponse> { emitter ->
                            val response = transformResponse(generateResponse)
                            emitter.onNext(response)
                        }.compose(StringUtils::ioToMain)
                            .subscribe(object : Observer<LinkResponse> {
                                override fun onSubscribe(d: Disposable) {
                                }

                                override fun onNext(t: LinkResponse) {
                                    callback.onResponse(t)
                                }

                                override fun onError(e: Throwable) {
                                    callback.onError(e)
                                }

                                override fun onComplete() {
                                }

                            })
                    }
                }
            })
        }
    }

    abstract fun canIntercept(callback: AsyncInterceptor.InterceptorCallback): Boolean

}
