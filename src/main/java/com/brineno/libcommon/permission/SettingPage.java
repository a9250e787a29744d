package com.brineno.libcommon.permission;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

/**
 * The settings page where the user can turn on the app's permissions.
 */
public class SettingPage {

    public static final String MANUFACTURER = Build.MANUFACTURER;

    public final Activity activity;
    public final boolean newTask;

    public SettingPage(Activity activity, boolean newTask) {
        this.activity = activity;
        this.newTask = newTask;
    }

    /** The system's app details page of this app. */
    public static Intent defaultGoto(Context context) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.fromParts("package", context.getPackageName(), null));
        return intent;
    }

    public static boolean hasActivity(Context context, Intent intent) {
        return !context.getPackageManager()
                .queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY).isEmpty();
    }
}
