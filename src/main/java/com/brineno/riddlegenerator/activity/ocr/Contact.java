/*
 * Contract for the ocr screen: the presenter is handed a LocalMedia to recognize, and the view
 * gets back a preview Bitmap and the result as one String.
 */
package com.brineno.riddlegenerator.activity.ocr;

import com.luck.picture.lib.entity.LocalMedia;

import com.brineno.libcommon.base.mvp.IPresenter;
import android.graphics.Bitmap;
import com.brineno.libcommon.base.mvp.IView;

public interface Contact {

    /**
     * Presenter contract for the ocr screen; adds recognize to IPresenter.
     */
    interface OcrPresenter extends IPresenter {
        void recognize(LocalMedia localMedia);
    }

    interface OcrView extends IView {

        void showPreviewImage(Bitmap bitmap);

        void showResult(String text);
    }
}
