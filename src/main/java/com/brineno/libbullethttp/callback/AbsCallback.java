package com.brineno.libbullethttp.callback;

import com.brineno.libbullethttp.model.Progress;
import com.brineno.libbullethttp.model.Response;
import com.brineno.libbullethttp.request.base.Request;

/** Receives an asynchronous request's events on the main thread; convertResponse runs on a worker. */
public abstract class AbsCallback<T> {
    public void onStart(Request<T, ? extends Request> request) {
    }

    public abstract void onSuccess(Response<T> response);

    public void onCacheSuccess(Response<T> response) {
    }

    public void onError(Response<T> response) {
        if (response.exception != null) {
            response.exception.printStackTrace();
        }
    }

    /** After onSuccess, onCacheSuccess or onError. */
    public void onFinish(Response<T> response) {
    }

    public void downloadProgress(Progress progress) {
    }

    public abstract T convertResponse(okhttp3.Response response) throws Throwable;
}
