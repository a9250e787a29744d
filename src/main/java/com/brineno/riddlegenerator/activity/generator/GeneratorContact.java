/*
 * Contract for the generator screen: the presenter adds no calls. The view combines the material
 * type selection of the custom screens with a detail display of title, counts and favourite state.
 */
package com.brineno.riddlegenerator.activity.generator;

import com.brineno.libcommon.base.mvp.IPresenter;
import com.brineno.libcommon.base.mvp.IView;
import com.brineno.riddlegenerator.entity.MaterialTypeInfo;
import java.util.List;

public interface GeneratorContact {

    interface GeneratorPresenter extends IPresenter {
    }

    interface GeneratorView extends IView {
        void appendMaterialTypes(List<MaterialTypeInfo> types);
        void showMaterialTypes(List<MaterialTypeInfo> types);
        MaterialTypeInfo getSelectedType();
        List<String> getSelectedKeywords();
        boolean isReady();

        /**
         * Popularity and the counts arrive as strings, while type is an int.
         */
        void showFavourite(boolean favourite);
        void showPopularity(String popularity);
        void showLikeCount(String likeCount);
        void showTitle(String title);
        void showDraft(String s);
        void showDescription(String description);
        void showCommentCount(String commentCount);

        void onPageLoaded();

        void showType(int type);

        void showFavCount(String count);
    }
}
