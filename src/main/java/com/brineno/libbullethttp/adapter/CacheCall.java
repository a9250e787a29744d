/*
 * Sends one request's events through BulletHttp's main-thread handler, posting onStart first. When
 * the mode and key allow, a cached body read before any network call answers the request;
 * otherwise an OkHttp call does. A network failure enqueues a fresh raw call until the retry
 * budget runs out. A successful response is converted on OkHttp's worker thread and stored in the
 * cache unless the mode is NO_CACHE. Every delivered outcome posts onFinish right after its
 * success or error callback.
 */
package com.brineno.libbullethttp.adapter;

import android.os.Handler;

import com.brineno.libbullethttp.BulletHttp;
import com.brineno.libbullethttp.cache.CacheMode;
import com.brineno.libbullethttp.callback.AbsCallback;
import com.brineno.libbullethttp.db.CacheManager;
import com.brineno.libbullethttp.model.Response;
import com.brineno.libbullethttp.request.base.Request;

import java.io.IOException;

import okhttp3.Callback;

/**
 * Runs a request asynchronously with OkHttp, answering from CacheManager first when the request's
 * cache mode allows it. A non-2xx status counts as an error. Retries I/O failures retryCount times.
 * The body converts with the request's converter if set, else with the callback's convertResponse.
 */
@SuppressWarnings("unchecked")
public class CacheCall<T> implements Call<T> {
    private final Request<T, ? extends Request> request;
    private volatile boolean canceled;
    /**
     * Attempts made so far, kept across re-enqueues of this call, so a retryCount of 3 allows four
     * attempts in all.
     */
    private int tried;

    public CacheCall(Request<T, ? extends Request> request) {
        this.request = request;
    }

    @Override
    public void execute(AbsCallback<T> callback) {
        Handler delivery = BulletHttp.OkGoHolder.instance.delivery;
        delivery.post(() -> callback.onStart(request));
        if (request.cacheMode == CacheMode.IF_NONE_CACHE_REQUEST && request.cacheKey != null) {
            Object cached = CacheManager.CacheManagerHolder.instance.get(request.cacheKey, request.cacheTime);
            if (cached != null) {
                Response<T> response = new Response<>();
                response.body = (T) cached;
                response.isFromCache = true;
                delivery.post(() -> {
                    callback.onCacheSuccess(response);
                    callback.onFinish(response);
                });
                return;
            }
        }
        enqueue(callback);
    }

    private void enqueue(AbsCallback<T> callback) {
        okhttp3.Call raw;
        try {
            // A new raw call is built for each attempt because an OkHttp call can be enqueued only
            // once. A failure to build goes straight to onError without a retry.
            raw = request.newRawCall();
        } catch (Throwable e) {
            deliverError(callback, e, null);
            return;
        }
        // When cancel() already ran, the fresh call is cancelled before it is enqueued, so its
        // onFailure sees isCanceled and posts nothing.
        if (canceled) {
            raw.cancel();
        }
        raw.enqueue(new Callback() {
            @Override
            public void onFailure(okhttp3.Call call, IOException e) {
                // A cancelled call ends silently: neither onError nor onFinish is posted.
                if (call.isCanceled()) {
                    return;
                }
                if (tried < request.retryCount) {
                    tried++;
                    enqueue(callback);
                } else {
                    deliverError(callback, e, null);
                }
            }

            @Override
            public void onResponse(okhttp3.Call call, okhttp3.Response raw) {
                try {
                    // A non-2xx response is closed and reported as an IOException carrying the
                    // code, for example "HTTP 404", and it is not retried.
                    if (!raw.isSuccessful()) {
                        raw.close();
                        deliverError(callback, new IOException("HTTP " + raw.code()), raw);
                        return;
                    }
                    T body = request.converter != null
                            ? (T) request.converter.convertResponse(raw) : callback.convertResponse(raw);
                    if (request.cacheMode != CacheMode.NO_CACHE && request.cacheKey != null) {
                        CacheManager.CacheManagerHolder.instance.put(request.cacheKey, body);
                    }
                    Response<T> response = new Response<>();
                    response.body = body;
                    response.rawResponse = raw;
                    BulletHttp.OkGoHolder.instance.delivery.post(() -> {
                        callback.onSuccess(response);
                        callback.onFinish(response);
                    });
                } catch (Throwable e) {
                    // Catches exceptions thrown by the converter or by the callback's
                    // convertResponse. An error raised while converting for a cancelled call is
                    // dropped.
                    raw.close();
                    if (!call.isCanceled()) {
                        deliverError(callback, e, raw);
                    }
                }
            }
        });
    }

    private void deliverError(AbsCallback<T> callback, Throwable e, okhttp3.Response raw) {
        Response<T> response = new Response<>();
        response.exception = e;
        response.rawResponse = raw;
        BulletHttp.OkGoHolder.instance.delivery.post(() -> {
            callback.onError(response);
            callback.onFinish(response);
        });
    }

    @Override
    public void cancel() {
        // The flag is set first so that an attempt that has not built its raw call yet is
        // cancelled inside enqueue.
        canceled = true;
        okhttp3.Call raw = request.rawCall;
        if (raw != null) {
            raw.cancel();
        }
    }

    @Override
    public boolean isCanceled() {
        return canceled;
    }
}
