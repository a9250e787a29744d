package com.brineno.libcommon.base.mvp;

import android.os.Handler;
import android.os.Looper;

import androidx.lifecycle.LifecycleOwner;

import com.qiniu.android.utils.StringUtils;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

public class BasePresenter<M, V extends IView> implements IPresenter {

    public V view;

    public LifecycleOwner lifecycleOwner;

    public CompositeDisposable disposables;

    public Handler handler;

    public interface AsyncRunnable<T> {

        T run() throws Exception;
    }

    public interface RetRunnable<T> {

        void onResult(T t);
    }


    public BasePresenter(LifecycleOwner lifecycleOwner, V v) {
        this.lifecycleOwner = lifecycleOwner;
        this.view = v;
        handler = new Handler(Looper.getMainLooper());
    }

    public <T> void execute(AsyncRunnable<T> asyncRunnable, RetRunnable<T> retRunnable) {
        Observable.create(emitter -> {
            T t = asyncRunnable.run();
            emitter.onNext(t);
        }).compose(StringUtils::a).subscribe(new Observer<T>() {
            @Override
            public void onSubscribe(Disposable d) {
                if (disposables == null) {
                    disposables = new CompositeDisposable();
                }
                disposables.c(d);
            }

            @Override
            public void onNext(T t) {
                if (retRunnable == null) {
                    return;
                }
                retRunnable.onResult(t);
            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
            }

            @Override
            public void onComplete() {
            }
        });
    }

    public void destroy() {
        if (disposables != null) {
            disposables.b();
        }
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        handler.removeCallbacksAndMessages(null);
        view = null;
    }

    public void onCreate() {
    }

}
