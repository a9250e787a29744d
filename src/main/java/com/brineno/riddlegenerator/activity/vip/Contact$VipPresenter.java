package com.brineno.riddlegenerator.activity.vip;

import com.brineno.libcommon.base.mvp.IPresenter;

/**
 * Presenter contract for the vip screen; adds nothing beyond IPresenter.
 */
public interface Contact$VipPresenter extends IPresenter {


}
