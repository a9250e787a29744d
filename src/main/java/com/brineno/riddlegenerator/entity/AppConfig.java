/*
 * Mutable wrapper around one nullable ClientUpdateInfo, which stays null until setClientUpdate
 * runs or the public field is written.
 */
package com.brineno.riddlegenerator.entity;

import org.jetbrains.annotations.Nullable;

public final class AppConfig {
    @Nullable
    public ClientUpdateInfo clientUpdate;

    @Nullable
    public final ClientUpdateInfo getClientUpdate() {
        return clientUpdate;
    }

    public final void setClientUpdate(@Nullable final ClientUpdateInfo clientUpdate) {
        this.clientUpdate = clientUpdate;
    }
}
