package com.brineno.libbullethttp.download;

import com.brineno.libbullethttp.model.Progress;

import java.io.File;

/** Events of a DownloadTask, on the main thread. A task keeps one listener per tag. */
public abstract class DownloadListener {
    public final Object tag;

    public DownloadListener(Object tag) {
        this.tag = tag;
    }

    public abstract void onStart(Progress progress);

    public abstract void onProgress(Progress progress);

    public abstract void onError(Progress progress);

    public abstract void onFinish(File file, Progress progress);

    public abstract void onRemove(Progress progress);
}
