// Stand-in for the Meishe video SDK (com.meicam.sdk), a native renderer that no registry serves.
// A plain replacement with the members the app calls: it keeps the timeline the code builds (video
// clips with their trims, captions recorded but NOT drawn, video effects recorded but not applied)
// and compiles it with the system ffmpeg (/usr/bin/ffmpeg): the clips are concatenated, each scaled
// and padded to the timeline resolution. Times are in microseconds, as in the SDK.
package com.meicam.sdk;

import android.graphics.PointF;

public class NvsTimelineCaption {
    final String text;
    final long inPoint;
    final long duration;
    private String fontFamily;
    private NvsColor outlineColor;
    private float outlineWidth;
    private NvsColor textColor;
    private float fontSize;
    boolean drawOutline;
    int textAlignment;
    boolean bold;
    int weight;
    final PointF translation = new PointF();

    NvsTimelineCaption(String text, long inPoint, long duration) {
        this.text = text;
        this.inPoint = inPoint;
        this.duration = duration;
    }

    public String getFontFamily() {
        return fontFamily;
    }

    public void setFontFamily(String fontFamily) {
        this.fontFamily = fontFamily;
    }

    public NvsColor getOutlineColor() {
        return outlineColor;
    }

    public void setOutlineColor(NvsColor outlineColor) {
        this.outlineColor = outlineColor;
    }

    public float getOutlineWidth() {
        return outlineWidth;
    }

    public void setOutlineWidth(float outlineWidth) {
        this.outlineWidth = outlineWidth;
    }

    public NvsColor getTextColor() {
        return textColor;
    }

    public void setTextColor(NvsColor textColor) {
        this.textColor = textColor;
    }

    public float getFontSize() {
        return fontSize;
    }

    public void setFontSize(float fontSize) {
        this.fontSize = fontSize;
    }

    public void setDrawOutline(boolean drawOutline) {
        this.drawOutline = drawOutline;
    }

    public void setTextAlignment(int textAlignment) {
        this.textAlignment = textAlignment;
    }

    public void setBold(boolean bold) {
        this.bold = bold;
    }

    public void setWeight(int weight) {
        this.weight = weight;
    }

    public void translateCaption(PointF offset) {
        translation.offset(offset.x, offset.y);
    }
}
