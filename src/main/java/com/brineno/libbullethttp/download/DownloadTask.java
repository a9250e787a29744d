/*
 * Tracks a single download in its Progress. start queues the task on BulletDownload's executor,
 * and that thread runs the GET and writes the body with FileConverter. Each start raises a
 * generation counter, so a stale queued run, or the failure of a run that a newer start
 * superseded, is ignored. pause cancels the raw call, and remove also drops the task from
 * BulletDownload and DownloadManager. Listener events are posted to the main-thread handler, sent
 * to the listeners registered when the event was raised.
 */
package com.brineno.libbullethttp.download;

import com.brineno.libbullethttp.BulletDownload;
import com.brineno.libbullethttp.BulletHttp;
import com.brineno.libbullethttp.convert.FileConverter;
import com.brineno.libbullethttp.db.DownloadManager;
import com.brineno.libbullethttp.model.Progress;
import com.brineno.libbullethttp.request.GetRequest;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Downloads one url into progress.folder/progress.fileName on BulletDownload's threads, telling its
 * listeners on the main thread. progress.status ends at FINISH, ERROR or PAUSE.
 */
public class DownloadTask implements Runnable {
    public final Progress progress = new Progress();
    private final GetRequest<File> request;
    /**
     * Keyed by listener tag, so a second listener under the same tag replaces the first. Access is
     * guarded by this map's lock because events are raised on worker threads.
     */
    private final Map<Object, DownloadListener> listeners = new LinkedHashMap<>();
    private volatile boolean paused;
    /**
     * Counts calls to start(); run() compares this count with lastRun so that one start leads to
     * at most one download.
     */
    private final AtomicInteger starts = new AtomicInteger();
    private int lastRun = -1;

    public DownloadTask(String tag, GetRequest<File> request) {
        this.request = request;
        progress.tag = tag;
        progress.url = request.url;
        String folder = BulletDownload.getInstance().folder;
        progress.folder = folder != null ? folder : BulletDownload.defaultFolder();
        progress.fileName = FileConverter.fileNameOf(request.url);
    }

    public DownloadTask register(DownloadListener listener) {
        if (listener != null) {
            synchronized (listeners) {
                listeners.put(listener.tag, listener);
            }
        }
        return this;
    }

    /** Drops the listener registered under tag; the download itself goes on. */
    public void unRegister(Object tag) {
        synchronized (listeners) {
            listeners.remove(tag);
        }
    }

    public DownloadTask fileName(String fileName) {
        if (fileName != null) {
            progress.fileName = fileName;
        }
        return this;
    }

    /** Names the file fileName, renaming it on disk if it is already there. */
    public void rename(String fileName) {
        if (fileName == null) {
            return;
        }
        if (progress.filePath != null) {
            File old = new File(progress.filePath);
            File renamed = new File(old.getParentFile(), fileName);
            if (old.exists() && old.renameTo(renamed)) {
                progress.filePath = renamed.getAbsolutePath();
            }
        }
        progress.fileName = fileName;
    }

    /** Records the task's progress in DownloadManager, where it stays current. */
    public DownloadTask save() {
        DownloadManager.getInstance().replace(progress);
        return this;
    }

    public void start() {
        // A task that is waiting or loading is not queued again. Any other status, including
        // FINISH and ERROR, starts the download over.
        if (progress.status == Progress.WAITING || progress.status == Progress.LOADING) {
            return;
        }
        paused = false;
        progress.exception = null;
        progress.status = Progress.WAITING;
        starts.incrementAndGet();
        BulletDownload.getInstance().executor.execute(this);
    }

    public void pause() {
        paused = true;
        // Only a waiting or loading task switches to PAUSE; a finished or failed status stays as
        // it is.
        if (progress.status == Progress.WAITING || progress.status == Progress.LOADING) {
            progress.status = Progress.PAUSE;
        }
        okhttp3.Call raw = request.rawCall;
        if (raw != null) {
            raw.cancel();
        }
    }

    /** Stops the task and forgets it; deleteFile also deletes what was downloaded. */
    public void remove(boolean deleteFile) {
        pause();
        BulletDownload.getInstance().taskMap.remove(progress.tag);
        DownloadManager.getInstance().delete(progress.url);
        if (deleteFile && progress.filePath != null) {
            new File(progress.filePath).delete();
        }
        post(l -> l.onRemove(progress));
        synchronized (listeners) {
            listeners.clear();
        }
    }

    @Override
    public synchronized void run() {
        int generation = starts.get();
        // If start runs twice before either queued run executes, both runs read the same count:
        // the first sets lastRun and downloads, the second returns at once. A queued run after
        // pause with no new start also returns.
        if (paused || generation == lastRun) {
            return;
        }
        lastRun = generation;
        progress.status = Progress.LOADING;
        post(l -> l.onStart(progress));
        File file = new File(progress.folder, progress.fileName);
        progress.filePath = file.getAbsolutePath();
        try (okhttp3.Response response = request.execute()) {
            if (!response.isSuccessful()) {
                throw new IOException("HTTP " + response.code());
            }
            FileConverter.write(response, file, progress, () -> post(l -> l.onProgress(progress)));
            progress.status = Progress.FINISH;
            post(l -> l.onFinish(file, progress));
        } catch (Throwable e) {
            // A newer start() happened while this run was going, so its failure is not reported
            // and the status is left to the newer run.
            if (generation != starts.get()) {
                return;
            }
            // A cancel by pause surfaces here as an exception; it is recorded as PAUSE without
            // calling onError.
            if (paused) {
                progress.status = Progress.PAUSE;
            } else {
                progress.status = Progress.ERROR;
                progress.exception = e;
                post(l -> l.onError(progress));
            }
        }
    }

    private interface Event {
        void send(DownloadListener listener);
    }

    private void post(Event event) {
        List<DownloadListener> targets;
        synchronized (listeners) {
            // The listeners are copied under the lock, so one registered after the event does not
            // receive it, and remove's later clear still lets onRemove reach the old listeners.
            targets = new ArrayList<>(listeners.values());
        }
        BulletHttp.OkGoHolder.instance.delivery.post(() -> {
            for (DownloadListener listener : targets) {
                event.send(listener);
            }
        });
    }
}
