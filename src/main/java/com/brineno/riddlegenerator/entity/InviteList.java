/*
 * Immutable page of invites: a cursor and a list of InviteItem, both set once in the constructor.
 */
package com.brineno.riddlegenerator.entity;

import org.jetbrains.annotations.NotNull;

import java.util.List;

public final class InviteList {
    @NotNull
    public final String cursor;

    @NotNull
    public final String getCursor() {
        return cursor;
    }

    @NotNull
    public final List<InviteItem> list;

    @NotNull
    public final List<InviteItem> getList() {
        return list;
    }

    /**
     * Neither argument is checked for null. The list is kept by reference, so changes made to it
     * after construction show through getList.
     */
    public InviteList(@NotNull final String cursor, @NotNull final List<InviteItem> list) {
        this.cursor = cursor;
        this.list = list;
    }
}
