/*
 * Contract for the custom audio screen: the presenter starts recognition on a titled file and
 * pages materials, and the view shows material types and reports its selection.
 */
package com.brineno.riddlegenerator.activity.customaudio;

import java.io.File;

import com.brineno.libcommon.base.mvp.IPresenter;
import com.brineno.libcommon.base.mvp.IView;
import com.brineno.riddlegenerator.entity.MaterialTypeInfo;
import java.util.List;

public interface Contact {

    interface CustomAudioPresenter extends IPresenter {
        void startRecognition(String title, File file);
        void loadMaterials(boolean loadMore);
    }

    interface CustomAudioView extends IView {

        void showAudioTitle(String title);

        void appendMaterialTypes(List<MaterialTypeInfo> types);
        void showMaterialTypes(List<MaterialTypeInfo> types);
        /**
         * These are the same selection getters as the other custom screens, and the view keeps
         * that state.
         */
        MaterialTypeInfo getSelectedType();
        List<String> getSelectedKeywords();
        boolean isReady();
        void onPageLoaded();

    }
}
