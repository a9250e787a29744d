/*
 * Fetches one page of articles per call and keeps the paging cursor between calls. Every request
 * sends searchType 1 and the source, plus either the saved cursor or an empty string for a fresh
 * load. On a response it stores the returned cursor, tells the view the page finished, and then
 * shows or appends the list. Failures go to ToastErrorJsonCallback, so the view callbacks are not
 * invoked here.
 */
package com.brineno.riddlegenerator.fragment.article

import androidx.fragment.app.FragmentActivity
import com.brineno.libbullethttp.model.HttpParams
import com.brineno.libcommon.base.mvp.BasePresenter
import com.brineno.libcommon.http.ToastErrorJsonCallback
import com.brineno.riddlegenerator.entity.ArticleList
import com.brineno.riddlegenerator.http.ApiImpl

class ArticlePresenter(activity: FragmentActivity, view: Contact.ArticleView, private val source: Int)
        : BasePresenter<Any, Contact.ArticleView>(activity, view), Contact.ArticlePresenter {
    /**
     * This is null until the first response, so a load-more before that sends a null cursor.
     */
    private var cursor: String? = null


    fun loadArticles(loadMore: Boolean) {
        val params = HttpParams()
        params.put("searchType", 1)
        params.put("source", source)
        params.put("cursor", if (loadMore) cursor else "")
        ApiImpl.getArticleList(mLifeCycleOwner, params, object : ToastErrorJsonCallback<ArticleList>() {
            override fun onResponse(data: ArticleList) {
                data as ArticleList
                // A null list becomes empty, so the !! calls below cannot throw.
                data.list = data.list ?: emptyList()
                // A fresh load also overwrites the cursor, so paging continues from the newest
                // first page.
                this@ArticlePresenter.cursor = data.cursor
                view.onPageLoaded()
                if (loadMore) {
                    view.appendArticles(data.list!!)
                } else {
                    view.showArticles(data.list!!)
                }
            }
        })
    }
}
