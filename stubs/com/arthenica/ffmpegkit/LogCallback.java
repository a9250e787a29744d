// Stand-in for ffmpeg-kit's LogCallback (com.arthenica.ffmpegkit.LogCallback).
package com.arthenica.ffmpegkit;

public interface LogCallback {
    void apply(Log log);
}
