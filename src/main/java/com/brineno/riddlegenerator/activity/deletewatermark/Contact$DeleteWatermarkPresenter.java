package com.brineno.riddlegenerator.activity.deletewatermark;

import com.brineno.libcommon.base.mvp.IPresenter;

public interface Contact$DeleteWatermarkPresenter extends IPresenter {
}
