package com.brineno.riddlegenerator.activity.prepare;

import com.brineno.libcommon.base.mvp.IPresenter;
import com.brineno.libcommon.base.mvp.IView;

public interface PrepareContact {

    /**
     * Presenter contract for the prepare screen; adds initDevice to IPresenter.
     */
    interface PreparePresenter extends IPresenter {
        void initDevice();
    }

    /**
     * View for the prepare screen: loading shown or hidden, plus a retry state.
     */
    interface PrepareView extends IView {

        void hideLoading();

        void showLoading();

        void showRetry();

    }
}
