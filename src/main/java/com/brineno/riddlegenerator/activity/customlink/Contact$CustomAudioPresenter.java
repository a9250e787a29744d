package com.brineno.riddlegenerator.activity.customlink;

import com.brineno.libcommon.base.mvp.IPresenter;

public interface Contact$CustomAudioPresenter extends IPresenter {
}
