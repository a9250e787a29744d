package com.brineno.libbullethttp.model;

/** Outcome of a request: the converted body, or the exception that ended it. */
public class Response<T> {
    public T body;
    public Throwable exception;
    public boolean isFromCache;
    public okhttp3.Response rawResponse;

    public boolean isSuccessful() {
        return exception == null;
    }
}
