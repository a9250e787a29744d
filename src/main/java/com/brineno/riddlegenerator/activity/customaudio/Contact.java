package com.brineno.riddlegenerator.activity.customaudio;

import com.brineno.libcommon.base.mvp.IPresenter;
import com.brineno.libcommon.base.mvp.IView;
import com.brineno.riddlegenerator.entity.MaterialTypeInfo;
import java.util.List;

public interface Contact {

    interface CustomAudioPresenter extends IPresenter {
    }

    interface CustomAudioView extends IView {

        void showAudioTitle(String title);

        void setMaterialTypes(List<MaterialTypeInfo> types);
        void showMaterialTypes(List<MaterialTypeInfo> types);
        MaterialTypeInfo getSelectedType();
        List<String> getSelectedKeywords();
        boolean isReady();
        void clearInput();

    }
}
