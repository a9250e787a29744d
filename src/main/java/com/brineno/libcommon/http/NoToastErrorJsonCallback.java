/*
 * JSON callback that routes server results to handleOk and handleError, which subclasses override
 * and which do nothing by default. Any exception they throw is caught and its stack trace printed,
 * so it does not reach the caller.
 */
package com.brineno.libcommon.http;

import com.qiniu.android.utils.StringUtils;

/**
 * 无需错误提示的callback
 */
public class NoToastErrorJsonCallback<T> implements QidianJsonCallback<T> {
    public final boolean showToast;

    public NoToastErrorJsonCallback() {
        // With this constructor showToast is false, so hideLoading is skipped in both result
        // paths.
        this.showToast = false;
    }

    @Override
    public void onServerError(QidianApiError e) {
        try {
            if (showToast) {
                StringUtils.hideLoading();
            }
            // Called after the optional hideLoading so that a subclass sees the loading state
            // already handled.
            handleError(e);
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    @Override
    public void onServerOk(T t) {
        try {
            if (showToast) {
                StringUtils.hideLoading();
            }
            handleOk(t);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void handleError(QidianApiError e) {

    }

    public void handleOk(T t) {

    }
}
