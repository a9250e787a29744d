/*
 * Presenter for the web page screen. onCreate copies the scheme ignore and redirect lists from the
 * stored config. handleUrl then decides, for each url, whether the WebView loads it, an outside
 * app opens it, or it is dropped. The remaining methods push scripts into the page through the
 * view, and destroy drops the references that every method checks.
 */
package com.brineno.funcwebview.core;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.brineno.riddlegenerator.entity.Config;
import com.brineno.riddlegenerator.entity.ConfigWebView;
import com.brineno.riddlegenerator.storage.ConfigStore;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class TraderPresenter implements TraderContact.TraderPresenter {
    public Activity activity;
    public TraderContact.TraderView view;
    /**
     * Cleared by destroy and by showResolvedUrls; nothing shown here fills it.
     */
    public List<String> pendingUrls;
    public List<String> ignoreList = new ArrayList<>();
    public List<String> redirectList = new ArrayList<>();

    public TraderPresenter(Activity activity, TraderContact.TraderView view) {
        this.activity = activity;
        this.view = view;
    }

    @Override
    public void onCreate() {
        Config config = ConfigStore.config;
        ConfigWebView webViewConfig = config == null ? null : config.webviewConfig;
        // With no config, both lists stay empty: http(s) urls are then never redirected, and every
        // other scheme is opened outside.
        if (webViewConfig == null) {
            return;
        }
        if (webViewConfig.urlSchemeIgnoreList != null) {
            ignoreList.addAll(webViewConfig.urlSchemeIgnoreList);
        }
        if (webViewConfig.urlSchemeRedirectList != null) {
            redirectList.addAll(webViewConfig.urlSchemeRedirectList);
        }
    }

    @Override
    public void destroy() {
        pendingUrls = null;
        view = null;
        activity = null;
    }

    /**
     * Returns true when the url is handled here and the page must not load it.
     */
    public boolean handleUrl(String url) {
        // After destroy the activity is null, so every url is left to the WebView.
        if (TextUtils.isEmpty(url) || activity == null) {
            return false;
        }
        String scheme = Uri.parse(url).getScheme();
        if ("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme)) {
            // an entry such as "taobao://m.tb.cn" sends the http(s) url with that prefix to the app's scheme
            String rest = url.substring(url.indexOf("://") + 3);
            for (String entry : redirectList) {
                int idx = entry == null ? -1 : entry.indexOf("://");
                if (idx > 0 && rest.startsWith(entry.substring(idx + 3))) {
                    return openThird(entry.substring(0, idx) + "://" + rest);
                }
            }
            return false;
        }
        // A url without a scheme, such as a relative one, is left to the WebView.
        if (scheme == null) {
            return false;
        }
        for (String ignored : ignoreList) {
            // An entry matches either the whole scheme or a prefix of the url; such urls are
            // swallowed, so neither the page nor an outside app opens them.
            if (ignored != null && (scheme.equalsIgnoreCase(ignored) || url.startsWith(ignored))) {
                return true;
            }
        }
        // Any other scheme is sent outside and still returns true, so the WebView never tries to
        // load it, even when no app can open it.
        openThird(url);
        return true;
    }

    private boolean openThird(String url) {
        boolean opened;
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            activity.startActivity(intent);
            opened = true;
        } catch (ActivityNotFoundException | SecurityException e) {
            opened = false;
        }
        // The view hears whether an app opened; after destroy the view is null and the result is
        // only returned.
        if (view != null) {
            view.setLoading(opened);
        }
        return opened;
    }

    /**
     * Hands the page its share text and id through the page bridge's event.
     */
    public void showShareScript(Map<String, String> data) {
        if (view == null || data == null) {
            return;
        }
        // The string map becomes a JSON object literal, which is placed directly into the script
        // as the event's second argument.
        String detail = new JSONObject(data).toString();
        view.evaluateJs("EFSJsBridge.Common.dispatchEvent('EFSJSBridge.shareInfo', " + detail + ")");
    }

    /**
     * Runs the scripts queued for the loaded page, then forgets the pending ones.
     */
    public void showResolvedUrls(List<String> jsList) {
        // Pending urls are cleared even when the view is already gone.
        pendingUrls = null;
        if (view == null || jsList == null) {
            return;
        }
        for (String js : jsList) {
            view.evaluateJs(js);
        }
    }
}
