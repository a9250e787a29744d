package com.brineno.riddlegenerator.activity.withdrawlist;

import com.brineno.libcommon.base.mvp.IPresenter;

/**
 * Presenter contract for the withdraw list; adds nothing beyond IPresenter.
 */
public interface Contact$Presenter extends IPresenter {
}
