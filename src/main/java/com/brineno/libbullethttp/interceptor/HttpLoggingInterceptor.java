/*
 * Passes requests straight through at level NONE. At BODY it logs the method, URL, headers and
 * text request body before the call. After the call it logs the status, URL, elapsed milliseconds,
 * headers and up to 1 MiB of a text response body. A failed call is logged and its IOException
 * rethrown unchanged.
 */
package com.brineno.libbullethttp.interceptor;

import java.io.IOException;
import java.util.logging.Logger;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.Buffer;

/** Logs each request and response through java.util.logging under the tag; BODY adds headers and text bodies. */
public class HttpLoggingInterceptor implements Interceptor {
    public enum Level {NONE, BODY}

    private static final long MAX_BODY = 1024 * 1024;

    private final Logger logger;
    /**
     * Marked volatile so that a level change made on one thread is seen by requests running on
     * others.
     */
    private volatile Level printLevel = Level.NONE;
    private java.util.logging.Level logLevel = java.util.logging.Level.INFO;

    public HttpLoggingInterceptor(String tag) {
        logger = Logger.getLogger(tag);
    }

    public void setPrintLevel(Level level) {
        printLevel = level;
    }

    public void setLogLevel(java.util.logging.Level level) {
        logLevel = level;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        okhttp3.Request request = chain.request();
        if (printLevel == Level.NONE) {
            return chain.proceed(request);
        }
        StringBuilder log = new StringBuilder("--> ").append(request.method()).append(' ').append(request.url())
                .append('\n').append(request.headers());
        RequestBody requestBody = request.body();
        if (requestBody != null && isText(requestBody.contentType())) {
            Buffer buffer = new Buffer();
            // The request body is copied into a separate buffer and read as UTF-8 for the log
            // only.
            requestBody.writeTo(buffer);
            log.append(buffer.readUtf8()).append('\n');
        }
        logger.log(logLevel, log.toString());
        long start = System.nanoTime();
        Response response;
        try {
            response = chain.proceed(request);
        } catch (IOException e) {
            logger.log(logLevel, "<-- HTTP FAILED: " + e);
            throw e;
        }
        log = new StringBuilder("<-- ").append(response.code()).append(' ').append(response.request().url())
                .append(" (").append((System.nanoTime() - start) / 1_000_000).append("ms)\n")
                .append(response.headers());
        ResponseBody body = response.body();
        if (body != null && isText(body.contentType())) {
            // peekBody copies at most MAX_BODY bytes, so the caller still receives the full unread
            // body.
            log.append(response.peekBody(MAX_BODY).string());
        }
        logger.log(logLevel, log.toString());
        return response;
    }

    /**
     * Example: "application/json; charset=utf-8" has subtype json and counts as text; "image/png"
     * does not, and a missing content type is never logged.
     */
    private static boolean isText(MediaType type) {
        if (type == null) {
            return false;
        }
        String subtype = type.subtype().toLowerCase();
        return "text".equals(type.type()) || subtype.contains("json") || subtype.contains("xml")
                || subtype.contains("html") || subtype.contains("x-www-form-urlencoded");
    }
}
