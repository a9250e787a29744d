/*
 * Fetches the current user's favorite articles page by page and deletes single favorites,
 * reporting each result to the RecordView. All paging state is the one cursor field: each response
 * overwrites it, append requests send it, and fresh loads send an empty string to start from the
 * first page. A successful delete starts a fresh load, which replaces the whole list shown.
 */
package com.brineno.riddlegenerator.activity.fav

import androidx.core.util.Pair
import androidx.fragment.app.FragmentActivity
import com.qiniu.android.utils.StringUtils
import com.brineno.libbullethttp.model.HttpParams
import com.brineno.libcommon.base.mvp.BasePresenter
import com.brineno.libcommon.http.QidianHttpWrapper
import com.brineno.libcommon.http.ToastErrorJsonCallback
import com.brineno.riddlegenerator.entity.Article
import com.brineno.riddlegenerator.entity.ArticleList
import com.brineno.riddlegenerator.http.ApiImpl
import com.brineno.riddlegenerator.storage.UserStore
import java.util.ArrayList

class FavPresenter(private val activity: FragmentActivity, view: Contact.RecordView) : BasePresenter<Any, Contact.RecordView>(activity, view), Contact.RecordPresenter {
    /**
     * Null until the first response arrives, so an append before then passes null to HttpParams.
     */
    private var cursor: String? = null

    fun loadArticles(append: Boolean) {
        val lifecycleOwner = mLifeCycleOwner
        val params = HttpParams("cursor", if (append) cursor else "")
        val callback = object : ToastErrorJsonCallback<ArticleList>() {
            override fun onResponse(data: ArticleList) {
                view.onPageLoaded()
                // Overwritten by fresh loads too, so after a refresh the next append continues
                // from the refreshed first page.
                cursor = data.cursor
                // A null list becomes an empty one, so the views always get a list and the !!
                // below cannot throw. A null result on refresh thus reaches showFavorites as an
                // empty list and starts no top-up request.
                if (data.list == null) {
                    data.list = ArrayList()
                }
                if (append) {
                    view.appendFavorites(data.list!!)
                } else {
                    view.showFavorites(data.list!!)
                }
            }
        }
        val wrapper = QidianHttpWrapper.getInstance()
        val url = "https://server.example" + "/api/v1/wallpaper/generator/article/favorite/list"
        // Common request fields come first, then the caller's parameters
        val requestParams = HttpParams()
        requestParams.put("uid", UserStore.userId)
        requestParams.put("token", UserStore.token)
        requestParams.put("appId", "YOUR_APP_ID")
        requestParams.putAll(params)
        wrapper.getAsyncWithLifecycle(lifecycleOwner, url, requestParams, callback)
    }

    /**
     * Shows a loading indicator and sends the article id with the common parameters. On success
     * the list is reloaded from the first page rather than the row being removed locally, so the
     * cursor starts over.
     */
    fun deleteArticle(article: Article) {
        StringUtils.showLoading(activity, null)
        ApiImpl.deleteFavoriteArticle(mLifeCycleOwner, ApiImpl.buildCommonParams(Pair("id", article.id)),
                object : ToastErrorJsonCallback<Void>(true) {
                    override fun onResponse(data: Void) {
                        loadArticles(false)
                    }
                })
    }
}
