/*
 * Passes the poster list from the share response to the presenter's view, using an empty list in
 * place of null, so showGeneratorList returns early.
 */
package com.brineno.riddlegenerator.activity.share

import com.brineno.libcommon.entity.ShareInfo
import com.brineno.libcommon.http.ToastErrorJsonCallback

class ShareInfoCallback(private val presenter: SharePresenter) : ToastErrorJsonCallback<ShareInfo>() {
    override fun onResponse(data: ShareInfo) {
        presenter.view.showGeneratorList(data.shareInfoList ?: emptyList())
    }
}
