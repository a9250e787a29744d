package com.brineno.riddlegenerator.activity.record;

import com.brineno.libcommon.base.mvp.IPresenter;

/**
 * Presenter contract for the record screen; adds nothing beyond IPresenter.
 */
public interface Contact$RecordPresenter extends IPresenter {
}
