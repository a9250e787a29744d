/*
 * Two string fields are marked @NotNull, but there is no constructor, so both are null until setId
 * and setKey run. The annotations add no runtime check.
 */
package com.brineno.riddlegenerator.entity;

import org.jetbrains.annotations.NotNull;

public final class Device {
    @NotNull
    public String id;

    @NotNull
    public final String getId() {
        return id;
    }

    public final void setId( @NotNull final String id) {
        this.id = id;
    }

    @NotNull
    public String key;

    @NotNull
    public final String getKey() {
        return key;
    }

    public final void setKey( @NotNull final String key) {
        this.key = key;
    }
}
