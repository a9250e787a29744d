/*
 * Builds the article query from the optional filters and a paging cursor, then sends the response
 * to the view. Filters left null are not sent. A tag is sent as a one-element JSON array, so type
 * 5 becomes "[5]". A first page sends an empty cursor, and load-more sends the cursor from the
 * last response, which is null before any response. The cursor is stored before the view callbacks
 * run, so the top-up call in showArticles already pages forward.
 */
package com.brineno.riddlegenerator.fragment.find

import androidx.fragment.app.FragmentActivity
import com.google.gson.Gson
import com.qiniu.android.utils.StringUtils
import com.brineno.libbullethttp.model.HttpParams
import com.brineno.libcommon.base.mvp.BasePresenter
import com.brineno.libcommon.http.ToastErrorJsonCallback
import com.brineno.riddlegenerator.entity.ArticleList
import com.brineno.riddlegenerator.http.ApiImpl

class FindPresenter(activity: FragmentActivity, view: Contact.FindView) : BasePresenter<Any, Contact.FindView>(activity, view), Contact.FindPresenter {
    var platformId: Int? = null
    var genderId: Int? = null
    var tagType: Int? = null

    private var cursor: String? = null

    fun loadArticles(isLoadMore: Boolean) {
        val params = HttpParams()
        params.put("searchType", 2)

        platformId?.let { id -> params.put("source", id) }
        genderId?.let { id -> params.put("articleType", id) }
        tagType?.let { type ->
            val tagWrap = listOf(type)
            params.put("articleTags", Gson().toJson(tagWrap))
        }
        params.put("cursor", if (isLoadMore) cursor else "")

        ApiImpl.getArticleList(mLifeCycleOwner, params, object : ToastErrorJsonCallback<ArticleList>() {
            override fun onResponse(data: ArticleList) {
                // A missing list becomes empty, so the non-null assertions below always pass.
                data.list = data.list.orEmpty()
                cursor = data.cursor
                view.onPageLoaded()
                if (isLoadMore) {
                    view.appendArticles(data.list!!)
                } else {
                    view.showArticles(data.list!!)
                }
            }
        })
    }
}
