/*
 * Contract for the generator fragment: the presenter adds nothing to IPresenter, and the view
 * receives DynamicGroup lists, NewsItem lists or an error description, each through its own
 * method.
 */
package com.brineno.riddlegenerator.fragment.generator;

import com.brineno.libcommon.base.mvp.IPresenter;
import com.brineno.libcommon.base.mvp.IView;
import com.brineno.libcommon.dynamic.DynamicGroup;
import com.brineno.libcommon.entity.NewsInfo;
import java.util.List;

public interface Contact {

    interface GeneratorPresenter extends IPresenter {
    }

    interface GeneratorView extends IView {

        void showError(String description);

        void showDynamicGroups(List<? extends DynamicGroup> list);

        void showNews(List<? extends NewsInfo.NewsItem> list);
    }
}
