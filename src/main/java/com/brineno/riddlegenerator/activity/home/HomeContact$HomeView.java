package com.brineno.riddlegenerator.activity.home;

import com.brineno.libcommon.base.mvp.IView;
import com.brineno.riddlegenerator.entity.Alert;

public interface HomeContact$HomeView extends IView {

    void showAlert(Alert alert);
}
