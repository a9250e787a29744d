// Stand-in for Tray's AppPreferences (net.grandcentrix.tray.AppPreferences), a cross-process
// preference store on a ContentProvider: here the members the app calls, over one SharedPreferences file.
package net.grandcentrix.tray;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import net.grandcentrix.tray.core.TrayItem;

public class AppPreferences {
    private final SharedPreferences preferences;

    public AppPreferences(Context context) {
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        preferences = app.getSharedPreferences("tray.app", Context.MODE_PRIVATE);
    }

    public boolean put(String key, String value) {
        if (TextUtils.isEmpty(key)) {
            throw new IllegalArgumentException("Preference key value cannot be empty.");
        }
        return preferences.edit().putString(key, value).commit();
    }

    public boolean remove(String key) {
        return preferences.edit().remove(key).commit();
    }

    /** The stored item, or null when the key was never put (or was removed). */
    public TrayItem getPref(String key) {
        if (!preferences.contains(key)) {
            return null;
        }
        return new TrayItem(preferences.getString(key, null));
    }
}
