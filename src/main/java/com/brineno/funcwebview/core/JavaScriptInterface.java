/*
 * Methods the page's JavaScript can call on the bridge object. The style and title setters pass
 * straight to the TraderView. invoke parses a JSON argument and hands the action to a private
 * JsResponseHandler on the main thread.
 */
package com.brineno.funcwebview.core;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import org.json.JSONObject;

public class JavaScriptInterface {
    public JsResponseHandler responseHandler;
    public TraderContact.TraderView traderView;

    public JavaScriptInterface(TraderContact.TraderView traderView) {
        this.traderView = traderView;
        this.responseHandler = new JsResponseHandler(traderView);
    }

    @JavascriptInterface
    public void showStatusBarColor(String color) {
        // Empty or null values are ignored here and in the other style setters, unlike
        // showTitleBarTitle.
        if (TextUtils.isEmpty(color)) {
            return;
        }
        this.traderView.setStatusBarColor(color);
    }

    @JavascriptInterface
    public void showStatusBarStyle(String style) {
        if (TextUtils.isEmpty(style)) {
            return;
        }
        this.traderView.setStatusBarStyle(style);
    }

    @JavascriptInterface
    public void showTitleBarTitle(String title) {
        // No emptiness check, so an empty or null title is passed on as-is.
        this.traderView.setTitleBarTitle(title);
    }

    @JavascriptInterface
    public void showTitleBarColor(String titleBarColor) {
        if (TextUtils.isEmpty(titleBarColor)) {
            return;
        }
        this.traderView.setTitleBarColor(titleBarColor);
    }

    @JavascriptInterface
    public void showTitleBarFontColor(String fontColor) {
        if (TextUtils.isEmpty(fontColor)) {
            return;
        }
        this.traderView.setTitleBarFontColor(fontColor);
    }

    @JavascriptInterface
    public void showTitleBarStyle(String style) {
        if (TextUtils.isEmpty(style)) {
            return;
        }
        this.traderView.setTitleBarStyle(style);
    }

    @JavascriptInterface
    public void invoke(final String action, String jsonMessage) {
        try {
            // Parsed before posting, so invalid JSON throws here, is logged, and no action runs;
            // an empty message dispatches with null data.
            JSONObject data = TextUtils.isEmpty(jsonMessage) ? null : new JSONObject(jsonMessage);
            // JavaScript calls arrive off the main thread; this posts to the main looper and then
            // posts again through the handler, so dispatch runs two message-loop turns later.
            new Handler(Looper.getMainLooper()).post(() -> {
                JsResponseHandler responseHandler = this.responseHandler;
                responseHandler.handler.post(() -> responseHandler.dispatch(action, data));
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
