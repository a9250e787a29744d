/*
 * Contract between the web page screen and its presenter: TraderView lists what the page and
 * presenter can ask the screen to do, and TraderPresenter lists the presenter's lifecycle hooks.
 * The JSONObject arguments carry the data the page sends.
 */
package com.brineno.funcwebview.core;

import android.view.View;
import android.webkit.WebView;

import org.json.JSONObject;

public interface TraderContact {

    /**
     * TraderPresenter in this package calls evaluateJs to run scripts in the page and setLoading
     * after it tries to open an outside app.
     */
    interface TraderView {
        void evaluateJs(String js);

        void setTitle(String url);

        void setLoading(boolean loading);

        void setProgress(int progress);

        void showErrorView(String url);

        void hideErrorView();

        void showCustomView(View view);

        void hideCustomView(View view);

        void onPageLoaded(WebView view, String url);

        void setStatusBarColor(String color);

        void setStatusBarStyle(String style);

        void setTitleBarTitle(String title);

        void setTitleBarColor(String color);

        void setTitleBarFontColor(String color);

        void setTitleBarStyle(String style);

        void handleNavigate(JSONObject data);

        void showLargeImage(JSONObject data);

        void finishPage();

        void savePhoto(JSONObject data);

        void saveToClipboard(JSONObject data);

        void showShareMenu(JSONObject data);

        void shareWechat(JSONObject data);

        void shareWechatMoment(JSONObject data);

        void openWxMini(JSONObject data);

        void downloadApp(JSONObject data);

        void onVideoUrlCrawled(JSONObject data);

        void onVideoUrlFail();

        void showToast(JSONObject data);

        void redirectWithJsList(JSONObject data);
    }

    /**
     * onCreate is expected before url handling, because it fills the scheme lists; after destroy,
     * the view and activity are gone.
     */
    interface TraderPresenter {
        void onCreate();

        void destroy();
    }
}
