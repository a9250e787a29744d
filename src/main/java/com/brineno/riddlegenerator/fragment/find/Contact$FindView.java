package com.brineno.riddlegenerator.fragment.find;

import com.brineno.libcommon.base.mvp.IView;
import com.brineno.riddlegenerator.entity.Article;

import java.util.List;

/**
 * Has the same methods as the article view, each taking a list of Article.
 */
public interface Contact$FindView extends IView {

    void showEmptyState();

    void showArticles(List<Article> list);

    void appendArticles(List<Article> list);
}
