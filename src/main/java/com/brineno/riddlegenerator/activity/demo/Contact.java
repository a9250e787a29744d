/*
 * Contract for the demo screen: the presenter adds no calls, and the view shows one list of Demo
 * entries.
 */
package com.brineno.riddlegenerator.activity.demo;

import com.brineno.libcommon.base.mvp.IPresenter;
import com.brineno.libcommon.base.mvp.IView;
import com.brineno.riddlegenerator.entity.Demo;
import java.util.List;

public interface Contact {

    interface DemoPresenter extends IPresenter {
    }

    interface DemoView extends IView {
        void showDemos(List<Demo> demos);
    }
}
