// Stand-in for ffmpeg-kit's Log (com.arthenica.ffmpegkit.Log): one line of ffmpeg output.
package com.arthenica.ffmpegkit;

public class Log {
    private final String message;

    public Log(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
