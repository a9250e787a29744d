// Stand-in for the Meishe video SDK (com.meicam.sdk), a native renderer that no registry serves.
// A plain replacement with the members the app calls: it keeps the timeline the code builds (video
// clips with their trims, captions recorded but NOT drawn, video effects recorded but not applied)
// and compiles it with the system ffmpeg (/usr/bin/ffmpeg): the clips are concatenated, each scaled
// and padded to the timeline resolution. Times are in microseconds, as in the SDK.
package com.meicam.sdk;

import java.util.ArrayList;
import java.util.List;

public class NvsTimeline {
    final NvsVideoResolution videoResolution;
    final NvsRational fps;
    final NvsAudioResolution audioResolution;
    final List<NvsVideoTrack> videoTracks = new ArrayList<>();
    final List<NvsTimelineCaption> captions = new ArrayList<>();

    NvsTimeline(NvsVideoResolution videoResolution, NvsRational fps, NvsAudioResolution audioResolution) {
        this.videoResolution = videoResolution;
        this.fps = fps;
        this.audioResolution = audioResolution;
    }

    public NvsVideoTrack appendVideoTrack() {
        NvsVideoTrack track = new NvsVideoTrack();
        videoTracks.add(track);
        return track;
    }

    /** The length of the longest track. */
    public long getDuration() {
        long duration = 0;
        for (NvsVideoTrack track : videoTracks) {
            duration = Math.max(duration, track.getDuration());
        }
        return duration;
    }

    /** The caption is kept with the timeline but not drawn into the compiled video. */
    public NvsTimelineCaption addCaption(String text, long inPoint, long duration, String captionStylePackageId) {
        NvsTimelineCaption caption = new NvsTimelineCaption(text, inPoint, duration);
        captions.add(caption);
        return caption;
    }
}
