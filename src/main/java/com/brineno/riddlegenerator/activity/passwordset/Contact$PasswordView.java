package com.brineno.riddlegenerator.activity.passwordset;

import com.brineno.libcommon.base.mvp.IView;

/**
 * View for the password set screen; errors arrive as plain message text.
 */
public interface Contact$PasswordView extends IView {


    void showPasswordError(String msg);
}
