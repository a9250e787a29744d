package com.brineno.libcommon.view;

import com.brineno.libcommon.widgets.SimpleCallback2;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * Receives image-load signals and turns each received value into a bitmap capture on the view's
 * handler; errors go to the callback's onError.
 */
public class ImageLoadObserver implements Observer<Boolean> {
    public final ImageGeneratorView view;
    public final SimpleCallback2 callback;

    public ImageLoadObserver(ImageGeneratorView view, SimpleCallback2 callback) {
        this.view = view;
        this.callback = callback;
    }

    @Override
    public void onSubscribe(Disposable d) {
    }

    /**
     * Posting to the same handler that applies loaded drawables means the capture runs after
     * drawables already posted there.
     */
    @Override
    public void onNext(Boolean isLoaded) {
        // Capture the view as a bitmap on the view's handler
        this.view.handler.post(() -> this.view.captureBitmap(this.callback));
    }

    @Override
    public void onError(Throwable e) {
        this.callback.onError();
    }

    @Override
    public void onComplete() {
    }
}
