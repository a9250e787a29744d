/*
 * Loads hot articles through a cursor-paged POST request and passes each page to the view. It also
 * checks VIP status before copying an article link. The cursor from each response feeds the next
 * append request.
 */
package com.brineno.riddlegenerator.activity.hotdetect

import androidx.fragment.app.FragmentActivity
import app.webview.clipboard.CopyToClipboardRunnable
import com.qiniu.android.utils.StringUtils
import com.brineno.libbullethttp.model.HttpParams
import com.brineno.libcommon.base.mvp.BasePresenter
import com.brineno.libcommon.http.QidianHttpWrapper
import com.brineno.libcommon.http.ToastErrorJsonCallback
import com.brineno.riddlegenerator.entity.ArticleList
import com.brineno.riddlegenerator.http.ApiImpl
import com.brineno.riddlegenerator.storage.UserStore

class HotDetectPresenter(val activity: FragmentActivity, view: Contact.HotDetectView) :
    BasePresenter<Any, Contact.HotDetectView>(activity, view),
    Contact.HotDetectPresenter {
    /**
     * Null until the first response arrives, then replaced by each response's cursor.
     */
    private var cursor: String? = null
    fun copyUrlIfVip(url: String?) {
        val copyRunnable = CopyToClipboardRunnable(url)
        StringUtils.showLoading(activity, null)
        ApiImpl.getVipInfo(mLifeCycleOwner, GetVipThenDoCallback(copyRunnable, this))
    }

    fun loadArticles(append: Boolean) {
        // An append sends the stored cursor, and a refresh sends an empty string to start from the
        // first page.
        val params = HttpParams("cursor", if (append) cursor else "")
        val callback = object : ToastErrorJsonCallback<ArticleList>() {
            override fun onResponse(o: ArticleList) {
                o as ArticleList
                // The cursor is saved before calling the view, because showHotArticles may at once
                // call loadArticles(true), which reads it.
                cursor = o.cursor
                view.onPageLoaded()
                if (append) {
                    view.appendHotArticles(o.list ?: emptyList())
                } else {
                    view.showHotArticles(o.list ?: emptyList())
                }
            }
        }
        val wrapper = QidianHttpWrapper.getInstance()
        val url = "https://api.example" + "/api/v1/wallpaper/generator/article/hot/list"
        val requestParams = HttpParams()
        requestParams.put("uid", UserStore.userId)
        requestParams.put("token", UserStore.token)
        requestParams.put("appId", "YOUR_APP_ID")
        // The page parameters are added after the fixed uid, token and appId fields.
        requestParams.putAll(params)
        wrapper.postAsync(mLifeCycleOwner, url, requestParams, callback)
    }
}
