/*
 * Keeps one Progress per url in a concurrent map reached through a single instance; replace
 * overwrites any earlier record for the same url.
 */
package com.brineno.libbullethttp.db;

import com.brineno.libbullethttp.model.Progress;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** Download records (Progress) saved by DownloadTask.save(), looked up by url (in memory). */
public class DownloadManager {
    private static final DownloadManager instance = new DownloadManager();

    private final Map<String, Progress> records = new ConcurrentHashMap<>();

    public static DownloadManager getInstance() {
        return instance;
    }

    public Progress getDownloadPathByUrl(String url) {
        return url == null ? null : records.get(url);
    }

    public void replace(Progress progress) {
        // The object itself is stored, not a copy, so later changes made by the task show through
        // lookups.
        records.put(progress.url, progress);
    }

    public void delete(String url) {
        records.remove(url);
    }
}
