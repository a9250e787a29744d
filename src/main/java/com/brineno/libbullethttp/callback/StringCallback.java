/*
 * Reads the whole body as text on the worker thread through StringConverter, giving null when the
 * response has no body.
 */
package com.brineno.libbullethttp.callback;

import com.brineno.libbullethttp.convert.StringConverter;

/** The body as text. */
public abstract class StringCallback extends AbsCallback<String> {
    @Override
    public String convertResponse(okhttp3.Response response) throws Throwable {
        return new StringConverter().convertResponse(response);
    }
}
