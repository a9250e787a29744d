// Stand-in for ffmpeg-kit's MediaInformation: the duration ffprobe reports, in seconds as text.
package com.arthenica.ffmpegkit;

public class MediaInformation {
    private final String duration;

    MediaInformation(String duration) {
        this.duration = duration;
    }

    public String getDuration() {
        return duration;
    }
}
