/*
 * WebView client for the trader page that asks the presenter whether to take over each URL. It
 * keeps the TraderView's error screen in step with loading: hidden at each page start and shown
 * for main-frame load and HTTP errors. When a page finishes it calls onPageLoaded.
 */
package com.brineno.funcwebview.core;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Build;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.fragment.app.FragmentActivity;

public class InjectedJsWebClient extends WebViewClient {
    public TraderContact.TraderPresenter presenter;
    public TraderContact.TraderView traderView;

    public InjectedJsWebClient(FragmentActivity context, TraderContact.TraderView traderView, TraderContact.TraderPresenter presenter) {
        this.traderView = traderView;
        this.presenter = presenter;
    }

    @Override // android.webkit.WebViewClient
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        TraderContact.TraderPresenter traderPresenter = this.presenter;
        // The presenter must be a TraderPresenter, and true from handleUrl stops the WebView from
        // loading the URL itself. With no presenter the default behaviour applies.
        return traderPresenter != null ? ((TraderPresenter) traderPresenter).handleUrl(url) : super.shouldOverrideUrlLoading(view, url);
    }

    @Override // android.webkit.WebViewClient
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        // Cleared at every start, so a reload after a failure does not keep the old error screen
        // up.
        this.traderView.hideErrorView();
    }

    @Override // android.webkit.WebViewClient
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        // super forwards main-frame errors to the four-argument overload below, which shows the
        // error view.
        super.onReceivedError(view, request, error);
    }

    @Override // android.webkit.WebViewClient
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        super.onReceivedError(view, errorCode, description, failingUrl);
        this.traderView.showErrorView(failingUrl);
    }

    @Override // android.webkit.WebViewClient
    public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
        super.onReceivedHttpError(view, request, errorResponse);
        // Only on API 23 and later, and only for the main frame, so a failing image or script does
        // not replace the page.
        if (Build.VERSION.SDK_INT >= 23 && request.isForMainFrame()) {
            this.traderView.showErrorView(request.getUrl() == null ? "" : request.getUrl().toString());
        }
    }

    @Override // android.webkit.WebViewClient
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        // super cancels the request, so pages with certificate errors do not load.
        super.onReceivedSslError(view, handler, error);
    }

    @Override // android.webkit.WebViewClient
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        // Runs after super, once the WebView reports the page finished.
        this.traderView.onPageLoaded(view, url);
    }
}
