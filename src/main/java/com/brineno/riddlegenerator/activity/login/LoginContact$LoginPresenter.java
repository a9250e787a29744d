package com.brineno.riddlegenerator.activity.login;

import com.brineno.libcommon.base.mvp.IPresenter;

public interface LoginContact$LoginPresenter extends IPresenter {
}
