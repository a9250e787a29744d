/*
 * Contract for the find fragment: the presenter adds nothing, and the view shows or appends
 * Article lists and has a no-argument onPageLoaded callback.
 */
package com.brineno.riddlegenerator.fragment.find;

import com.brineno.libcommon.base.mvp.IPresenter;
import com.brineno.libcommon.base.mvp.IView;
import com.brineno.riddlegenerator.entity.Article;
import java.util.List;

public interface Contact {

    interface FindPresenter extends IPresenter {
    }

    interface FindView extends IView {

        void onPageLoaded();

        void appendArticles(List<Article> list);

        void showArticles(List<Article> list);
    }
}
