/*
 * Forwards a successful demo-list response to the presenter's view, where showDemos appends the
 * items to the grid.
 */
package com.brineno.riddlegenerator.activity.demo

import com.brineno.libcommon.http.ToastErrorJsonCallback
import com.brineno.riddlegenerator.entity.DemoList

class DemoListCallback(private val presenter: DemoPresenter) : ToastErrorJsonCallback<DemoList>() {
    override fun onResponse(data: DemoList) {
        presenter.view.showDemos(data.list)
    }

}
