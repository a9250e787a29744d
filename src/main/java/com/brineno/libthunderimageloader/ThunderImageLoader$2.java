package com.brineno.libthunderimageloader;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

/**
 * Custom Glide target that forwards to a DrawableLoader. Both callbacks check for a null loader
 * first.
 */
public final class ThunderImageLoader$2 extends CustomTarget<Drawable> {
    public final ThunderImageLoader.DrawableLoader val$loader;

    /**
     * Clearing needs no action because no view holds the drawable.
     */
    public void onLoadCleared(Drawable drawable) {
    }

    /**
     * With a null loader, onLoadFailed is skipped.
     */
    public void onLoadFailed(Drawable drawable) {
        if (this.val$loader == null) {
            return;
        }
        this.val$loader.onLoadFailed();
    }

    public void onResourceReady(Drawable resource,
                  Transition<? super Drawable> transition) {
        if (this.val$loader != null) {
            this.val$loader.onResourceReady(resource);
        }
    }

    public ThunderImageLoader$2(ThunderImageLoader.DrawableLoader drawableLoader) {
        this.val$loader = drawableLoader;
    }
}
