package com.brineno.riddlegenerator.activity.fav;

import com.brineno.libcommon.base.mvp.IPresenter;

public interface Contact$RecordPresenter extends IPresenter {
}
