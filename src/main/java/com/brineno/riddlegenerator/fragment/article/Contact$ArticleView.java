package com.brineno.riddlegenerator.fragment.article;

import com.brineno.libcommon.base.mvp.IView;
import com.brineno.riddlegenerator.entity.Article;

import java.util.List;

/**
 * Has the same methods as the find view: empty state, show and append.
 */
public interface Contact$ArticleView extends IView {

    void showEmptyState();

    void showArticles(List<Article> list);

    void appendArticles(List<Article> list);
}
