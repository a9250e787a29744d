/*
 * Runs as the INIT_COMMON startup task and sets up shared networking and UI defaults. It first
 * stores restart hooks, timeouts, retry count and app id on CommonLibApi, then reads them back. It
 * builds common headers and params and applies them, together with a newly built OkHttpClient, to
 * the BulletHttp singleton. After that it installs a global RxJava error handler, the background
 * library, SmartRefreshLayout's default header and footer, and LoadSir callbacks. Finally it adds
 * a DynamicHandler interceptor that stops one route and shows a toast instead.
 */
package com.brineno.riddlegenerator.inittask;

import io.reactivex.plugins.RxJavaPlugins;
import android.app.Application;
import android.text.TextUtils;

import com.noober.background.BackgroundLibrary;
import com.qiniu.android.utils.StringUtils;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.brineno.libbullethttp.BulletHttp;
import com.brineno.libbullethttp.cache.CacheMode;

import com.brineno.libbullethttp.interceptor.HttpLoggingInterceptor;
import com.brineno.libbullethttp.model.HttpHeaders;
import com.brineno.libbullethttp.model.HttpParams;
import com.brineno.libcommon.CommonApplication;
import com.brineno.libcommon.CommonLibApi;
import com.brineno.libcommon.dynamic.DynamicEntry;
import com.brineno.libcommon.dynamic.DynamicHandler;
import com.brineno.libcommon.loadsir.callback.EmptyCallback;
import com.brineno.libcommon.loadsir.callback.ErrorCallback;
import com.brineno.libcommon.loadsir.callback.GpsDisableCallback;
import com.brineno.libcommon.loadsir.callback.LoadingCallback;
import com.brineno.libcommon.loadsir.callback.LocationErrorCallback;
import com.brineno.libcommon.loadsir.core.LoadSir;
import com.brineno.libcommon.widgets.AppUtil;
import com.brineno.libinit.task.Task;
import com.brineno.riddlegenerator.FFmpegApplication;
import com.brineno.riddlegenerator.storage.ConfigStore;
import com.brineno.riddlegenerator.storage.DeviceStore;
import com.brineno.riddlegenerator.storage.UserStore;

import app.refresh.ClassicsHeaderCreator;
import app.util.StringHelper;

import java.util.Locale;
import java.util.Objects;
import java.util.concurrent.TimeUnit;
import java.util.logging.Level;

import okhttp3.OkHttpClient;

public class InitCommonTask extends Task {

    public InitCommonTask() {
        super("INIT_COMMON");
    }

