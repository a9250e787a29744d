/*
 * Holds headers in insertion order with one value per name. A later put or putAll replaces the
 * value for that name, and put ignores a null name or value.
 */
package com.brineno.libbullethttp.model;

import java.util.LinkedHashMap;

/** Request headers, one value per name. */
public class HttpHeaders {
    public final LinkedHashMap<String, String> headersMap = new LinkedHashMap<>();

    public void put(String key, String value) {
        if (key != null && value != null) {
            headersMap.put(key, value);
        }
    }

    public void putAll(HttpHeaders headers) {
        if (headers != null) {
            headersMap.putAll(headers.headersMap);
        }
    }
}
