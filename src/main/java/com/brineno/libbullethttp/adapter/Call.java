package com.brineno.libbullethttp.adapter;

import com.brineno.libbullethttp.callback.AbsCallback;

/** One asynchronous run of a request. */
public interface Call<T> {
    void execute(AbsCallback<T> callback);

    void cancel();

    boolean isCanceled();
}
