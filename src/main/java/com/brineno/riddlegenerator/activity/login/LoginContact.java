package com.brineno.riddlegenerator.activity.login;

import com.brineno.libcommon.base.mvp.IPresenter;
import com.brineno.libcommon.base.mvp.IView;

public interface LoginContact {

    interface LoginPresenter extends IPresenter {
    }

    interface LoginView extends IView {

        void showLoginError(String error);

        void showLoading();

        void setLoginEnabled(boolean enable);
    }
}
