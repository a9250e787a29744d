/*
 * Handles a successful unfavourite request by reloading the article, which refreshes the favourite
 * state and counts, and then shows a toast.
 */
package com.brineno.riddlegenerator.activity.generator

import com.qiniu.android.utils.StringUtils
import com.brineno.libcommon.CommonApplication
import com.brineno.libcommon.http.ToastErrorJsonCallback

class UnFavCallback(val presenter: GeneratorPresenter) : ToastErrorJsonCallback<Void>(true) {
    override fun onResponse(data: Void?) {
        presenter.loadArticle()
        StringUtils.showToast(CommonApplication.context, "取消收藏")
    }
}
