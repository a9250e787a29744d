/*
 * One page of articles: a nullable list of Article and a nullable cursor string, both mutable
 * through public fields or setters. The cursor is stored as given and is not read here.
 */
package com.brineno.riddlegenerator.entity;

import org.jetbrains.annotations.Nullable;

import java.util.List;

public final class ArticleList {
    @Nullable
    public String cursor;

    @Nullable
    public final String getCursor() {
        return cursor;
    }

    public final void setCursor(@Nullable final String cursor) {
        this.cursor = cursor;
    }

    @Nullable
    public List<Article> list;

    @Nullable
    public final List<Article> getList() {
        return list;
    }

    public final void setList(@Nullable final List<Article> list) {
        this.list = list;
    }
}
