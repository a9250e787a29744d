/*
 * Base callback that optionally hides a loading indicator and shows any non-empty error message as
 * a toast. It then hands the result to subclass hooks: onResponse is required, and onResponseError
 * and onResponseNull are optional. Subclassing it with a type argument is what lets the wrapper
 * resolve T through the generic superclass.
 */
package com.brineno.libcommon.http;

import android.text.TextUtils;

import com.qiniu.android.utils.StringUtils;
import com.brineno.libcommon.CommonApplication;

public abstract class ToastErrorJsonCallback<T> implements QidianJsonCallback<T> {
    /**
     * Fixed at construction and false by default, so hideLoading does nothing unless true is
     * passed.
     */
    public final boolean mNeedCloseLoading;

    public ToastErrorJsonCallback() {
        mNeedCloseLoading = false;
    }

    public ToastErrorJsonCallback(boolean needCloseLoading) {
        this.mNeedCloseLoading = needCloseLoading;
    }

    private void hideLoading() {
        if (!mNeedCloseLoading) {
            return;
        }
        StringUtils.hideLoading();
    }

    @Override
    public void onServerError(QidianApiError e) {
        // Exceptions from the toast or from subclass hooks are printed and swallowed, so they
        // never reach the wrapper's delivery code.
        try {
            hideLoading();
            String errorMessage = e.message;
            if (!TextUtils.isEmpty(errorMessage)) {
                StringUtils.showToast(CommonApplication.sContext, errorMessage);
            }
            onResponseError(e);
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    public void onResponseError(QidianApiError throwable) {
    }

    @Override
    public void onServerOk(T data) {
        try {
            hideLoading();
            // A null result goes to onResponseNull instead of onResponse, so onResponse
            // implementations can assume non-null data.
            if (data == null) {
                onResponseNull();
            } else {
                onResponse(data);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void onResponseNull() {
    }

    public abstract void onResponse(T data);
}
