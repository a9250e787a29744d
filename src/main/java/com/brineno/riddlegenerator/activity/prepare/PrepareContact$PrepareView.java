package com.brineno.riddlegenerator.activity.prepare;

import com.brineno.libcommon.base.mvp.IView;

/**
 * View for the prepare screen: loading shown or hidden, plus a retry state.
 */
public interface PrepareContact$PrepareView extends IView {

    void hideLoading();

    void showLoading();

    void showRetry();

}
