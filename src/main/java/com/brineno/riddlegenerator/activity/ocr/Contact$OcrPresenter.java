package com.brineno.riddlegenerator.activity.ocr;

import com.brineno.libcommon.base.mvp.IPresenter;

/**
 * Presenter contract for the ocr screen; adds nothing beyond IPresenter.
 */
public interface Contact$OcrPresenter extends IPresenter {
}
