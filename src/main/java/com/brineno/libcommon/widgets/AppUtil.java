package com.brineno.libcommon.widgets;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;

/**
 * App-level helpers: package info, manifest meta-data, restarting, opening schemes.
 */
public class AppUtil {

    /** Starts the app again from its launcher activity, on a cleared task. */
    public static void restartApp(Context context) {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        if (intent == null) {
            return;
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
    }

    /** Starts a fresh instance of the activity (used after a restored instance was closed). */
    public static void rebuild(Activity activity) {
        Intent intent = new Intent(activity, activity.getClass());
        if (activity.getIntent() != null && activity.getIntent().getExtras() != null) {
            intent.putExtras(activity.getIntent().getExtras());
        }
        activity.startActivity(intent);
    }

    public static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /** The distribution channel from the manifest meta-data UMENG_CHANNEL, "official" when absent. */
    public static String getChannel(Context context) {
        return getApplicationMetaData(context, "UMENG_CHANNEL", "official");
    }

    public static String getApplicationMetaData(Context context, String key, String defaultValue) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle metaData = info.metaData;
            if (metaData != null && metaData.get(key) != null) {
                return String.valueOf(metaData.get(key));
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return defaultValue;
    }

    /** Opens the scheme URL in the app that handles it: onOk when started, onError when none can. */
    public static void openScheme(Activity activity, String scheme, SimpleCallback2 callback) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(scheme));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            activity.startActivity(intent);
            if (callback != null) {
                callback.onOk(scheme);
            }
        } catch (Exception e) {
            if (callback != null) {
                callback.onError();
            }
        }
    }
}
