package com.brineno.riddlegenerator.fragment.generator;

import com.brineno.libcommon.base.mvp.IPresenter;

/**
 * Adds no methods to IPresenter. It only marks this screen's presenter type.
 */
public interface Contact$GeneratorPresenter extends IPresenter {
}
