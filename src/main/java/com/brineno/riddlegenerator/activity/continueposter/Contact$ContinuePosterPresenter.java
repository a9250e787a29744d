package com.brineno.riddlegenerator.activity.continueposter;

import com.brineno.libcommon.base.mvp.IPresenter;

public interface Contact$ContinuePosterPresenter extends IPresenter {
}
