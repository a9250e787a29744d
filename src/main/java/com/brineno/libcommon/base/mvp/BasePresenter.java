/*
 * Gives presenters a view, its lifecycle owner, a context and a main-thread Handler, plus a helper
 * for background work on RxJava. execute runs an AsyncRunnable on the IO scheduler and hands its
 * value to a RetRunnable on the main thread. Each subscription is collected in a
 * CompositeDisposable that is created on first use. destroy disposes those subscriptions, clears
 * queued Handler callbacks and drops the view, so it should be the last call on the presenter.
 */
package com.brineno.libcommon.base.mvp;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.LifecycleOwner;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class BasePresenter<M, V extends IView> implements IPresenter {

    /**
     * Set to null by destroy, so code that can run after destroy must check it before use.
     */
    public V view;

    public LifecycleOwner mLifeCycleOwner;

    public Context mContext;

    /**
     * Null until the first execute subscribes, which is why destroy checks it before disposing.
     */
    public CompositeDisposable mCompositeDisposable;

    public Handler mainHandler;

    public interface AsyncRunnable<T> {

        T run() throws Exception;
    }

    public interface RetRunnable<T> {

        void onResult(T t);
    }


    /**
     * For a Fragment owner the context is its Activity, which is null while the fragment is
     * detached. Any other owner is cast to Context, so it must be one, such as an Activity, or the
     * cast throws ClassCastException.
     */
    public BasePresenter(LifecycleOwner lifecycleOwner, V v) {
        this.mLifeCycleOwner = lifecycleOwner;
        this.mContext = lifecycleOwner instanceof Fragment ? ((Fragment) lifecycleOwner).getActivity() : (Context) lifecycleOwner;
        this.view = v;
        mainHandler = new Handler(Looper.getMainLooper());
    }

    public <T> void execute(AsyncRunnable<T> asyncRunnable, RetRunnable<T> retRunnable) {
        Observable.<T>create(emitter -> {
            // An exception thrown here, or a null result (which RxJava 2 rejects), ends in
            // onError, which only prints the stack trace, so retRunnable is not called.
            T t = asyncRunnable.run();
            emitter.onNext(t);
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<T>() {
            @Override
            public void onSubscribe(Disposable d) {
                if (mCompositeDisposable == null) {
                    mCompositeDisposable = new CompositeDisposable();
                }
                mCompositeDisposable.add(d);
            }

            @Override
            public void onNext(T t) {
                // A null retRunnable is allowed; the work still runs for its side effects.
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

    /**
     * After dispose, results still in flight are not delivered, and the composite also disposes
     * anything added to it later, so execute calls made after destroy deliver nothing.
     */
    public void destroy() {
        if (mCompositeDisposable != null) {
            mCompositeDisposable.dispose();
        }
        if (mainHandler != null) {
            mainHandler.removeCallbacksAndMessages(null);
        }
        mainHandler.removeCallbacksAndMessages(null);
        view = null;
    }

    public void onCreate() {
    }

}
