package com.brineno.libbullethttp.db;

import java.io.File;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** Results kept by cache key for CacheMode.IF_NONE_CACHE_REQUEST (in memory, for the process's life). */
public class CacheManager {
    public static class CacheManagerHolder {
        public static final CacheManager instance = new CacheManager();
        public static final CacheManager INSTANCE = instance;
    }

    private static class Entry {
        final Object value;
        final long time = System.currentTimeMillis();

        Entry(Object value) {
            this.value = value;
        }
    }

    private final Map<String, Entry> entries = new ConcurrentHashMap<>();

    /** The value stored under key, or null if none, older than cacheTime ms (-1: never stale) or a file gone. */
    public Object get(String key, long cacheTime) {
        Entry entry = entries.get(key);
        if (entry == null) {
            return null;
        }
        boolean stale = cacheTime != -1 && System.currentTimeMillis() - entry.time > cacheTime;
        if (stale || (entry.value instanceof File && !((File) entry.value).exists())) {
            entries.remove(key);
            return null;
        }
        return entry.value;
    }

    public void put(String key, Object value) {
        if (key != null && value != null) {
            entries.put(key, new Entry(value));
        }
    }

    public void remove(String key) {
        if (key != null) {
            entries.remove(key);
        }
    }
}
