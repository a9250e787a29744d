package com.brineno.riddlegenerator.activity.customaudio;

import com.brineno.libcommon.base.mvp.IPresenter;

public interface Contact$CustomAudioPresenter extends IPresenter {
}
