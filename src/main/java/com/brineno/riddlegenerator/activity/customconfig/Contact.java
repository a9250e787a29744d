/*
 * Contract for the custom config screen: the presenter adds no calls, and the view shows the
 * title, summary, tip and toasts, toggles the watermark and dismisses its dialog.
 */
package com.brineno.riddlegenerator.activity.customconfig;

import com.brineno.libcommon.base.mvp.IPresenter;
import com.brineno.libcommon.base.mvp.IView;

public interface Contact {

    interface CustomConfigPresenter extends IPresenter {
    }

    interface CustomConfigView extends IView {
        void dismissDialog();
        void showToast(String toast);

        void showTitle(String title);

        void setWatermarkEnabled(boolean enabled);

        void showSummary(String summary);

        void showTip(String tip);
    }
}
