package com.brineno.riddlegenerator;

import android.content.Context;

import com.brineno.libcommon.CommonApplication;

/**
 * The app's Application: keeps its own static context names next to the ones of CommonApplication.
 */
public class FFmpegApplication extends CommonApplication {

    public static FFmpegApplication instance;
    public static FFmpegApplication context;
    public static FFmpegApplication appContext;

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        instance = this;
        context = this;
        appContext = this;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        context = this;
        appContext = this;
        // The start-up work (init task chain, router, storage) is started here.
    }
}
