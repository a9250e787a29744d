package com.brineno.riddlegenerator.activity.addposter;

import com.brineno.libcommon.base.mvp.IPresenter;

/**
 * Presenter contract for the poster screen. It declares nothing beyond IPresenter.
 */
public interface Contact$AddPosterPresenter extends IPresenter {
}
