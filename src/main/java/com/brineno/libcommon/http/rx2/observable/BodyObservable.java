package com.brineno.libcommon.http.rx2.observable;

import com.brineno.libbullethttp.model.Response;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/** The bodies of the upstream's Responses; a Response carrying an exception becomes an error. */
public class BodyObservable<T> extends Observable<T> {
    private final Observable<Response<T>> upstream;

    public BodyObservable(Observable<Response<T>> upstream) {
        this.upstream = upstream;
    }

    @Override
    protected void subscribeActual(Observer<? super T> observer) {
        upstream.subscribe(new Observer<Response<T>>() {
            private boolean terminated;

            @Override
            public void onSubscribe(Disposable d) {
                observer.onSubscribe(d);
            }

            @Override
            public void onNext(Response<T> response) {
                if (response.exception != null) {
                    terminated = true;
                    observer.onError(response.exception);
                } else if (response.body == null) {
                    terminated = true;
                    observer.onError(new NullPointerException("response body is null"));
                } else {
                    observer.onNext(response.body);
                }
            }

            @Override
            public void onError(Throwable e) {
                if (!terminated) {
                    terminated = true;
                    observer.onError(e);
                }
            }

            @Override
            public void onComplete() {
                if (!terminated) {
                    terminated = true;
                    observer.onComplete();
                }
            }
        });
    }
}
