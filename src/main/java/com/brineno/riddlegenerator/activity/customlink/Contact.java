/*
 * Contract for the custom link screen, whose interfaces carry CustomAudio names: the presenter
 * submits a title with a link, binds listeners and pages materials.
 */
package com.brineno.riddlegenerator.activity.customlink;

import com.brineno.libcommon.base.mvp.IPresenter;
import com.brineno.libcommon.base.mvp.IView;
import com.brineno.riddlegenerator.entity.MaterialTypeInfo;
import java.util.List;

public interface Contact {

    interface CustomAudioPresenter extends IPresenter {
        void onLinkSubmit(String title, String link);
        void bindListeners();
        void loadMaterials(boolean loadMore);
    }

    interface CustomAudioView extends IView {

        void showLinkTitle(String title);

        void appendMaterialTypes(List<MaterialTypeInfo> types);
        void showMaterialTypes(List<MaterialTypeInfo> types);
        /**
         * The view keeps the chosen type and keywords for the presenter to read.
         */
        MaterialTypeInfo getSelectedType();
        List<String> getSelectedKeywords();
        boolean isReady();
        void onPageLoaded();

    }
}
