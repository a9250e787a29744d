package com.brineno.riddlegenerator.activity.generator;

import com.brineno.libcommon.base.mvp.IPresenter;

public interface GeneratorContact$GeneratorPresenter extends IPresenter {
}
