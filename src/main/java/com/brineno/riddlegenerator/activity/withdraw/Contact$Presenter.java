package com.brineno.riddlegenerator.activity.withdraw;

import com.brineno.libcommon.base.mvp.IPresenter;

/**
 * Presenter contract for the withdraw screen; adds nothing beyond IPresenter.
 */
public interface Contact$Presenter extends IPresenter {
}
