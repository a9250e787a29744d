package com.brineno.riddlegenerator.activity.setting;

import com.brineno.libcommon.base.mvp.IPresenter;
import com.brineno.libcommon.base.mvp.IView;

public interface Contact {

    /**
     * Presenter contract for the setting screen; adds logout and checkUpdate to IPresenter.
     */
    interface SettingPresenter extends IPresenter {
        void logout();
        void checkUpdate();
    }

    /**
     * View for the setting screen; declares nothing beyond IView itself.
     */
    interface SettingView extends IView {
    }
}
