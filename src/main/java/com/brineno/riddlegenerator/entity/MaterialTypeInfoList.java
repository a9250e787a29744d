/*
 * One page of MaterialTypeInfo items with a nullable cursor string. The list and the cursor are
 * both mutable and start as null, and the list is stored by reference.
 */
package com.brineno.riddlegenerator.entity;

import org.jetbrains.annotations.Nullable;

import java.util.List;

public final class MaterialTypeInfoList {
    @Nullable
    public List<MaterialTypeInfo> list;

    @Nullable
    public final List<MaterialTypeInfo> getList() {
        return list;
    }

    public final void setList(@Nullable final List<MaterialTypeInfo> list) {
        this.list = list;
    }

    @Nullable
    public String cursor;

    @Nullable
    public final String getCursor() {
        return cursor;
    }

    public final void setCursor(@Nullable final String cursor) {
        this.cursor = cursor;
    }
}
