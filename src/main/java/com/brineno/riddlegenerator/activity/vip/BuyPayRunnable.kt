/*
 * Places a VIP purchase for the chosen plan index and pay way, then opens whatever payment entry
 * the server returns. It reads and writes the shared VipPresenter: it takes payWay from it, and on
 * success it stores the new orderId and resets queryCount to 0. VipPresenter.queryOrderStatus
 * later reads that state to poll the order.
 */
package com.brineno.riddlegenerator.activity.vip

import android.app.Activity
import androidx.core.util.Pair
import com.qiniu.android.utils.StringUtils
import com.brineno.libbullethttp.model.HttpParams
import com.brineno.libcommon.dynamic.DynamicHandler
import com.brineno.libcommon.http.QidianHttpWrapper
import com.brineno.libcommon.http.ToastErrorJsonCallback
import com.brineno.riddlegenerator.entity.PayInfo
import com.brineno.riddlegenerator.handler.AddHiddenH5Handler
import com.brineno.riddlegenerator.http.ApiImpl
import com.brineno.riddlegenerator.storage.UserStore

class BuyPayRunnable(private val mPresenter: VipPresenter, private val mPayIndex: Int) : Runnable {
    override fun run() {
        StringUtils.showLoading(mPresenter.activity, null)
        // The result may be null, which is checked before merging it into the request.
        val params = ApiImpl.buildCommonParams(
            Pair<String, Any?>("index", mPayIndex),
            Pair<String, Any?>("payWay", mPresenter.payWay)
        )
        // Passing true to the callback's constructor is used the same way in every request in
        // these files that first calls showLoading.
        val callback: ToastErrorJsonCallback<PayInfo> = object : ToastErrorJsonCallback<PayInfo>(true) {
            override fun onResponse(data: PayInfo) {
                mPresenter.activity.setResult(Activity.RESULT_OK)
                mPresenter.orderId = data.orderId
                // Resets the poll counter so that queryOrderStatus gives this order a full set of
                // queryTimes attempts.
                mPresenter.queryCount = 0
                // Type 1 pays through a hidden H5 page
                if (data.entry.type == 1) {
                    StringUtils.showLoading(mPresenter.activity, null)
                    AddHiddenH5Handler.openHiddenThirdH5(
                        mPresenter.activity,
                        data.entry.url,
                        data.entry.referer
                    ) { }
                } else {
                    DynamicHandler.get().navigate(mPresenter.activity, data.entry)
                }
            }
        }
        // The uid, token and appId fields go into every request in these files.
        val urlString: String = "https://api.example" + "/api/v1/wallpaper/generator/buy"
        val requestParams = HttpParams()
        requestParams.put("uid", UserStore.userId)
        requestParams.put("token", UserStore.token)
        requestParams.put("appId", "APP_ID_PLACEHOLDER")
        // The common params are merged after the identity fields and only when they are non-null.
        if (params != null) {
            requestParams.put(params)
        }
        QidianHttpWrapper.getInstance().postAsync(mPresenter.mLifeCycleOwner, urlString, requestParams, callback)
    }

}
