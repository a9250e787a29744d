// Stand-in for ffmpeg-kit's FFmpegKitConfig (com.arthenica.ffmpegkit.FFmpegKitConfig): holds the one
// global log callback that receives every output line of the ffmpeg runs.
package com.arthenica.ffmpegkit;

public class FFmpegKitConfig {
    static volatile LogCallback logCallback;

    public static void enableLogCallback(LogCallback callback) {
        logCallback = callback;
    }
}
