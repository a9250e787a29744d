package com.brineno.libcommon.http;

import app.util.StringHelper;

/**
 * The type Qidian api error.
 */
public class QidianApiError extends Exception {

    public int code;
    public String message;


    public QidianApiError() {

    }

    public QidianApiError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    /** The server's message, so Throwable.getMessage() (Kotlin's e.message) reads the same field. */
    @Override
    public String getMessage() {
        return message;
    }

    /**
     * Parse ext info.
     *
     * @param extInfoStr the ext info str
     */
    public void parseExtInfo(String extInfoStr) {
        ExtInfo extInfo = (ExtInfo) StringHelper.fromJson(extInfoStr, ExtInfo.class);
    }

    /**
     * The type Ext info.
     */
    public static class ExtInfo {

    }

}
