// Stand-in for ffmpeg-kit's FFmpegSession (com.arthenica.ffmpegkit.FFmpegSession): the result of one
// FFmpegKit.execute run of the system ffmpeg.
package com.arthenica.ffmpegkit;

public class FFmpegSession {
    private final StringBuilder logs = new StringBuilder();
    volatile Process process;
    volatile boolean cancelled;
    ReturnCode returnCode;

    public ReturnCode getReturnCode() {
        return returnCode;
    }

    public String getAllLogsAsString() {
        synchronized (logs) {
            return logs.toString();
        }
    }

    void log(String message) {
        synchronized (logs) {
            logs.append(message).append('\n');
        }
        LogCallback callback = FFmpegKitConfig.logCallback;
        if (callback != null) {
            callback.apply(new Log(message));
        }
    }
}
