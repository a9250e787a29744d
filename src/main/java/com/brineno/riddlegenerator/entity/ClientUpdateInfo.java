/*
 * Mutable description of a client update: two boolean flags, available and force, and nullable
 * strings for app info, download URL, md5, version and description. Each field has a plain getter
 * and setter, and no field is checked against another.
 */
package com.brineno.riddlegenerator.entity;

import org.jetbrains.annotations.Nullable;

public final class ClientUpdateInfo {
    /**
     * Both booleans default to false, so an instance with nothing set reports no update available
     * and no forced update.
     */
    public boolean available;

    public final boolean getAvailable() {
        return available;
    }

    public final void setAvailable( final boolean available) {
        this.available = available;
    }

    @Nullable
    public String appInfo;

    @Nullable
    public final String getAppInfo() {
        return appInfo;
    }

    public final void setAppInfo(@Nullable final String appInfo) {
        this.appInfo = appInfo;
    }

    public boolean force;

    public final boolean getForce() {
        return force;
    }

    public final void setForce( final boolean force) {
        this.force = force;
    }

    @Nullable
    public String downloadUrl;

    @Nullable
    public final String getDownloadUrl() {
        return downloadUrl;
    }

    public final void setDownloadUrl(@Nullable final String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    /**
     * md5 is only held here; this class never compares it with anything fetched from downloadUrl.
     */
    @Nullable
    public String md5;

    @Nullable
    public final String getMd5() {
        return md5;
    }

    public final void setMd5(@Nullable final String md5) {
        this.md5 = md5;
    }

    @Nullable
    public String version;

    @Nullable
    public final String getVersion() {
        return version;
    }

    public final void setVersion(@Nullable final String version) {
        this.version = version;
    }

    @Nullable
    public String description;

    @Nullable
    public final String getDescription() {
        return description;
    }

    public final void setDescription(@Nullable final String description) {
        this.description = description;
    }
}
