package com.brineno.riddlegenerator.activity.ocr;

import android.graphics.Bitmap;

import com.brineno.libcommon.base.mvp.IView;

/**
 * View for the ocr screen: a preview bitmap and the result text.
 */
public interface Contact$OcrView extends IView {

    void showPreviewImage(Bitmap bitmap);

    void showResult(String text);
}