    @Override
    public void run(String taskName) {
        CommonLibApi api = CommonLibApi.getInstance();
        // Both hooks clear stored state before restarting the app, so the restarted process does
        // not see the old user or config. stopTask also clears the device store.
        api.startTask = () -> {
            UserStore.INSTANCE.clear();
            ConfigStore.config = null;
            AppUtil.restartApp(FFmpegApplication.instance);
        };
        api.stopTask = () -> {
            UserStore.INSTANCE.clear();
            ConfigStore.config = null;
            DeviceStore.INSTANCE.clear();
            AppUtil.restartApp(FFmpegApplication.instance);
        };
        // All three timeouts are 15000 ms, or 15 s. They are copied into the OkHttpClient builder
        // below, in milliseconds.
        api.readTimeout = 15000L;
        api.writeTimeout = 15000L;
        api.connectTimeout = 15000L;
        // This count is copied to bulletHttp.retryCount. A negative value would make the guard
        // below throw after the context and cache fields are already set, but before the retry
        // count and the client are set.
        api.retryCount = 3;
        api.appId = "YOUR_APP_ID";
        CacheMode defaultCacheMode = CacheMode.NO_CACHE;
        new HttpHeaders();
        new HttpParams();
        CacheMode cacheMode = CacheMode.NO_CACHE;
        int retryCount = api.retryCount;
        long readTimeout = api.readTimeout;
        long writeTimeout = api.writeTimeout;
        long connectTimeout = api.connectTimeout;

        // 公共请求头
        HttpHeaders headers = new HttpHeaders();
        headers.put("Content-Type", "application/json");
        Locale locale = Locale.getDefault();
        String acceptLanguage;
        // Accept-Language is built from the default locale's trimmed, lower-cased language and
        // country. If the locale, either part, or either trimmed part is missing or empty, the
        // header is sent as an empty string.
        if (locale != null) {
            String language = locale.getLanguage();
            String country = locale.getCountry();
            if (language != null && country != null) {
                String languageCode = language.trim().toLowerCase();
                String countryCode = country.trim().toLowerCase();
                if (!"".equals(languageCode) && !"".equals(countryCode)) {
                    acceptLanguage = StringHelper.concat(languageCode, "", countryCode);
                } else {
                    acceptLanguage = "";
                }
            } else {
                acceptLanguage = "";
            }
        } else {
            acceptLanguage = "";
        }
        headers.put("Accept-Language", acceptLanguage);

        // 公共请求参数
        String appId = api.appId;
        HttpParams params = new HttpParams();
        params.put("", AppUtil.getVersionName(CommonApplication.application), new boolean[0]);
        boolean[] replaceFlags = new boolean[0];
        int length = replaceFlags.length;
        // replaceFlags has length 0, so the conditional passes true as the third argument.
        params.put("", String.valueOf('a'), length > 0 ? replaceFlags[0] : true);
        params.put("", AppUtil.getChannel(CommonApplication.application), new boolean[0]);
        params.put("appId", appId, new boolean[0]);

        Application application = CommonApplication.application;
        HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor("BulletHttp");
        // Full request and response bodies are logged at WARNING level under the tag "BulletHttp".
        interceptor.setPrintLevel(HttpLoggingInterceptor.Level.BODY);
        interceptor.setLogLevel(Level.WARNING);
        BulletHttp bulletHttp = BulletHttp.OkGoHolder.instance;
        bulletHttp.context = application;
        bulletHttp.cacheMode = cacheMode;
        bulletHttp.cacheTime = -1L;
        if (retryCount < 0) {
            throw new IllegalArgumentException("retryCount must > 0");
        }
        bulletHttp.retryCount = retryCount;
        OkHttpClient client = new OkHttpClient.Builder().readTimeout(readTimeout, TimeUnit.MILLISECONDS)
                .writeTimeout(writeTimeout, TimeUnit.MILLISECONDS).connectTimeout(connectTimeout, TimeUnit.MILLISECONDS)
                .addInterceptor(interceptor)
                .build();
        Objects.requireNonNull(client, "okHttpClient == null");
        bulletHttp.okHttpClient = client;
        // The container is created only when absent. The new entries are then merged into it
        // rather than replacing it.
        if (bulletHttp.commonHeaders == null) {
            bulletHttp.commonHeaders = new HttpHeaders();
        }
        bulletHttp.commonHeaders.putAll(headers);
        if (bulletHttp.commonParams == null) {
            bulletHttp.commonParams = new HttpParams();
        }
        // The same params are merged into both commonParams and commonUrlParams.
        bulletHttp.commonParams.putAll(params);
        if (bulletHttp.commonUrlParams == null) {
            bulletHttp.commonUrlParams = new HttpParams();
        }
        bulletHttp.commonUrlParams.putAll(params);

        // Errors that reach RxJava's global handler are printed instead of being rethrown by the
        // library's default handler.
        RxJavaPlugins.setErrorHandler(Throwable::printStackTrace);
        BackgroundLibrary.inject(CommonApplication.application);
        SmartRefreshLayout.setDefaultRefreshHeaderCreator(ClassicsHeaderCreator.INSTANCE);
        SmartRefreshLayout.setDefaultRefreshFooterCreator(CommonLibApi::createRefreshFooter);
        // LoadSir registers five callbacks, with LoadingCallback as the default state.
        LoadSir.beginBuilder().addCallback(new ErrorCallback()).addCallback(new LoadingCallback())
                .addCallback(new LocationErrorCallback()).addCallback(new GpsDisableCallback())
                .addCallback(new EmptyCallback()).setDefaultCallback(LoadingCallback.class).commit();

        // 拦截未开放的页面，提示开发中
        DynamicHandler.get().addInterceptors(entry -> {
            // Only entries of type 2 with key "/pages/nextVersion" are caught. For them the
            // interceptor shows a toast and returns false; every other entry returns true.
            if (entry.type == 2 && Objects.equals(entry.key, "/pages/nextVersion")) {
                DynamicEntry.DynamicEntryExtInfo extInfo = entry.extInfo;
                String developingToast;
                if (extInfo == null) {
                    developingToast = "";
                } else {
                    developingToast = extInfo.developingToast;
                }
                // A null extInfo or a missing toast text falls back to an empty string, never
                // null.
                String toast = TextUtils.isEmpty(developingToast) ? "" : developingToast;
                StringUtils.showToast(CommonApplication.application, toast);
                return false;
            }
            return true;
        });
    }


}
