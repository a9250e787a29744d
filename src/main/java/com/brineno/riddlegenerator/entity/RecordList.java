/*
 * Pairs a cursor string with a list of Record entries, exposed through public fields and accessors
 * that store and return references unchanged.
 */
package com.brineno.riddlegenerator.entity;

import java.util.List;

public final class RecordList {
    public String cursor;
    public List<Record> list;

    public final String getCursor() {
        return this.cursor;
    }

    public final List<Record> getList() {
        return this.list;
    }

    public final void setCursor(final String cursor) {
        this.cursor = cursor;
    }

    public final void setList(final List<Record> list) {
        this.list = list;
    }
}
