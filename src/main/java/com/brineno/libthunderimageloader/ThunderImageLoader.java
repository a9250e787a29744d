/*
 * Wraps Glide to load images into one ImageView that is held weakly. The URL, resource, circle and
 * rounded-corner loads all go through loadInternal. That method takes the stored RequestBuilder
 * and sets its source, adds an optional placeholder, the thumbnail from prepare and a
 * transformation, then sends it into a GlideImageViewTarget. The target reports success or failure
 * to the progress listener registered under the current URL and then unregisters it. The context
 * comes from the view, falling back to the application when the view is gone or its activity is
 * destroyed.
 */
package com.brineno.libthunderimageloader;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.target.DrawableImageViewTarget;
import com.bumptech.glide.request.transition.Transition;
import com.brineno.libthunderimageloader.progress.OnProgressListener;
import com.brineno.libthunderimageloader.progress.ProgressManager;
import com.brineno.libthunderimageloader.transformation.CenterCropRadiusTransformation;
import com.brineno.libthunderimageloader.transformation.CircleTransformation;

import java.lang.ref.WeakReference;
import java.lang.reflect.Method;

public class ThunderImageLoader {

    /**
     * Held weakly, so getImageView returns null once the view has been collected.
     */
    public final WeakReference<ImageView> imageViewRef;
    public String url;

    /**
     * Replaced by loadInternal with the configured request, so each later load starts from the
     * previous request's builder.
     */
    public RequestBuilder<Drawable> requestBuilder;
    public RequestBuilder<Drawable> thumbnailBuilder;

    public ThunderImageLoader(ImageView imageView) {
        imageViewRef = new WeakReference<>(imageView);
        requestBuilder = Glide.with(getContext()).asDrawable();
        Glide.with(getContext()).asBitmap();
    }

