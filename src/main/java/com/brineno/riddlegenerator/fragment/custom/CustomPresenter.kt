/*
 * Builds the list of dynamic groups synchronously from the stored project config, with no network
 * call, and passes it to the view.
 */
package com.brineno.riddlegenerator.fragment.custom

import androidx.fragment.app.FragmentActivity
import com.brineno.libcommon.base.mvp.BasePresenter
import com.brineno.libcommon.base.mvp.IPresenter
import com.brineno.libcommon.dynamic.DynamicGroup
import com.brineno.riddlegenerator.storage.ConfigStore

class CustomPresenter(activity: FragmentActivity, view: Contact.CustomView)
        : BasePresenter<Any, Contact.CustomView>(activity, view), IPresenter {


    override fun onCreate() {
        var groups: List<DynamicGroup>? = null
        val projectConfig = ConfigStore.config
        if (projectConfig != null) {
            val content = projectConfig.meituanPubConfig
            if (content != null) {
                groups = content.unifyEntries
            }
        }
        // A null config, null nested content, or null entries all give an empty list, so the panel
        // is still bound.
        view.showDynamicGroups(groups ?: emptyList())
    }
}
