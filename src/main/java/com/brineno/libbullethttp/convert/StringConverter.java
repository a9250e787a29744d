package com.brineno.libbullethttp.convert;

import okhttp3.ResponseBody;

/** Reads a response body as text. */
public class StringConverter {
    public String convertResponse(okhttp3.Response response) throws Throwable {
        ResponseBody body = response.body();
        return body == null ? null : body.string();
    }
}
