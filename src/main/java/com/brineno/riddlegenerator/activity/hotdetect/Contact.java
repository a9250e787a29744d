/*
 * Contract for the hot detect screen: the presenter adds no calls; the view shows or appends
 * Article pages and learns when a page has loaded.
 */
package com.brineno.riddlegenerator.activity.hotdetect;

import com.brineno.libcommon.base.mvp.IPresenter;
import com.brineno.libcommon.base.mvp.IView;
import com.brineno.riddlegenerator.entity.Article;
import java.util.List;

public interface Contact {

    interface HotDetectPresenter extends IPresenter {
    }

    interface HotDetectView extends IView {
        void appendHotArticles(List<Article> articles);
        void showHotArticles(List<Article> articles);
        void onPageLoaded();
    }
}
