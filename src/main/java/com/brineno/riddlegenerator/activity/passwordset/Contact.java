package com.brineno.riddlegenerator.activity.passwordset;

import com.brineno.libcommon.base.mvp.IPresenter;
import com.brineno.libcommon.base.mvp.IView;

public interface Contact {

    /**
     * Presenter contract for the password set screen; adds setPassword and loadPassword.
     */
    interface PasswordPresenter extends IPresenter {
        void setPassword(String password);
        void loadPassword();
    }

    /**
     * View for the password set screen; errors arrive as plain message text.
     */
    interface PasswordView extends IView {


        void showPasswordError(String msg);
    }
}
