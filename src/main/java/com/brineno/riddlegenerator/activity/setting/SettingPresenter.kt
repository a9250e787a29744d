/*
 * Carries out the settings actions. logout wipes the stored user and app config and then restarts
 * the app. checkUpdate fetches the app init config and passes its client update info to
 * ApkVersionHandler.
 */
package com.brineno.riddlegenerator.activity.setting

import androidx.fragment.app.FragmentActivity
import com.brineno.libcommon.base.mvp.BasePresenter
import com.brineno.libcommon.http.ToastErrorJsonCallback
import com.brineno.libcommon.widgets.AppUtil
import com.brineno.riddlegenerator.entity.AppInitConfig
import com.brineno.riddlegenerator.handler.ApkVersionHandler
import com.brineno.riddlegenerator.http.ApiImpl
import com.brineno.riddlegenerator.storage.ConfigStore
import com.brineno.riddlegenerator.storage.UserStore

class SettingPresenter(private val activity: FragmentActivity, view: Contact.SettingView) :
    BasePresenter<Any, Contact.SettingView>(activity, view), Contact.SettingPresenter {

    /**
     * Both stores are cleared before the restart, so the restarted app sees no user and no cached
     * config.
     */
    override fun logout() {
        UserStore.clear()
        ConfigStore.config = null
        AppUtil.restartApp(activity)
    }

    override fun checkUpdate() {
        ApiImpl.getAppInitConfig(mLifeCycleOwner, object : ToastErrorJsonCallback<AppInitConfig>() {
            override fun onResponse(appInitConfig: AppInitConfig) {
                // When either appConfig or clientUpdate is null, no update check runs and nothing
                // is shown to the user.
                if (appInitConfig.appConfig != null && appInitConfig.appConfig!!.clientUpdate != null) {
                    ApkVersionHandler.getInstance().checkUpdate(activity, appInitConfig.appConfig!!.clientUpdate!!, true, null)
                }
            }
        })
    }

}
