/*
 * Two nullable string lists, an ignore list and a redirect list. There are no setters and no
 * matching logic here, only storage and getters.
 */
package com.brineno.riddlegenerator.entity;

import org.jetbrains.annotations.Nullable;

import java.util.List;

public final class ConfigWebView {
    @Nullable
    public List<String> urlSchemeIgnoreList;

    @Nullable
    public final List<String> getUrlSchemeIgnoreList() {
        return urlSchemeIgnoreList;
    }

    @Nullable
    public List<String> urlSchemeRedirectList;

    @Nullable
    public final List<String> getUrlSchemeRedirectList() {
        return urlSchemeRedirectList;
    }
}
