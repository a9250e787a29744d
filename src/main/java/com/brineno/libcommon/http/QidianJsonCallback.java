package com.brineno.libcommon.http;

/**
 * Result of a QidianHttpWrapper request: the body parsed as T when its code is 0, else the error.
 */
public interface QidianJsonCallback<T> {
    void onServerOk(T data);

    void onServerError(QidianApiError error);
}
