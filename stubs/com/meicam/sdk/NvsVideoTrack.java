// Stand-in for the Meishe video SDK (com.meicam.sdk), a native renderer that no registry serves.
// A plain replacement with the members the app calls: it keeps the timeline the code builds (video
// clips with their trims, captions recorded but NOT drawn, video effects recorded but not applied)
// and compiles it with the system ffmpeg (/usr/bin/ffmpeg): the clips are concatenated, each scaled
// and padded to the timeline resolution. Times are in microseconds, as in the SDK.
package com.meicam.sdk;

import java.util.ArrayList;
import java.util.List;

public class NvsVideoTrack {
    final List<NvsVideoClip> clips = new ArrayList<>();

    /** Appends the whole file (a still image lasts 4 s); null when ffprobe cannot read it as a video or image. */
    public NvsVideoClip appendClip(String filePath) {
        MediaProbe probe = MediaProbe.probe(filePath);
        if (probe == null || !probe.hasVideo) {
            return null;
        }
        // a still image has a video stream without a length
        NvsVideoClip clip = new NvsVideoClip(filePath, probe.duration > 0 ? probe.duration : 4_000_000, probe.hasAudio);
        clips.add(clip);
        return clip;
    }

    /** Appends the part of the file between trimIn and trimOut. */
    public NvsVideoClip appendClip(String filePath, long trimIn, long trimOut) {
        NvsVideoClip clip = appendClip(filePath);
        if (clip != null) {
            clip.changeTrimOutPoint(trimOut, false);
            clip.changeTrimInPoint(trimIn, false);
        }
        return clip;
    }

    public long getDuration() {
        long duration = 0;
        for (NvsVideoClip clip : clips) {
            duration += clip.getDuration();
        }
        return duration;
    }
}
