package com.brineno.riddlegenerator.fragment.generator;

import com.brineno.libcommon.base.mvp.IView;
import com.brineno.libcommon.dynamic.DynamicGroup;
import com.brineno.libcommon.entity.NewsInfo;

import java.util.List;

/**
 * Through wildcards, showNews and showDynamicGroups accept lists of subtypes. showError takes a
 * description string.
 */
public interface Contact$GeneratorView extends IView {

    void showError(String description);

    void showDynamicGroups(List<? extends DynamicGroup> list);

    void showNews(List<? extends NewsInfo.NewsItem> list);
}
