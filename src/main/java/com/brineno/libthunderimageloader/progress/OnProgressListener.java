package com.brineno.libthunderimageloader.progress;

/**
 * Told how far an image load has come; ThunderImageLoader reports 100 when the load ends.
 */
public interface OnProgressListener {

    void onProgress(boolean isComplete, int percentage, long bytesRead, long totalBytes);
}
