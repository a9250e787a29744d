package com.brineno.libbullethttp.request.base;

import com.brineno.libbullethttp.BulletHttp;
import com.brineno.libbullethttp.adapter.CacheCall;
import com.brineno.libbullethttp.adapter.Call;
import com.brineno.libbullethttp.cache.CacheMode;
import com.brineno.libbullethttp.callback.AbsCallback;
import com.brineno.libbullethttp.convert.StringConverter;
import com.brineno.libbullethttp.model.HttpHeaders;
import com.brineno.libbullethttp.model.HttpParams;

import java.io.IOException;
import java.util.List;
import java.util.Map;

import okhttp3.HttpUrl;

/**
 * A request whose result converts to T. It starts with BulletHttp's common headers and params
 * (unless built with useCommon false), and its url goes through BulletHttp.applyBaseUrl.
 */
@SuppressWarnings("unchecked")
public abstract class Request<T, R extends Request> {
    public String url;
    public Object tag;
    public String cacheKey;
    public CacheMode cacheMode;
    public long cacheTime;
    public int retryCount;
    public final HttpParams params = new HttpParams();
    public final HttpHeaders headers = new HttpHeaders();
    /** Call used by execute(callback) and the rx adapter; null means a CacheCall around this request. */
    public Call<T> call;
    public StringConverter converter;
    /** The OkHttp call of the latest try, so it can be cancelled. */
    public volatile okhttp3.Call rawCall;
    protected final boolean useCommon;

    public Request(String url) {
        this(url, true);
    }

    /** useCommon false: no common headers, params or url params (downloads of plain files). */
    public Request(String url, boolean useCommon) {
        BulletHttp go = BulletHttp.OkGoHolder.instance;
        this.url = url;
        this.useCommon = useCommon;
        cacheMode = go.cacheMode;
        cacheTime = go.cacheTime;
        retryCount = go.retryCount;
        if (useCommon) {
            params.put(go.commonParams);
            headers.putAll(go.commonHeaders);
        }
    }

    public R cacheTime(long cacheTime) {
        this.cacheTime = cacheTime <= -1 ? -1 : cacheTime;
        return (R) this;
    }

    public R converter(StringConverter converter) {
        this.converter = converter;
        return (R) this;
    }

    /** Builds the OkHttp request: method and body come from the subclass. */
    protected abstract okhttp3.Request.Builder generate(HttpUrl.Builder urlBuilder);

    public okhttp3.Request generateRequest() {
        HttpUrl httpUrl = HttpUrl.parse(BulletHttp.applyBaseUrl(url));
        if (httpUrl == null) {
            throw new IllegalArgumentException("bad url: " + url);
        }
        okhttp3.Request.Builder builder = generate(httpUrl.newBuilder());
        for (Map.Entry<String, String> header : headers.headersMap.entrySet()) {
            builder.header(header.getKey(), header.getValue());
        }
        if (tag != null) {
            builder.tag(tag);
        }
        return builder.build();
    }

    protected static void addQuery(HttpUrl.Builder urlBuilder, HttpParams params) {
        for (Map.Entry<String, List<String>> entry : params.urlParamsMap.entrySet()) {
            for (String value : entry.getValue()) {
                urlBuilder.addQueryParameter(entry.getKey(), value);
            }
        }
    }

    /** The url params every request carries in its query string (none when useCommon is false). */
    protected HttpParams commonUrlParams() {
        HttpParams common = new HttpParams();
        if (useCommon) {
            common.put(BulletHttp.OkGoHolder.instance.commonUrlParams);
        }
        return common;
    }

    /** Makes the OkHttp call of one try, remembered in rawCall. */
    public okhttp3.Call newRawCall() {
        okhttp3.Call raw = BulletHttp.OkGoHolder.instance.getOkHttpClient().newCall(generateRequest());
        rawCall = raw;
        return raw;
    }

    /** Synchronous: tries again on an I/O failure up to retryCount times, unless cancelled. */
    public okhttp3.Response execute() throws IOException {
        for (int tried = 0; ; tried++) {
            okhttp3.Call raw = newRawCall();
            try {
                return raw.execute();
            } catch (IOException e) {
                if (tried >= retryCount || raw.isCanceled()) {
                    throw e;
                }
            }
        }
    }

    /** Asynchronous: the callback's methods run on the main thread. */
    public void execute(AbsCallback<T> callback) {
        Call<T> c = call != null ? call : new CacheCall<>(this);
        c.execute(callback);
    }
}
