package com.brineno.libbullethttp;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import com.brineno.libbullethttp.cache.CacheMode;
import com.brineno.libbullethttp.model.HttpHeaders;
import com.brineno.libbullethttp.model.HttpParams;

import okhttp3.Call;
import okhttp3.OkHttpClient;

/**
 * Shared settings of every request (set up by InitCommonTask): client, retries, cache defaults and
 * the common headers/params each request starts with.
 */
public class BulletHttp {
    public static class OkGoHolder {
        public static final BulletHttp instance = new BulletHttp();
        public static final BulletHttp INSTANCE = instance;
    }

    /**
     * Base URL (scheme, host and optional port, e.g. "http://127.0.0.1:8080") that replaces the
     * scheme and host of the app's API hosts below in every request; null leaves them as written.
     * Read from the system property "bullethttp.baseUrl" at start; tests may set it directly.
     */
    public static volatile String baseUrlOverride = System.getProperty("bullethttp.baseUrl");

    static final String[] API_HOSTS = {
            "https://api.example", "https://api.backend.example", "https://generator-api.example",
            "https://service.example", "https://api.service.example", "https://server.example",
            "https://league-api.example"};

    public Application context;
    public CacheMode cacheMode = CacheMode.NO_CACHE;
    public long cacheTime = -1L;
    public int retryCount = 3;
    public OkHttpClient okHttpClient;
    public HttpHeaders commonHeaders;
    public HttpParams commonParams;
    public HttpParams commonUrlParams;
    public final Handler delivery = new Handler(Looper.getMainLooper());

    /** url with one of API_HOSTS swapped for baseUrlOverride when that is set. */
    public static String applyBaseUrl(String url) {
        String base = baseUrlOverride;
        if (base == null || base.isEmpty() || url == null) {
            return url;
        }
        if (base.endsWith("/")) {
            base = base.substring(0, base.length() - 1);
        }
        for (String host : API_HOSTS) {
            if (url.equals(host) || url.startsWith(host + "/") || url.startsWith(host + "?")) {
                return base + url.substring(host.length());
            }
        }
        return url;
    }

    public OkHttpClient getOkHttpClient() {
        if (okHttpClient == null) {
            synchronized (this) {
                if (okHttpClient == null) {
                    okHttpClient = new OkHttpClient();
                }
            }
        }
        return okHttpClient;
    }

    /** Cancels the queued and running calls whose request carries tag. */
    public void cancelTag(Object tag) {
        if (tag == null) {
            return;
        }
        for (Call call : getOkHttpClient().dispatcher().queuedCalls()) {
            if (tag.equals(call.request().tag())) {
                call.cancel();
            }
        }
        for (Call call : getOkHttpClient().dispatcher().runningCalls()) {
            if (tag.equals(call.request().tag())) {
                call.cancel();
            }
        }
    }
}
