// Stand-in for Qiniu's com.qiniu.android.storage.UploadManager (qiniu-android-sdk). It posts the file
// over HTTP (OkHttp) as multipart/form-data with the fields token, key (left out when null) and file to
// the first host of the configured zone, and hands the key and the JSON answer to the handler on the
// main thread.
package com.qiniu.android.storage;

import android.os.Handler;
import android.os.Looper;

import com.qiniu.android.http.ResponseInfo;

import org.json.JSONObject;

import java.io.File;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public final class UploadManager {
    private final Configuration config;
    private final OkHttpClient client;

    public UploadManager(Configuration config) {
        this.config = config;
        this.client = new OkHttpClient.Builder()
                .connectTimeout(config.connectTimeout, TimeUnit.SECONDS)
                .readTimeout(config.responseTimeout, TimeUnit.SECONDS)
                .writeTimeout(config.responseTimeout, TimeUnit.SECONDS)
                .build();
    }

    public void put(File file, String key, String token, UpCompletionHandler handler, UploadOptions options) {
        new Thread(() -> {
            ResponseInfo info;
            JSONObject json = null;
            try {
                // Only the first host is tried, and only once; the SDK retries and falls back to
                // the zone's other hosts.
                String host = config.zone.upHosts()[0];
                String url = host.contains("://") ? host : (config.useHttps ? "https://" : "http://") + host;
                MultipartBody.Builder form = new MultipartBody.Builder().setType(MultipartBody.FORM)
                        .addFormDataPart("token", token);
                if (key != null) {
                    form.addFormDataPart("key", key);
                }
                // An empty file is posted anyway; the SDK reports a zero-size error without
                // sending.
                form.addFormDataPart("file", file.getName(),
                        RequestBody.create(file, MediaType.parse("application/octet-stream")));
                try (Response response = client.newCall(new Request.Builder().url(url).post(form.build()).build()).execute()) {
                    String body = response.body() == null ? "" : response.body().string();
                    try {
                        json = new JSONObject(body);
                    } catch (Exception notJson) {
                        json = null;
                    }
                    String error = null;
                    if (!response.isSuccessful()) {
                        error = json != null && json.has("error") ? json.optString("error") : "HTTP " + response.code();
                    } else if (json == null) {
                        error = "not a JSON answer";
                    }
                    info = new ResponseInfo(response.code(), error);
                }
            } catch (Exception e) {
                // Every exception gives -1 here, where the SDK uses distinct negative codes, such
                // as -1001 on a timeout.
                info = new ResponseInfo(-1, String.valueOf(e.getMessage()));
            }
            ResponseInfo done = info;
            JSONObject answer = json;
            String doneKey = answer != null && answer.has("key") ? answer.optString("key") : key;
            new Handler(Looper.getMainLooper()).post(() -> handler.complete(doneKey, done, answer));
        }).start();
    }
}
