/*
 * Same shape as the home section: a wildcard-typed nullable DynamicGroup list whose getter returns
 * it through an unchecked cast.
 */
package com.brineno.riddlegenerator.entity;

import com.brineno.libcommon.dynamic.DynamicGroup;

import org.jetbrains.annotations.Nullable;

import java.util.List;

public final class ConfigProfile {
    @Nullable
    public List<? extends DynamicGroup> unifyEntries;

    @Nullable
    public final List<DynamicGroup> getUnifyEntries() {
        // The same list object comes back with a wider static type, so callers should only read
        // from it.
        return (List<DynamicGroup>) unifyEntries;
    }

    public final void setUnifyEntries(@Nullable final List<? extends DynamicGroup> unifyEntries) {
        this.unifyEntries = unifyEntries;
    }
}
