/*
 * Router-registered WebView service: openWebView navigates to the WebView page, passing URL, title
 * and source URL as extras; init does nothing.
 */
package com.brineno.funcwebview;

import android.app.Activity;
import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.brineno.libcommon.router.QidianRouter;
import com.brineno.libcommon.router.service.WebViewService;

@Route(name = "webview服务", path = "/bizwebview/service/webview")
public class WebViewServiceImpl implements WebViewService {
    @Override // com.brineno.libcommon.router.service.WebViewService
    public void openWebView(Activity activity, String url, String title, String fromUrl) {
        // fromUrl travels under the referer key, so the page reads it as its referer; navigation
        // starts from the given activity.
        QidianRouter.getInstance().getArouter().build("/bizwebview/page/webview").withString("/bizwebview/url", url).withString("/bizwebview/title", title).withString("/bizwebview/referer", fromUrl).navigation(activity);
    }

    @Override
    public void init(Context context) {
    }
}
