/*
 * Puts each name/value pair into a new HttpParams in order; with no pairs the params come back
 * empty.
 */
package com.brineno.libcommon.widgets;

import androidx.core.util.Pair;

import com.brineno.libbullethttp.model.HttpParams;

/**
 * Builds request parameters from name/value pairs.
 */
public class HttpUtil {
    @SafeVarargs
    public final HttpParams build(Pair<String, ?>... pairs) {
        HttpParams params = new HttpParams();
        for (Pair<String, ?> pair : pairs) {
            params.put(pair.first, pair.second);
        }
        return params;
    }
}
