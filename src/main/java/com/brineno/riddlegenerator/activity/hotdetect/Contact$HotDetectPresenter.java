package com.brineno.riddlegenerator.activity.hotdetect;

import com.brineno.libcommon.base.mvp.IPresenter;

public interface Contact$HotDetectPresenter extends IPresenter {
}
