/*
 * WebChromeClient that answers a page's file input by starting a chooser from the bound activity,
 * with requestCode. The chosen file comes back through that activity's onActivityResult.
 * bindActivity must be called first, or no chooser opens.
 */
package com.brineno.funcwebview.core;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.brineno.funcwebview.R;

public class AdvancedWebChromeClient extends WebChromeClient {
    public ValueCallback<Uri> uploadMessage;
    public ValueCallback<Uri[]> filePathCallback;
    public String cameraFilePath;
    public Activity activity;
    public int requestCode;

    public void bindActivity(Activity activity, int requestCode) {
        this.activity = activity;
        this.requestCode = requestCode;
    }

    @Override // android.webkit.WebChromeClient
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
        // Returning false tells the WebView that no chooser was shown.
        if (activity == null) {
            return false;
        }
        // An earlier request that got no answer is completed with null before it is replaced, so
        // at most one callback waits at a time.
        if (this.filePathCallback != null) {
            this.filePathCallback.onReceiveValue(null);
        }
        this.filePathCallback = filePathCallback;
        // When the page gives no usable intent, the fallback lets the user pick any openable file
        // of any type.
        Intent intent = fileChooserParams != null ? fileChooserParams.createIntent() : null;
        if (intent == null) {
            intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            intent.setType("*/*");
        }
        try {
            activity.startActivityForResult(Intent.createChooser(intent, activity.getString(R.string.trader__select_file_title)), requestCode);
        } catch (ActivityNotFoundException e) {
            this.filePathCallback = null;
            return false;
        }
        return true;
    }
}
