package com.brineno.libbullethttp.model;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Request parameters: sent as the query string of a GET and as form fields of a POST.
 * A key may hold several values; a null key or value is skipped.
 */
public class HttpParams {
    public final LinkedHashMap<String, List<String>> urlParamsMap = new LinkedHashMap<>();

    public HttpParams() {
    }

    public HttpParams(String key, Object value) {
        put(key, value);
    }

    /**
     * isReplace absent or true: the value replaces those already under key; false: it is added.
     */
    public void put(String key, Object value, boolean... isReplace) {
        if (key == null || value == null) {
            return;
        }
        List<String> values = urlParamsMap.get(key);
        if (values == null) {
            values = new ArrayList<>();
            urlParamsMap.put(key, values);
        }
        if (isReplace.length == 0 || isReplace[0]) {
            values.clear();
        }
        values.add(String.valueOf(value));
    }

    /** Copies every key of params, replacing the values held under the same key. */
    public void put(HttpParams params) {
        if (params == null) {
            return;
        }
        for (Map.Entry<String, List<String>> entry : params.urlParamsMap.entrySet()) {
            urlParamsMap.put(entry.getKey(), new ArrayList<>(entry.getValue()));
        }
    }

    public void putAll(HttpParams params) {
        put(params);
    }

    @Override
    public String toString() {
        return urlParamsMap.toString();
    }
}
