// Stand-in for the Meishe video SDK (com.meicam.sdk), a native renderer that no registry serves.
// A plain replacement with the members the app calls: it keeps the timeline the code builds (video
// clips with their trims, captions recorded but NOT drawn, video effects recorded but not applied)
// and compiles it with the system ffmpeg (/usr/bin/ffmpeg): the clips are concatenated, each scaled
// and padded to the timeline resolution. Times are in microseconds, as in the SDK.
package com.meicam.sdk;

public class NvsVideoClip {
    final String path;
    final long fileDuration;
    final boolean hasAudio;
    long trimIn;
    long trimOut;
    private boolean propertyVideoFxEnabled;
    private final NvsVideoFx propertyVideoFx = new NvsVideoFx();

    NvsVideoClip(String path, long fileDuration, boolean hasAudio) {
        this.path = path;
        this.fileDuration = fileDuration;
        this.hasAudio = hasAudio;
        this.trimOut = fileDuration;
    }

    public void enablePropertyVideoFx(boolean enable) {
        propertyVideoFxEnabled = enable;
    }

    /** Null until enablePropertyVideoFx(true); its values are recorded only. */
    public NvsVideoFx getPropertyVideoFx() {
        return propertyVideoFxEnabled ? propertyVideoFx : null;
    }

    public long changeTrimInPoint(long newTrimInPoint, boolean affectSibling) {
        trimIn = Math.max(0, Math.min(newTrimInPoint, trimOut - 1));
        return trimIn;
    }

    public long changeTrimOutPoint(long newTrimOutPoint, boolean affectSibling) {
        trimOut = Math.min(fileDuration, Math.max(newTrimOutPoint, trimIn + 1));
        return trimOut;
    }

    long getDuration() {
        return trimOut - trimIn;
    }
}
