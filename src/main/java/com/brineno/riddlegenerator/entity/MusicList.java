/*
 * Pairs a cursor string with a list of Music entries; both start as null, and the accessors pass
 * values through unchanged.
 */
package com.brineno.riddlegenerator.entity;

import java.util.List;

public final class MusicList {
    public String cursor;
    /**
     * setList keeps the caller's list reference, so later edits to that list show up here.
     */
    public List<Music> list;

    public final String getCursor() {
        return this.cursor;
    }

    public final List<Music> getList() {
        return this.list;
    }

    public final void setCursor(final String cursor) {
        this.cursor = cursor;
    }

    public final void setList(final List<Music> list) {
        this.list = list;
    }
}
