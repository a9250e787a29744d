/*
 * Mutable record for one article entry: four int counters, nullable strings for text, times and
 * URLs, nullable Integer codes, and a nullable list of Episode items. Every member is public and
 * also has a getter and setter that only read or assign the field, so both routes see the same
 * state. The class keeps no rules that link fields to each other, such as episodeCount to the size
 * of episodeList.
 */
package com.brineno.riddlegenerator.entity;

import org.jetbrains.annotations.Nullable;

import java.util.List;

public final class Article {
    /**
     * The four int counters start at 0 rather than null, so once an instance exists a missing
     * count cannot be told apart from a real zero.
     */
    public int collectCount;

    public final int getCollectCount() {
        return collectCount;
    }

    public final void setCollectCount( final int collectCount) {
        this.collectCount = collectCount;
    }

    public int commentCount;

    public final int getCommentCount() {
        return commentCount;
    }

    public final void setCommentCount( final int commentCount) {
        this.commentCount = commentCount;
    }

    public int likeCount;

    public final int getLikeCount() {
        return likeCount;
    }

    public final void setLikeCount( final int likeCount) {
        this.likeCount = likeCount;
    }

    /**
     * popularityIndex is kept as given; nothing here computes it from the like, comment or collect
     * counts.
     */
    public int popularityIndex;

    public final int getPopularityIndex() {
        return popularityIndex;
    }

    public final void setPopularityIndex( final int popularityIndex) {
        this.popularityIndex = popularityIndex;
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
    public String title;

    @Nullable
    public final String getTitle() {
        return title;
    }

    public final void setTitle(@Nullable final String title) {
        this.title = title;
    }

    /**
     * updateAtDesc and collectTimeDesc are plain strings, not time types, so ordering by them
     * compares text rather than instants.
     */
    @Nullable
    public String updateAtDesc;

    @Nullable
    public final String getUpdateAtDesc() {
        return updateAtDesc;
    }

    public final void setUpdateAtDesc(@Nullable final String updateAtDesc) {
        this.updateAtDesc = updateAtDesc;
    }

    @Nullable
    public String collectTimeDesc;

    @Nullable
    public final String getCollectTimeDesc() {
        return collectTimeDesc;
    }

    public final void setCollectTimeDesc(@Nullable final String collectTimeDesc) {
        this.collectTimeDesc = collectTimeDesc;
    }

    /**
     * As a nullable Integer it can be null as well as hold a number. It is read through
     * isFavorite() and written through setFavorite(), not through get and set methods named after
     * the field.
     */
    @Nullable
    public Integer isFavorite;

    @Nullable
    public final Integer isFavorite() {
        return isFavorite;
    }

    public final void setFavorite(@Nullable final Integer isFavorite) {
        this.isFavorite = isFavorite;
    }

    @Nullable
    public String icon;

    @Nullable
    public final String getIcon() {
        return icon;
    }

    public final void setIcon(@Nullable final String icon) {
        this.icon = icon;
    }

    @Nullable
    public String articleUrl;

    @Nullable
    public final String getArticleUrl() {
        return articleUrl;
    }

    public final void setArticleUrl(@Nullable final String articleUrl) {
        this.articleUrl = articleUrl;
    }

    @Nullable
    public String articleDesc;

    @Nullable
    public final String getArticleDesc() {
        return articleDesc;
    }

    public final void setArticleDesc(@Nullable final String articleDesc) {
        this.articleDesc = articleDesc;
    }

    @Nullable
    public String audioUrl;

    @Nullable
    public final String getAudioUrl() {
        return audioUrl;
    }

    public final void setAudioUrl(@Nullable final String audioUrl) {
        this.audioUrl = audioUrl;
    }

    @Nullable
    public String srtUrl;

    @Nullable
    public final String getSrtUrl() {
        return srtUrl;
    }

    public final void setSrtUrl(@Nullable final String srtUrl) {
        this.srtUrl = srtUrl;
    }

    @Nullable
    public String fontUrl;

    @Nullable
    public final String getFontUrl() {
        return fontUrl;
    }

    public final void setFontUrl(@Nullable final String fontUrl) {
        this.fontUrl = fontUrl;
    }

    /**
     * sourceType is a nullable code, and this class does not interpret its values.
     */
    @Nullable
    public Integer sourceType;

    @Nullable
    public final Integer getSourceType() {
        return sourceType;
    }

    public final void setSourceType(@Nullable final Integer sourceType) {
        this.sourceType = sourceType;
    }

    @Nullable
    public Integer episodeCount;

    @Nullable
    public final Integer getEpisodeCount() {
        return episodeCount;
    }

    public final void setEpisodeCount(@Nullable final Integer episodeCount) {
        this.episodeCount = episodeCount;
    }

    /**
     * The setter stores the caller's list reference without copying, so later changes to that list
     * show through getEpisodeList.
     */
    @Nullable
    public List<Episode> episodeList;

    @Nullable
    public final List<Episode> getEpisodeList() {
        return episodeList;
    }

    public final void setEpisodeList(@Nullable final List<Episode> episodeList) {
        this.episodeList = episodeList;
    }
}
