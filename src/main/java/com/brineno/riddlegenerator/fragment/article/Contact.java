package com.brineno.riddlegenerator.fragment.article;

import com.brineno.libcommon.base.mvp.IPresenter;
import com.brineno.libcommon.base.mvp.IView;
import com.brineno.riddlegenerator.entity.Article;
import java.util.List;

public interface Contact {

    /**
     * Adds no methods to IPresenter. It only marks this screen's presenter type.
     */
    interface ArticlePresenter extends IPresenter {
    }

    /**
     * Has the same methods as the find view: page loaded, show and append.
     */
    interface ArticleView extends IView {

        void onPageLoaded();

        void showArticles(List<Article> list);

        void appendArticles(List<Article> list);
    }
}
