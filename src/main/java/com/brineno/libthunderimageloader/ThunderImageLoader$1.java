package com.brineno.libthunderimageloader;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

/**
 * Custom Glide target that hands the loaded drawable to a DrawableLoader.
 */
public final class ThunderImageLoader$1 extends CustomTarget<Drawable> {
    public final ThunderImageLoader.DrawableLoader val$loader;

    public void onLoadFailed(Drawable drawable) {
        if (this.val$loader != null) {
            this.val$loader.onLoadFailed();
        }
    }

    /**
     * Clearing needs no action because no view holds the drawable.
     */
    public void onLoadCleared(Drawable drawable) {
    }

    /**
     * With a null loader, a ready result is dropped.
     */
    public void onResourceReady(Drawable resource,
                  Transition<? super Drawable> transition) {
        if (this.val$loader != null) {
            this.val$loader.onResourceReady(resource);
        }
    }

    public ThunderImageLoader$1(ThunderImageLoader.DrawableLoader drawableLoader) {
        this.val$loader = drawableLoader;
    }
}
