/*
 * Maps bridge action names to TraderView calls, running them on the main thread through a handler
 * bound to the main looper.
 */
package com.brineno.funcwebview.core;

import android.os.Handler;
import android.os.Looper;

import org.json.JSONObject;

public class JsResponseHandler {
    public TraderContact.TraderView traderView;
    /**
     * Bound to the main looper at construction, so posts through this field reach the main thread
     * whichever thread built the object.
     */
    public Handler handler = new Handler(Looper.getMainLooper());

    public JsResponseHandler(TraderContact.TraderView traderView) {
        this.traderView = traderView;
    }

    public void dispatchLater(final String action, final JSONObject data) {
        this.handler.post(() -> JsResponseHandler.this.dispatch(action, data));
    }

    /**
     * Runs on the calling thread; the callers here post to the main looper first. data may be null
     * and is passed through unchanged; closeWindow and onVideoUrlFail ignore it.
     */
    public void dispatch(String action, JSONObject data) {
        switch (action) {
            case "navigateTo":
                this.traderView.handleNavigate(data);
                break;
            case "showLargeImg":
                this.traderView.showLargeImage(data);
                break;
            case "closeWindow":
                this.traderView.finishPage();
                break;
            case "savePhoto":
                this.traderView.savePhoto(data);
                break;
            case "saveToClipboard":
                this.traderView.saveToClipboard(data);
                break;
            case "showShareMenu":
                this.traderView.showShareMenu(data);
                break;
            case "shareWechat":
                this.traderView.shareWechat(data);
                break;
            case "shareWechatMoment":
                this.traderView.shareWechatMoment(data);
                break;
            case "openWxmini":
                this.traderView.openWxMini(data);
                break;
            case "downloadApp":
                this.traderView.downloadApp(data);
                break;
            case "onVideoUrlCrawled":
                this.traderView.onVideoUrlCrawled(data);
                break;
            case "onVideoUrlFail":
                this.traderView.onVideoUrlFail();
                break;
            case "toast":
                this.traderView.showToast(data);
                break;
            case "redirectWithJsList":
                this.traderView.redirectWithJsList(data);
                break;
            // order/notify and any unlisted action, such as "foo", fall through to break and do
            // nothing.
            case "order/notify":
            default:
                break;
        }
    }
}
