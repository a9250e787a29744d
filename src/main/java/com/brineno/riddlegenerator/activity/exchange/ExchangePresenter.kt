/*
 * Submits an exchange code as a POST request built from ApiImpl's common parameters plus the code,
 * and shows a loading indicator before sending. A successful response passes its days value to the
 * view's showExchangeResult.
 */
package com.brineno.riddlegenerator.activity.exchange

import androidx.core.util.Pair
import androidx.fragment.app.FragmentActivity
import com.qiniu.android.utils.StringUtils
import com.brineno.libcommon.base.mvp.BasePresenter
import com.brineno.libcommon.http.QidianHttpWrapper
import com.brineno.libcommon.http.ToastErrorJsonCallback
import com.brineno.riddlegenerator.entity.ExchangeResp
import com.brineno.riddlegenerator.http.ApiImpl

class ExchangePresenter(private val activity: FragmentActivity, view: ExchangeContact.ExchangeView) :
    BasePresenter<Any, ExchangeContact.ExchangeView>(activity, view),
    ExchangeContact.ExchangePresenter {
    fun exchangeCode(code: String) {
        StringUtils.showLoading(activity, null)
        // The code is added alongside the common parameters, and the whole set goes through
        // prepareParams before the POST.
        val params = ApiImpl.buildCommonParams(Pair<String, Any>("exchangeCode", code))
        QidianHttpWrapper.getInstance().postAsync(
            activity, ApiImpl.buildUrl("/api/v1/wallpaper/generator/exchange/code/bind"),
            ApiImpl.prepareParams(params),
            object : ToastErrorJsonCallback<ExchangeResp>(true) {
                override fun onResponse(data: ExchangeResp) {
                    view.showExchangeResult(data.days)
                }
            })
    }
}
