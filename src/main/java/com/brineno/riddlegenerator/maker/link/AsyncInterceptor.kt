/*
 * Defines callback-driven interceptors: a step receives the chain to continue with and a callback
 * for the eventual response or error.
 */
package com.brineno.riddlegenerator.maker.link

interface AsyncInterceptor {

    /**
     * Wraps the downstream callback so that responses pass through decorateResponse while errors
     * go straight through unchanged.
     */
    abstract class AsyncInterceptorCallback(
        val callback: InterceptorCallback
    ) : InterceptorCallback {
        override fun onResponse(response: LinkResponse) {
            decorateResponse(response, callback)
        }

        // Hands the generated response on to the callback, possibly transformed
        abstract fun decorateResponse(generateResponse: LinkResponse, callback: InterceptorCallback)

        override fun onError(error: Throwable) {
            callback.onError(error)
        }
    }

    interface Chain

    interface InterceptorCallback {
        fun onResponse(response: LinkResponse)
        fun onError(error: Throwable)
    }

    fun intercept(
        chain: Chain,
        callback: InterceptorCallback
    )

}
