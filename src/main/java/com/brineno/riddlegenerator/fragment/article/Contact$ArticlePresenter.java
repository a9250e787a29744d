package com.brineno.riddlegenerator.fragment.article;

import com.brineno.libcommon.base.mvp.IPresenter;

/**
 * Adds no methods to IPresenter. It only marks this screen's presenter type.
 */
public interface Contact$ArticlePresenter extends IPresenter {
}
