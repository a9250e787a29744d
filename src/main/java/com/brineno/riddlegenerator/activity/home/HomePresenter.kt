/*
 * Runs the home screen's start-up dialogs. checkNewVersion loads the app init config and, when it
 * carries a client update, passes it to ApkVersionHandler before any alert. Alerts are then taken
 * one at a time from the shared AlertStore list and shown through the view, which reports each
 * shown alert back with updateAlert.
 */
package com.brineno.riddlegenerator.activity.home

import android.annotation.SuppressLint

import androidx.fragment.app.FragmentActivity

import com.brineno.libbullethttp.model.HttpParams
import com.brineno.libcommon.base.mvp.BasePresenter
import com.brineno.libcommon.http.QidianHttpWrapper
import com.brineno.libcommon.http.ToastErrorJsonCallback
import com.brineno.riddlegenerator.entity.Alert
import com.brineno.riddlegenerator.entity.AppInitConfig
import com.brineno.riddlegenerator.handler.ApkVersionHandler
import com.brineno.riddlegenerator.http.ApiImpl
import com.brineno.riddlegenerator.storage.AlertStore
import com.brineno.riddlegenerator.storage.UserStore

@SuppressLint("HandlerLeak")
class HomePresenter(
    private val activity: FragmentActivity,
    view: HomeContact.HomeView
) : BasePresenter<Any, HomeContact.HomeView>(activity, view), HomeContact.HomePresenter {

    /**
     * Removes the head of AlertStore.alerts, so each queued alert is shown at most once through
     * this path. A null or empty list shows nothing.
     */
    fun showNextAlert() {
        val alerts = AlertStore.alerts
        val alert: Alert?

        if (alerts.isNullOrEmpty()) {
            alert = null
        } else {
            alert = alerts.removeAt(0)
        }

        if (alert == null) {
            return
        }

        view.showAlert(alert)
    }

    fun checkNewVersion() {
        ApiImpl.getAppInitConfig(mLifeCycleOwner, object : ToastErrorJsonCallback<AppInitConfig>() {
            override fun onResponse(appInitConfig: AppInitConfig) {
                val appConfig = appInitConfig.appConfig
                val versionInfo = appConfig?.clientUpdate

                if (versionInfo != null) {
                    // Only cancel, update and error move on to the next alert; the other listener
                    // callbacks show nothing.
                    ApkVersionHandler.getInstance().checkUpdate(activity, versionInfo, false, object : ApkVersionHandler.CheckerListener {

                        override fun onFing() {
                        }

                        override fun onReject() {
                        }

                        override fun onQuit() {
                        }

                        override fun onFinish() {
                        }

                        override fun onCancel() {
                            showNextAlert()
                        }

                        override fun onUpdate() {
                            showNextAlert()
                        }

                        override fun onError() {
                            showNextAlert()
                        }
                    })
                    return
                }

                // Without update info, the alert queue is read at once.
                showNextAlert()
            }
        })
    }

    fun updateAlert(alertId: String?) {
        val httpParams = HttpParams("alertId", alertId)
        val url = "https://api.example" + "/api/v1/alert/update"

        // common request params, followed by the alert params
        val params = HttpParams()
        params.put("uid", UserStore.userId)
        params.put("token", UserStore.token)
        params.put("appId", "YOUR_APP_ID")
        params.putAll(httpParams)

        // The post is tied to the presenter's lifecycle owner, and AlertUpdateCallback adds no
        // response handling of its own.
        QidianHttpWrapper.getInstance().postAsync(mLifeCycleOwner, url, params, AlertUpdateCallback())
    }
}
