package com.brineno.riddlegenerator.activity.setting;

import com.brineno.libcommon.base.mvp.IPresenter;

/**
 * Presenter contract for the setting screen; adds nothing beyond IPresenter.
 */
public interface Contact$SettingPresenter extends IPresenter {
}
