package com.brineno.libcommon;

import android.app.Application;
import android.content.Context;

/**
 * Base Application of the libraries: holds the one application context that the code reads under
 * several names (all set to the same object when the app starts).
 */
public class CommonApplication extends Application {

    public static CommonApplication instance;
    public static CommonApplication context;
    public static CommonApplication app;
    public static CommonApplication a;
    public static CommonApplication appContext;
    public static CommonApplication application;
    public static CommonApplication sContext;

    public static Context getContext() {
        return instance;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        setInstance(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        setInstance(this);
    }

    private static void setInstance(CommonApplication app) {
        instance = app;
        context = app;
        CommonApplication.app = app;
        a = app;
        appContext = app;
        application = app;
        sContext = app;
    }
}
