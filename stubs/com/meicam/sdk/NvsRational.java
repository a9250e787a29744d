// Stand-in for the Meishe video SDK (com.meicam.sdk), a native renderer that no registry serves.
// A plain replacement with the members the app calls: it keeps the timeline the code builds (video
// clips with their trims, captions recorded but NOT drawn, video effects recorded but not applied)
// and compiles it with the system ffmpeg (/usr/bin/ffmpeg): the clips are concatenated, each scaled
// and padded to the timeline resolution. Times are in microseconds, as in the SDK.
package com.meicam.sdk;

public class NvsRational {
    public int num;
    public int den;

    public NvsRational(int num, int den) {
        this.num = num;
        this.den = den;
    }
}
