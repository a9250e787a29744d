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

        void setGenerating(boolean generating);
        void showFooter(String style);
        void showNotice(String notice);
        void showWarning(String warning);
        void showDraft(String s);
        void showError(String error);
        void showContent(String content);

        void onPageLoaded();

        void showType(int type);

        void showFavCount(String count);
    }
}
