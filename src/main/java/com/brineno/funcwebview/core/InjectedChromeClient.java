/*
 * Chrome client for the trader WebView that passes load progress and fullscreen custom views to
 * the TraderView. On older Android it treats titles that look like errors as failed loads. It
 * refuses every web permission and location request. JavaScript prompt() calls that begin with
 * EFSJsBridge become bridge actions, which its own JsResponseHandler posts to the main thread.
 * customView and customViewCallback are set and cleared together, so at most one custom view is
 * shown at a time.
 */
package com.brineno.funcwebview.core;

import android.annotation.TargetApi;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.webkit.GeolocationPermissions;
import android.webkit.JsPromptResult;
import android.webkit.PermissionRequest;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.brineno.libcommon.router.QidianRouter;

import org.json.JSONObject;

public class InjectedChromeClient extends AdvancedWebChromeClient {
    public View customView;
    public WebChromeClient.CustomViewCallback customViewCallback;
    public JsResponseHandler jsResponseHandler;
    public TraderContact.TraderView traderView;
    /**
     * Matched by substring, so a title like "Error loading page" or "500 Internal" counts as a
     * failure.
     */
    public final String[] errorKeywords = {"404", "500", "Error", "找不到网页", "网页无法打开"};

    public InjectedChromeClient(TraderContact.TraderView traderView) {
        QidianRouter.getInstance().getArouter().inject(this);
        this.jsResponseHandler = new JsResponseHandler(traderView);
        this.traderView = traderView;
    }

    @Override // android.webkit.WebChromeClient
    public void onProgressChanged(WebView view, int newProgress) {
        this.traderView.setProgress(newProgress);
    }

    @Override // android.webkit.WebChromeClient
    public void onReceivedTitle(WebView view, String title) {
        super.onReceivedTitle(view, title);
        // On API 23 and later the web client reports main-frame HTTP errors, so the title check is
        // skipped there.
        if (Build.VERSION.SDK_INT >= 23 || TextUtils.isEmpty(title)) {
            return;
        }
        // Below API 23 a title containing an error keyword is treated as a failed load
        for (String keyword : this.errorKeywords) {
            if (title.contains(keyword)) {
                this.traderView.showErrorView("");
                return;
            }
        }
    }

    @Override // android.webkit.WebChromeClient
    public void onShowCustomView(View view, WebChromeClient.CustomViewCallback callback) {
        super.onShowCustomView(view, callback);
        // A second request while one is showing is dismissed at once through its own callback.
        if (this.customView != null) {
            callback.onCustomViewHidden();
            return;
        }
        this.customView = view;
        this.customViewCallback = callback;
        this.traderView.showCustomView(this.customView);
    }

    @Override // android.webkit.WebChromeClient
    public void onHideCustomView() {
        // Called before the null check, so the TraderView is told even when no custom view is
        // showing.
        this.traderView.hideCustomView(this.customView);
        View view = this.customView;
        if (view == null) {
            return;
        }
        // 8 is View.GONE.
        view.setVisibility(8);
        this.customViewCallback.onCustomViewHidden();
        this.customView = null;
        super.onHideCustomView();
    }

    @Override // android.webkit.WebChromeClient
    @TargetApi(21)
    public void onPermissionRequest(PermissionRequest permissionRequest) {
        // Every web permission request is denied without asking the user.
        permissionRequest.deny();
    }

    @Override // android.webkit.WebChromeClient
    public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
        // Location is refused for this origin and, with retain false, the answer is not
        // remembered.
        callback.invoke(origin, false, false);
    }

    @Override // android.webkit.WebChromeClient
    public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
        if (message.startsWith("EFSJsBridge")) {
            Uri uri = Uri.parse(message);
            try {
                String action = uri.getHost() + uri.getPath();
                this.jsResponseHandler.dispatchLater(action, new JSONObject(uri.getQuery() == null ? "" : uri.getQuery()));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Every prompt, bridge or not, is answered with an empty string and reported as handled,
        // so no prompt dialog appears.
        result.confirm("");
        return true;
    }
}
