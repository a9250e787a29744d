package com.brineno.riddlegenerator.activity.demo;

import com.brineno.libcommon.base.mvp.IPresenter;

public interface Contact$DemoPresenter extends IPresenter {
}
