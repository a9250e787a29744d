/*
 * Holds a domain string, an upload token string and an array of zone strings, with accessors that
 * read and write them directly.
 */
package com.brineno.riddlegenerator.entity;

public final class UploadTokenInfo {
    public String wallpaperDomain;
    public String wallpaperUploadToken;
    public String[] zone;

    public final String getWallpaperDomain() {
        return this.wallpaperDomain;
    }

    public final String getWallpaperUploadToken() {
        return this.wallpaperUploadToken;
    }

    /**
     * Returns the stored array itself, so writes to its elements change this object; setZone
     * likewise keeps the caller's array.
     */
    public final String[] getZone() {
        return this.zone;
    }

    public final void setWallpaperDomain(final String wallpaperDomain) {
        this.wallpaperDomain = wallpaperDomain;
    }

    public final void setWallpaperUploadToken(final String wallpaperUploadToken) {
        this.wallpaperUploadToken = wallpaperUploadToken;
    }

    public final void setZone(final String[] zone) {
        this.zone = zone;
    }
}
