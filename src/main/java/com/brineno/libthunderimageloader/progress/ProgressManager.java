/*
 * Keeps a shared registry of progress listeners keyed by image URL in a synchronized map. Callers
 * put entries into the map directly, read them with getListener, and must call removeListener once
 * they are done, otherwise the entries remain.
 */
package com.brineno.libthunderimageloader.progress;

import android.text.TextUtils;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * 封装OnProgressListener
 */
public class ProgressManager {

    public static Map<String, OnProgressListener> listeners = Collections.synchronizedMap(new HashMap<String, OnProgressListener>());

    /**
     * Returns null for a null or empty URL, for an empty map, or when no listener is stored under
     * that exact string.
     */
    public static OnProgressListener getListener(String url) {
        if (TextUtils.isEmpty(url) || listeners == null || listeners.size() == 0) return null;

        OnProgressListener onProgressListener = listeners.get(url);
        if (onProgressListener != null) {
            return onProgressListener;
        }
        return null;
    }

    /**
     * 听使用者落幕使用ThunderImageView后，注意清理监听Map
     */
    public static void removeListener(String url) {
        if (TextUtils.isEmpty(url)) return;

        listeners.remove(url);
    }
}
