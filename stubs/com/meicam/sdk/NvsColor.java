// Stand-in for the Meishe video SDK (com.meicam.sdk), a native renderer that no registry serves.
// A plain replacement with the members the app calls: it keeps the timeline the code builds (video
// clips with their trims, captions recorded but NOT drawn, video effects recorded but not applied)
// and compiles it with the system ffmpeg (/usr/bin/ffmpeg): the clips are concatenated, each scaled
// and padded to the timeline resolution. Times are in microseconds, as in the SDK.
package com.meicam.sdk;

public class NvsColor {
    public float r;
    public float g;
    public float b;
    public float a;

    public NvsColor(float r, float g, float b, float a) {
        this.r = r;
        this.g = g;
        this.b = b;
        this.a = a;
    }
}
