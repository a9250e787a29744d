package com.brineno.libcommon.http.api;

import androidx.lifecycle.LifecycleOwner;

import com.brineno.libbullethttp.model.HttpParams;
import com.brineno.libcommon.http.QidianHttpWrapper;
import com.brineno.libcommon.http.QidianJsonCallback;

/**
 * Server calls of the common library: refetches a dynamic entry by id (DynamicHandler).
 */
public class LibCommonApiImpl {
    // The code names neither host nor path of this call; the host is the app's (ApiImpl.buildHost).
    public static final String URL_DYNAMIC_ENTRY = "https://api.backend.example/api/v1/dynamic/entry";

    private static final LibCommonApiImpl INSTANCE = new LibCommonApiImpl();

    public static LibCommonApiImpl getInstance() {
        return INSTANCE;
    }

    public <T> void post(LifecycleOwner owner, HttpParams params, QidianJsonCallback<T> callback) {
        QidianHttpWrapper.getInstance().postAsync(owner, URL_DYNAMIC_ENTRY, params, callback);
    }
}
