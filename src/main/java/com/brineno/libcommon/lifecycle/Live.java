package com.brineno.libcommon.lifecycle;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.subjects.BehaviorSubject;

/**
 * Compose transformer that ends the stream (disposing the upstream, with no further events) when
 * the owner's lifecycle reaches ON_DESTROY. A null owner binds nothing.
 */
public class Live<T> implements ObservableTransformer<T, T>, LifecycleEventObserver {
    private final LifecycleOwner owner;
    private final BehaviorSubject<Boolean> destroyed = BehaviorSubject.create();

    public Live(LifecycleOwner owner) {
        this.owner = owner;
        if (owner == null) {
            return;
        }
        // Lifecycle observers may only be added on the main thread.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            observe();
        } else {
            new Handler(Looper.getMainLooper()).post(this::observe);
        }
    }

    public static <T> Live<T> bind(LifecycleOwner owner) {
        return new Live<>(owner);
    }

    private void observe() {
        if (owner.getLifecycle().getCurrentState() == Lifecycle.State.DESTROYED) {
            destroyed.onNext(true);
        } else {
            owner.getLifecycle().addObserver(this);
        }
    }

    @Override
    public void onStateChanged(@NonNull LifecycleOwner source, @NonNull Lifecycle.Event event) {
        if (event == Lifecycle.Event.ON_DESTROY) {
            source.getLifecycle().removeObserver(this);
            destroyed.onNext(true);
        }
    }

    @Override
    public ObservableSource<T> apply(Observable<T> upstream) {
        return owner == null ? upstream : upstream.takeUntil(destroyed);
    }
}
