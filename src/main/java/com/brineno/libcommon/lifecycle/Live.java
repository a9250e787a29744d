package com.brineno.libcommon.lifecycle;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;

/**
 * Ends the stream when the lifecycle owner is destroyed, so results are not delivered to a dead
 * activity or fragment.
 */
public class Live<T> implements ObservableTransformer<T, T> {

    private final LifecycleOwner owner;

    public Live(LifecycleOwner owner) {
        this.owner = owner;
    }

    public static <T> Live<T> bind(LifecycleOwner owner) {
        return new Live<>(owner);
    }

    @Override
    public ObservableSource<T> apply(Observable<T> upstream) {
        Observable<Boolean> destroyed = Observable.<Boolean>create(emitter -> {
            Lifecycle lifecycle = owner.getLifecycle();
            if (lifecycle.getCurrentState() == Lifecycle.State.DESTROYED) {
                emitter.onNext(true);
                return;
            }
            LifecycleEventObserver observer = (source, event) -> {
                if (event == Lifecycle.Event.ON_DESTROY) {
                    emitter.onNext(true);
                }
            };
            lifecycle.addObserver(observer);
            emitter.setCancellable(() -> lifecycle.removeObserver(observer));
        }).subscribeOn(AndroidSchedulers.mainThread()).unsubscribeOn(AndroidSchedulers.mainThread());
        return upstream.takeUntil(destroyed);
    }
}
