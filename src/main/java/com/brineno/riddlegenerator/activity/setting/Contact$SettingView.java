package com.brineno.riddlegenerator.activity.setting;

import com.brineno.libcommon.base.mvp.IView;

/**
 * View for the setting screen; declares nothing beyond IView itself.
 */
public interface Contact$SettingView extends IView {
}
