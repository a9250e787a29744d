/*
 * Lazily created single instance; setTopActivity wraps the given activity in a WeakReference,
 * which does not keep the activity from being garbage collected.
 */
package com.brineno.libcommon.handler;

import android.app.Activity;

import java.lang.ref.WeakReference;

public class TopActivityHandler {
    public static TopActivityHandler instance;

    public static TopActivityHandler getInstance() {
        if (instance == null) {
            synchronized (TopActivityHandler.class) {
                if (instance == null) {
                    instance = new TopActivityHandler();
                }
            }
        }
        return instance;
    }

    public void setTopActivity(Activity activity) {
        WeakReference weakReference = new WeakReference(activity);
    }
}
