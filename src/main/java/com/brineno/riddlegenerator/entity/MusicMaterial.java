/*
 * Groups the settings for one music item: several URL strings, a background-music flag, two
 * TitleFilter text styles and a list of MusicVideo entries. The accessors read and write the
 * fields directly, storing references without copying.
 */
package com.brineno.riddlegenerator.entity;

import java.util.List;

public final class MusicMaterial {
    public String bgUrl;
    public String bgmUrl;
    public String fontUrl;
    /**
     * A boxed Integer: the constructor sets it to 0, yet setHasBgm and the public field both
     * accept null, so code that unboxes it must handle null.
     */
    public Integer hasBgm;
    public String musicUrl;
    public String srtUrl;
    public TitleFilter subtitle;
    /**
     * title and subtitle hold references, so passing one TitleFilter to both setters makes a
     * change to it affect both.
     */
    public TitleFilter title;
    public List<MusicVideo> videoList;

    /**
     * Only hasBgm gets a default here; every other field stays null until assigned.
     */
    public MusicMaterial() {
        this.hasBgm = 0;
    }

    public final String getBgUrl() {
        return this.bgUrl;
    }

    public final String getBgmUrl() {
        return this.bgmUrl;
    }

    public final String getFontUrl() {
        return this.fontUrl;
    }

    public final Integer getHasBgm() {
        return this.hasBgm;
    }

    public final String getMusicUrl() {
        return this.musicUrl;
    }

    public final String getSrtUrl() {
        return this.srtUrl;
    }

    public final TitleFilter getSubtitle() {
        return this.subtitle;
    }

    public final TitleFilter getTitle() {
        return this.title;
    }

    public final List<MusicVideo> getVideoList() {
        return this.videoList;
    }

    public final void setBgUrl(final String bgUrl) {
        this.bgUrl = bgUrl;
    }

    public final void setBgmUrl(final String bgmUrl) {
        this.bgmUrl = bgmUrl;
    }

    public final void setFontUrl(final String fontUrl) {
        this.fontUrl = fontUrl;
    }

    public final void setHasBgm(final Integer hasBgm) {
        this.hasBgm = hasBgm;
    }

    public final void setMusicUrl(final String musicUrl) {
        this.musicUrl = musicUrl;
    }

    public final void setSrtUrl(final String srtUrl) {
        this.srtUrl = srtUrl;
    }

    public final void setSubtitle(final TitleFilter subtitle) {
        this.subtitle = subtitle;
    }

    public final void setTitle(final TitleFilter title) {
        this.title = title;
    }

    public final void setVideoList(final List<MusicVideo> videoList) {
        this.videoList = videoList;
    }
}
