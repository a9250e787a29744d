package com.brineno.riddlegenerator.activity.share;

import com.brineno.libcommon.base.mvp.IPresenter;

/**
 * Presenter contract for the share screen; adds nothing beyond IPresenter.
 */
public interface Contact$SharePresenter extends IPresenter {

}
