package com.brineno.riddlegenerator.activity.login;

import com.brineno.libcommon.base.mvp.IView;

public interface LoginContact$LoginView extends IView {

    void showLoginError(String error);

    void showLoading();

    void setLoginEnabled(boolean enable);
}
