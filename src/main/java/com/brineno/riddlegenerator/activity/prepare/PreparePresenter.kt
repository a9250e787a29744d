/*
 * Runs the startup chain: initDevice registers a device when no id or key is stored, verifyUser
 * then checks the stored session, and loadStartupData fetches config, agent and alert data in
 * parallel and caches them. Each step starts only from the previous step's success callback, so
 * the order is fixed. A failed device request calls hideLoading. A missing session, a failed
 * verify or a null user calls showLoading. The startup data step calls showRetry whether it
 * succeeds or fails.
 */
package com.brineno.riddlegenerator.activity.prepare

import androidx.fragment.app.FragmentActivity
import com.brineno.funcwebview.WebViewFacade
import com.brineno.libbullethttp.model.HttpParams
import com.brineno.libcommon.base.mvp.BasePresenter
import com.brineno.libcommon.http.NoToastErrorJsonCallback
import com.brineno.libcommon.http.QidianApiError
import com.brineno.libcommon.http.QidianHttpWrapper
import com.brineno.libcommon.http.ToastErrorJsonCallback
import com.brineno.riddlegenerator.entity.AgentInfo
import com.brineno.riddlegenerator.entity.AlertInfo
import com.brineno.riddlegenerator.entity.Config
import com.brineno.riddlegenerator.entity.Device
import com.brineno.riddlegenerator.entity.UserResp
import com.brineno.riddlegenerator.http.ApiImpl
import com.brineno.riddlegenerator.storage.AlertStore
import com.brineno.riddlegenerator.storage.ConfigStore
import com.brineno.riddlegenerator.storage.DeviceStore
import com.brineno.riddlegenerator.storage.UserStore
import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Function3

class PreparePresenter(val activity: FragmentActivity, view: PrepareContact.PrepareView) : BasePresenter<Any, PrepareContact.PrepareView>(
    activity, view
), PrepareContact.PreparePresenter {

    fun verifyUser() {
        // Without both a user id and a token there is no session to check, so the request is
        // skipped.
        if (UserStore.userId.isNullOrEmpty() || UserStore.token.isNullOrEmpty()) {
            view.showLoading()
            return
        }
        // Session and app identification sent with every request
        val params = HttpParams()
        params.put("uid", UserStore.userId)
        params.put("token", UserStore.token)
        params.put("appId", "YOUR_APP_ID")
        QidianHttpWrapper.getInstance().postAsync(
            activity,
            "https://api.example" + "/api/v1/user/verify",
            params,
            object : ToastErrorJsonCallback<UserResp>() {
                override fun onResponse(data: UserResp) {
                    // A response without a user counts as an invalid session; a valid user is
                    // saved before the startup data is loaded.
                    if (data.user == null) {
                        view.showLoading()
                    } else {
                        UserStore.saveUser(data.user!!)
                        loadStartupData()
                    }
                }

                override fun onResponseError(apiError: QidianApiError) {
                    super.onResponseError(apiError)
                    view.showLoading()
                }

                override fun onResponseNull() {
                    super.onResponseNull()
                    view.showLoading()
                }
            })
    }

    override fun initDevice() {
        // Both id and key must be stored to skip registration; if either is null, a new device is
        // fetched and saved before verifyUser runs.
        if (DeviceStore.deviceId == null || DeviceStore.deviceKey == null) {
            val params = HttpParams()
            params.put("uid", UserStore.userId)
            params.put("token", UserStore.token)
            params.put("appId", "YOUR_APP_ID")
            QidianHttpWrapper.getInstance().postAsync(
                mLifeCycleOwner,
                "https://api.example" + "/api/v1/device/init",
                params, object : ToastErrorJsonCallback<Device>() {
                    override fun onResponse(data: Device) {
                        DeviceStore.save(data)
                        verifyUser()
                    }

                    override fun onResponseError(apiError: QidianApiError) {
                        super.onResponseError(apiError)
                        view.hideLoading()
                    }

                    override fun onResponseNull() {
                        super.onResponseNull()
                        view.hideLoading()
                    }
                })
        } else {
            verifyUser()
            return
        }
    }

    /**
     * Adapts the callback API to an emitter: success emits once and never completes, which is all
     * zip needs.
     */
    private fun fetchConfig(emitter: ObservableEmitter<Config>) {
        ApiImpl.getConfig(activity, object : NoToastErrorJsonCallback<Config>() {
            override fun handleOk(data: Config) {
                emitter.onNext(data)
            }

            override fun handleError(apiError: QidianApiError) {
                // tryOnError drops the error if the stream is already disposed, as happens when
                // another zipped source failed first, instead of routing it to the global RxJava
                // error handler.
                emitter.tryOnError(apiError)
            }
        })
    }

    private fun fetchAgentInfo(emitter: ObservableEmitter<AgentInfo>) {
        ApiImpl.getAgentInfo(activity, object : NoToastErrorJsonCallback<AgentInfo>() {
            override fun handleOk(data: AgentInfo) {
                emitter.onNext(data)
            }

            override fun handleError(apiError: QidianApiError) {
                emitter.tryOnError(apiError)
            }
        })
    }

    private fun fetchAlertInfo(emitter: ObservableEmitter<AlertInfo>) {
        ApiImpl.getAlertStatus(activity, object : NoToastErrorJsonCallback<AlertInfo>() {
            override fun handleOk(data: AlertInfo) {
                emitter.onNext(data)
            }

            override fun handleError(apiError: QidianApiError) {
                emitter.tryOnError(apiError)
            }
        })
    }

    fun loadStartupData() {
        val configObservable = Observable.create<Config> { emitter ->
            fetchConfig(emitter)
        }
        val agentObservable = Observable.create<AgentInfo> { emitter ->
            fetchAgentInfo(emitter)
        }
        val alertObservable = Observable.create<AlertInfo> { emitter ->
            fetchAlertInfo(emitter)
        }
        // zip waits for one item from each source. Because each source emits once,
        // cacheStartupData runs once, on whichever thread delivers the last result, before
        // observeOn moves to the main thread. An error from any source fails the whole zip.
        val result = Observable.zip(
            configObservable, agentObservable, alertObservable,
            Function3 { t: Config, u: AgentInfo, alert: AlertInfo -> cacheStartupData(t, u, alert) })
        result.observeOn(AndroidSchedulers.mainThread()).subscribe(object : Observer<Boolean> {
            override fun onComplete() {

            }

            override fun onSubscribe(d: Disposable) {
            }

            override fun onNext(t: Boolean) {
                view.showRetry()
            }

            // Errors still open the home screen, but cacheStartupData has not run, so the stores
            // keep whatever they held before.
            override fun onError(e: Throwable) {
                view.showRetry()
            }
        })
    }

    companion object {
        /**
         * Always returns true; the value exists only so zip has an item to pass to onNext.
         */
        fun cacheStartupData(config: Config, agentInfo: AgentInfo, alertInfo: AlertInfo): Boolean {
            ConfigStore.config = config

            val facade = WebViewFacade.getInstance()
            // The ignore list becomes the facade whitelist and the redirect list its blacklist; a
            // null webviewConfig sets both to null.
            facade.whitelist = config.webviewConfig?.urlSchemeIgnoreList
            facade.blacklist = config.webviewConfig?.urlSchemeRedirectList

            UserStore.saveAgentInfo(agentInfo)
            // The alert list is copied into a new mutable list; a null list stores null.
            AlertStore.alerts = alertInfo.list?.toMutableList()
            return true
        }
    }
}
