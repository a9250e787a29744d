/*
 * Contract for the home screen: the presenter adds no calls, and the view shows a single Alert.
 */
package com.brineno.riddlegenerator.activity.home;

import com.brineno.libcommon.base.mvp.IPresenter;
import com.brineno.libcommon.base.mvp.IView;
import com.brineno.riddlegenerator.entity.Alert;

public interface HomeContact {

    interface HomePresenter extends IPresenter {
    }

    interface HomeView extends IView {

        void showAlert(Alert alert);
    }
}
