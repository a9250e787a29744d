/*
 * Contract for the login screen: the presenter logs in by password or verify code and sends codes,
 * and the view shows errors, completion and whether login is enabled.
 */
package com.brineno.riddlegenerator.activity.login;

import com.brineno.libcommon.base.mvp.IPresenter;
import com.brineno.libcommon.base.mvp.IView;

public interface LoginContact {

    interface LoginPresenter extends IPresenter {
        void loginWithPassword(String phone, String password);
        void loginWithVerifyCode(String phone, String verifyCode);
        void sendVerifyCode(String phone);
    }

    interface LoginView extends IView {

        void showLoginError(String error);

        void onLoginComplete();

        void setLoginEnabled(boolean enable);
    }
}
