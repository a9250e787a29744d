/*
 * An ARouter provider contract for opening a titled web page from a given Activity.
 */
package com.brineno.libcommon.router.service;

import android.app.Activity;

import com.alibaba.android.arouter.facade.template.IProvider;

public interface WebViewService extends IProvider {
    void openWebView(Activity activity, String path, String title, String url);
}
