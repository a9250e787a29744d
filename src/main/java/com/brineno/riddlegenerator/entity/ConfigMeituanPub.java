/*
 * Same shape as the local life section: a nullable DynamicGroup list with a getter and no setter,
 * writable only through the public field.
 */
package com.brineno.riddlegenerator.entity;

import com.brineno.libcommon.dynamic.DynamicGroup;

import org.jetbrains.annotations.Nullable;

import java.util.List;

public final class ConfigMeituanPub {
    @Nullable
    public List<DynamicGroup> unifyEntries;

    @Nullable
    public final List<DynamicGroup> getUnifyEntries() {
        return unifyEntries;
    }
}
