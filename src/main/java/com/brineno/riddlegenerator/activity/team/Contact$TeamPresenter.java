package com.brineno.riddlegenerator.activity.team;

import com.brineno.libcommon.base.mvp.IPresenter;

/**
 * Presenter contract for the team screen; adds nothing beyond IPresenter.
 */
public interface Contact$TeamPresenter extends IPresenter {

}
