package com.brineno.riddlegenerator.activity.prepare;

import com.brineno.libcommon.base.mvp.IPresenter;

/**
 * Presenter contract for the prepare screen; adds nothing beyond IPresenter.
 */
public interface PrepareContact$PreparePresenter extends IPresenter {
}
