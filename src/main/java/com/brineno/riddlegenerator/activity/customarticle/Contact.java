/*
 * Contract for the custom article screen: the presenter submits a title and content and pages
 * material types; the view shows them and reports its selection.
 */
package com.brineno.riddlegenerator.activity.customarticle;

import com.brineno.libcommon.base.mvp.IPresenter;
import com.brineno.libcommon.base.mvp.IView;
import com.brineno.riddlegenerator.entity.MaterialTypeInfo;
import java.util.List;

public interface Contact {

    interface CustomArticlePresenter extends IPresenter {
        void submitArticle(String title, String content);
        void loadMaterialTypes(boolean loadMore);
        void attachListeners();
        void resetConfig();
    }

    interface CustomArticleView extends IView {

        void showArticleTitle(String title);

        void appendMaterialTypes(List<MaterialTypeInfo> types);
        void showMaterialTypes(List<MaterialTypeInfo> types);
        /**
         * The view keeps the chosen type and keywords, and the presenter reads them back through
         * these getters.
         */
        MaterialTypeInfo getSelectedType();
        List<String> getSelectedKeywords();
        boolean isReady();
        void onPageLoaded();

    }
}
