package com.brineno.riddlegenerator.activity.customarticle;

import com.brineno.libcommon.base.mvp.IPresenter;

public interface Contact$CustomArticlePresenter extends IPresenter {
}
