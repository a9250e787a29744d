/*
 * Supplies the home screen's data. onCreate starts an asynchronous VIP info request and meanwhile
 * pushes the dynamic entry groups and home tips read from ConfigStore to the view. When the VIP
 * reply has needShow set, the view shows a popup built from the award image URL and
 * receiveNewAward posts the claim.
 */
package com.brineno.riddlegenerator.fragment.generator

import android.annotation.SuppressLint
import androidx.fragment.app.FragmentActivity
import com.brineno.libcommon.base.mvp.BasePresenter
import com.brineno.libcommon.http.QidianHttpWrapper
import com.brineno.libcommon.http.ToastErrorJsonCallback
import com.brineno.riddlegenerator.entity.VipInfo
import com.brineno.riddlegenerator.http.ApiImpl
import com.brineno.riddlegenerator.storage.ConfigStore

@SuppressLint("HandlerLeak")
class HomePresenter(
    activity: FragmentActivity,
    view: Contact.GeneratorView
) :
    BasePresenter<Any, Contact.GeneratorView>(activity, view), Contact.GeneratorPresenter {

    override fun onCreate() {
        ApiImpl.getVipInfo(mLifeCycleOwner, object : ToastErrorJsonCallback<VipInfo>(){
            override fun onResponse(data: VipInfo) {
                if (data.needShow) {
                    view.showError(data.newAwardImgUrl)

                    receiveNewAward()
                }
            }

        })

        // A missing config, home config or entry list falls back to an empty list, so the view
        // always receives a non-null list.
        val icList = ConfigStore.config?.homeConfig?.unifyEntries?: emptyList()
        view.showDynamicGroups(icList)

        view.showNews(
            ConfigStore.config?.wallArticleHomeTips?: emptyList()
        )
    }

    fun receiveNewAward() {
        QidianHttpWrapper.getInstance()
            .postAsync(
                mLifeCycleOwner, ApiImpl.buildUrl("/api/v1/wallpaper/generator/new/user/award"),
                ApiImpl.withCommonParams(ApiImpl.buildCommonParams()),
                object : ToastErrorJsonCallback<Void>() {
                    // The response carries no data, so a successful reply is ignored.
                    override fun onResponse(data: Void) {

                    }

                })
    }

}
