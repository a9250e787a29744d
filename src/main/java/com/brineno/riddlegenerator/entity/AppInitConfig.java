/*
 * Outer wrapper holding only a nullable AppConfig, so reaching ClientUpdateInfo takes two null
 * checks, one for each level.
 */
package com.brineno.riddlegenerator.entity;

import org.jetbrains.annotations.Nullable;

public final class AppInitConfig {
    @Nullable
    public AppConfig appConfig;

    @Nullable
    public final AppConfig getAppConfig() {
        return appConfig;
    }

    public final void setAppConfig(@Nullable final AppConfig appConfig) {
        this.appConfig = appConfig;
    }
}