    @SuppressLint("PrivateApi")
    public final Application getApplication() {
        try {
            // Reads the current Application through the hidden static
            // ActivityThread.currentApplication method by reflection. Any failure is printed and
            // gives null.
            Class<?> activityThread = Class.forName("android.app.ActivityThread");
            Method currentApplication = activityThread.getMethod("currentApplication");
            return (Application) currentApplication.invoke(null, (Object[]) null);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public Context getContext() {

        Context context = null;

        if (getImageView() != null) {
            context = getImageView().getContext();
        }

        if (context == null) {
            Application application = getApplication();
            if (application != null) {
                context = application.getApplicationContext();
            }
        }

        // A destroyed Activity is replaced by the application context, because Glide refuses to
        // start loads for destroyed activities.
        if (context instanceof Activity) {
            if (((Activity) context).isDestroyed()) {
                Application application = getApplication();
                if (application != null) {
                    context = application.getApplicationContext();
                }
            }
        }

        return context;
    }

    public ImageView getImageView() {
        if (imageViewRef != null) {
            return imageViewRef.get();
        }
        return null;
    }

    public ThunderImageLoader loadInternal(Object res,
                                           int defaultResId,
                                           Transformation<Bitmap> transformation) {
        // Only string sources set url, so a resource load keeps the previous URL for progress
        // lookups.
        if (res instanceof String) {
            //设置当前的URL
            this.url = (String) res;
        }

        RequestBuilder builder;
        // Integers go to the load(Integer) overload, which Glide treats as a resource ID. Every
        // other source goes to load(Object).
        if (res instanceof Integer) {
            RequestBuilder<Drawable> resourceBuilder = this.requestBuilder;
            builder = resourceBuilder.load((Integer) res);
        } else {
            builder = this.requestBuilder;
            builder = builder.load(res);
        }
        requestBuilder = builder;

        // Zero means no placeholder, and every public load method passes 0.
        if (defaultResId != 0) {
            requestBuilder = requestBuilder.placeholder(defaultResId);
        }

        // Set by prepare and never cleared, so once prepare has run, every later load gets the
        // thumbnail.
        if (thumbnailBuilder != null) {
            requestBuilder = requestBuilder.thumbnail(thumbnailBuilder);
        }

        if (transformation != null) {
            requestBuilder = requestBuilder.transform(transformation);
        }

        //添加目标view
        requestBuilder.into(new GlideImageViewTarget(getImageView()));

        return this;
    }

    public class GlideImageViewTarget extends DrawableImageViewTarget {


        public GlideImageViewTarget(ImageView view) {
            super(view);
        }

        @Override
        public void onLoadStarted(Drawable placeholder) {
            super.onLoadStarted(placeholder);
        }

        @Override
        public void onLoadFailed(Drawable errorDrawable) {
            // On failure the listener gets the same onProgress(true, 100, 0, 0) call as on
            // success, so both outcomes end the progress.
            OnProgressListener onProgressListener = ProgressManager.getListener(url);
            if (null != onProgressListener) {
                onProgressListener.onProgress(true, 100, 0, 0);
                // Removal here goes straight to the listeners map and is skipped when the URL is
                // empty.
                if (!TextUtils.isEmpty(url)) {
                    ProgressManager.listeners.remove(url);
                }
            }

            super.onLoadFailed(errorDrawable);
        }

        @Override
        public void onResourceReady(Drawable resource,
                      Transition<? super Drawable> transition) {
            OnProgressListener onProgressListener = ProgressManager.getListener(url);
            if (null != onProgressListener) {
                onProgressListener.onProgress(true, 100, 0, 0);
                // Unregistering after the final call keeps the listener from hearing about a later
                // load of the same URL.
                ProgressManager.removeListener(url);
            }

            super.onResourceReady(resource, transition);
        }
    }

    /**
     * Prepares a low-resolution thumbnail request that loadInternal attaches to the next load.
     */
    public ThunderImageLoader prepare() {
        // The thumbnail is requested at a tenth of the target size, so a 400x400 view first gets a
        // 40x40 image.
        thumbnailBuilder = Glide.with(getContext()).asDrawable().sizeMultiplier(0.1f);
        return this;
    }

    public ThunderImageLoader load(String url) {
        loadInternal(url, 0, null);
        return this;
    }

    public ThunderImageLoader loadResource(int resId) {
        loadInternal(resId, 0, null);
        return this;
    }

    public ThunderImageLoader loadCircle(String url) {
        loadInternal(url, 0, new CircleTransformation());
        return this;
    }

    public ThunderImageLoader loadCenterCropRadius(String url, int radius) {
        getContext();
        loadInternal(url, 0, new CenterCropRadiusTransformation(radius));
        return this;
    }

    public interface DrawableLoader {

        /**
         * Receives the loaded drawable when the request succeeds.
         */
        void onResourceReady(Drawable drawable);

        /**
         * Called on failure without the error drawable or any cause.
         */
        void onLoadFailed();
    }

    public static final class DrawableTarget extends CustomTarget<Drawable> {
        public final ThunderImageLoader.DrawableLoader loader;

        /**
         * Glide's error drawable is dropped; the loader only learns that the load failed, and a
         * null loader is skipped.
         */
        public void onLoadFailed(Drawable drawable) {
            if (this.loader != null) {
                this.loader.onLoadFailed();
            }
        }

        /**
         * Nothing to release, because the drawable is passed to the loader and not kept here.
         */
        public void onLoadCleared(Drawable drawable) {
        }

        public void onResourceReady(Drawable resource,
                      Transition<? super Drawable> transition) {
            if (this.loader != null) {
                this.loader.onResourceReady(resource);
            }
        }

        public DrawableTarget(ThunderImageLoader.DrawableLoader drawableLoader) {
            this.loader = drawableLoader;
        }
    }

    /**
     * Behaves like DrawableTarget: results reach the loader only when it is non-null, and clears
     * are ignored.
     */
    public static final class ForwardingDrawableTarget extends CustomTarget<Drawable> {
        public final ThunderImageLoader.DrawableLoader loader;

        public void onLoadCleared(Drawable drawable) {
        }

        public void onLoadFailed(Drawable drawable) {
            if (this.loader == null) {
                return;
            }
            this.loader.onLoadFailed();
        }

        public void onResourceReady(Drawable resource,
                      Transition<? super Drawable> transition) {
            if (this.loader != null) {
                this.loader.onResourceReady(resource);
            }
        }

        public ForwardingDrawableTarget(ThunderImageLoader.DrawableLoader drawableLoader) {
            this.loader = drawableLoader;
        }
    }

}
