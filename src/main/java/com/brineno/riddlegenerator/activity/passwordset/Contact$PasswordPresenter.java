package com.brineno.riddlegenerator.activity.passwordset;

import com.brineno.libcommon.base.mvp.IPresenter;

/**
 * Presenter contract for the password set screen; adds nothing beyond IPresenter.
 */
public interface Contact$PasswordPresenter extends IPresenter {
}
