/*
 * Handles a successful favourite request by reloading the article, which refreshes the favourite
 * state and counts, and then shows a confirmation toast.
 */
package com.brineno.riddlegenerator.activity.generator

import com.qiniu.android.utils.StringUtils
import com.brineno.libcommon.CommonApplication
import com.brineno.libcommon.http.ToastErrorJsonCallback

class FavCallback(val presenter: GeneratorPresenter) : ToastErrorJsonCallback<Any>(true) {
    override fun onResponse(data: Any?) {
        presenter.loadArticle()
        StringUtils.showToast(CommonApplication.context, "已收藏")
    }
}
