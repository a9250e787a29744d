/*
 * Contract for the favorites screen, whose interfaces carry Record names: the view shows or
 * appends Article pages and learns when a page has loaded.
 */
package com.brineno.riddlegenerator.activity.fav;

import com.brineno.libcommon.base.mvp.IPresenter;
import com.brineno.libcommon.base.mvp.IView;
import com.brineno.riddlegenerator.entity.Article;
import java.util.List;

public interface Contact {

    interface RecordPresenter extends IPresenter {
    }

    interface RecordView extends IView {
        void showFavorites(List<Article> articles);
        void appendFavorites(List<Article> articles);
        void onPageLoaded();
    }
}
