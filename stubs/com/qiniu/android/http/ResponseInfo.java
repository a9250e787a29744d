// Stand-in for Qiniu's com.qiniu.android.http.ResponseInfo (qiniu-android-sdk): the outcome of an upload.
package com.qiniu.android.http;

public final class ResponseInfo {
    /** HTTP status, or -1 when no answer came. */
    public final int statusCode;
    /** Why it failed; null when it succeeded. */
    public final String error;

    public ResponseInfo(int statusCode, String error) {
        this.statusCode = statusCode;
        this.error = error;
    }

    public boolean isOK() {
        return statusCode == 200 && error == null;
    }

    @Override
    public String toString() {
        return "{statusCode:" + statusCode + ", error:" + error + "}";
    }
}
