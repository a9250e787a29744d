package com.brineno.libbullethttp;

import android.app.Application;
import android.os.Environment;

import com.brineno.libbullethttp.download.DownloadTask;
import com.brineno.libbullethttp.request.GetRequest;

import java.io.File;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** Download tasks by tag (the callers use the url), run three at a time. */
public class BulletDownload {
    public static class OkDownloadHolder {
        public static final BulletDownload instance = new BulletDownload();
    }

    /** Folder of tasks created from now on; null means defaultFolder(). */
    public String folder;
    public final Map<String, DownloadTask> taskMap = new ConcurrentHashMap<>();
    public final ExecutorService executor = Executors.newFixedThreadPool(3);

    public static BulletDownload getInstance() {
        return OkDownloadHolder.instance;
    }

    /** The task under tag, or a new one for request put under tag. */
    public static DownloadTask request(String tag, GetRequest<File> request) {
        return getInstance().taskMap.computeIfAbsent(tag, t -> new DownloadTask(t, request));
    }

    public static DownloadTask getOrCreateTask(String tag, GetRequest<File> request) {
        return request(tag, request);
    }

    public void stopAllTasks() {
        for (DownloadTask task : taskMap.values()) {
            task.pause();
        }
    }

    /** The app's external Downloads folder, or a temp folder when there is none. */
    public static String defaultFolder() {
        Application context = BulletHttp.OkGoHolder.instance.context;
        File dir = context != null ? context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS) : null;
        if (dir == null) {
            dir = new File(System.getProperty("java.io.tmpdir"), "download");
        }
        return dir.getAbsolutePath();
    }
}
