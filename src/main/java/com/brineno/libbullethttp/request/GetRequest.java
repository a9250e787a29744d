package com.brineno.libbullethttp.request;

import com.brineno.libbullethttp.model.HttpParams;
import com.brineno.libbullethttp.request.base.Request;

import okhttp3.HttpUrl;

/** GET: the common url params and the params go into the query string. */
public class GetRequest<T> extends Request<T, GetRequest<T>> {
    public GetRequest(String url) {
        super(url);
    }

    public GetRequest(String url, boolean useCommon) {
        super(url, useCommon);
    }

    @Override
    protected okhttp3.Request.Builder generate(HttpUrl.Builder urlBuilder) {
        HttpParams query = commonUrlParams();
        query.put(params);
        addQuery(urlBuilder, query);
        return new okhttp3.Request.Builder().url(urlBuilder.build()).get();
    }
}
