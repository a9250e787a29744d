package com.brineno.riddlegenerator.activity.home;

import com.brineno.libcommon.base.mvp.IPresenter;

public interface HomeContact$HomePresenter extends IPresenter {
}
