package com.brineno.riddlegenerator.activity.customconfig;

import com.brineno.libcommon.base.mvp.IPresenter;

public interface Contact$CustomConfigPresenter extends IPresenter {
}
