/*
 * Mutable description of one material type: a nullable id, numeric type and type name, an image
 * URL, an example video URL and a list of custom file paths. Each field is public and has a getter
 * and setter that only read or assign it.
 */
package com.brineno.riddlegenerator.entity;

import org.jetbrains.annotations.Nullable;

import java.util.List;

public final class MaterialTypeInfo {
    @Nullable
    public String exampleVideoUrl;

    @Nullable
    public final String getExampleVideoUrl() {
        return exampleVideoUrl;
    }

    public final void setExampleVideoUrl(@Nullable final String exampleVideoUrl) {
        this.exampleVideoUrl = exampleVideoUrl;
    }

    @Nullable
    public String id;

    @Nullable
    public final String getId() {
        return id;
    }

    public final void setId(@Nullable final String id) {
        this.id = id;
    }

    @Nullable
    public String imgUrl;

    @Nullable
    public final String getImgUrl() {
        return imgUrl;
    }

    public final void setImgUrl(@Nullable final String imgUrl) {
        this.imgUrl = imgUrl;
    }

    /**
     * The setter keeps the caller's list, not a copy, so paths added to that list later appear
     * through getCustomFilePathList. A null value means no list was set, which differs from an
     * empty list.
     */
    @Nullable
    public List<String> customFilePathList;

    @Nullable
    public final List<String> getCustomFilePathList() {
        return customFilePathList;
    }

    public final void setCustomFilePathList(@Nullable final List<String> customFilePathList) {
        this.customFilePathList = customFilePathList;
    }

    /**
     * type and typeName are stored separately, and nothing here keeps them consistent.
     */
    @Nullable
    public Integer type;

    @Nullable
    public final Integer getType() {
        return type;
    }

    public final void setType(@Nullable final Integer type) {
        this.type = type;
    }

    @Nullable
    public String typeName;

    @Nullable
    public final String getTypeName() {
        return typeName;
    }

    public final void setTypeName(@Nullable final String typeName) {
        this.typeName = typeName;
    }
}
