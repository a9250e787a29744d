package com.brineno.libcommon.http.rx2.observable;

import com.brineno.libbullethttp.adapter.Call;
import com.brineno.libbullethttp.callback.AbsCallback;
import com.brineno.libbullethttp.model.Response;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.exceptions.Exceptions;
import io.reactivex.plugins.RxJavaPlugins;

/**
 * Runs the call when subscribed and emits its one Response, then completes; a failed call ends
 * the stream with its exception. Disposing cancels the call.
 */
public class CallEnqueueObservable<T> extends Observable<Response<T>> {
    private final Call<T> call;

    public CallEnqueueObservable(Call<T> call) {
        this.call = call;
    }

    @Override
    protected void subscribeActual(Observer<? super Response<T>> observer) {
        CallCallback<T> callback = new CallCallback<>(call, observer);
        observer.onSubscribe(callback);
        if (!callback.isDisposed()) {
            call.execute(callback);
        }
    }

    private static final class CallCallback<T> extends AbsCallback<T> implements Disposable {
        private final Call<T> call;
        private final Observer<? super Response<T>> observer;
        private volatile boolean disposed;

        CallCallback(Call<T> call, Observer<? super Response<T>> observer) {
            this.call = call;
            this.observer = observer;
        }

        @Override
        public T convertResponse(okhttp3.Response response) {
            // The wrapper always sets the request's converter, which CacheCall uses first.
            throw new IllegalStateException("the request has no converter");
        }

        @Override
        public void onSuccess(Response<T> response) {
            if (disposed) {
                return;
            }
            try {
                observer.onNext(response);
            } catch (Throwable e) {
                Exceptions.throwIfFatal(e);
                try {
                    observer.onError(e);
                } catch (Throwable inner) {
                    RxJavaPlugins.onError(inner);
                }
                disposed = true;
            }
        }

        @Override
        public void onCacheSuccess(Response<T> response) {
            onSuccess(response);
        }

        @Override
        public void onError(Response<T> response) {
            if (disposed) {
                return;
            }
            disposed = true;
            observer.onError(response.exception);
        }

        @Override
        public void onFinish(Response<T> response) {
            if (!disposed) {
                disposed = true;
                observer.onComplete();
            }
        }

        @Override
        public void dispose() {
            disposed = true;
            call.cancel();
        }

        @Override
        public boolean isDisposed() {
            return disposed;
        }
    }
}
