/*
 * Runs the VIP screen. It fetches VIP info, offers a new-user coupon with a countdown, and polls a
 * placed order until it is paid. fetchVipInfo stores queryTimes and queryInterval from the server,
 * and queryOrderStatus uses them as its attempt limit and its delay in seconds. BuyPayRunnable
 * sets orderId and resets queryCount before polling is triggered. Both timers are cancelled in
 * destroy before super.destroy runs.
 */
package com.brineno.riddlegenerator.activity.vip

import androidx.fragment.app.FragmentActivity
import com.lxj.xpopup.core.BasePopupView
import com.lxj.xpopup.core.PopupInfo
import com.lxj.xpopup.interfaces.SimpleCallback
import com.qiniu.android.utils.StringUtils
import com.brineno.libbullethttp.model.HttpParams
import com.brineno.libcommon.base.mvp.BasePresenter
import com.brineno.libcommon.http.QidianApiError
import com.brineno.libcommon.http.QidianHttpWrapper
import com.brineno.libcommon.http.ToastErrorJsonCallback
import com.brineno.libcommon.router.QidianRouter
import com.brineno.libcommon.widgets.timer.BaseCountdownTimer
import com.brineno.libcommon.widgets.timer.SecondsCountdownTimer
import com.brineno.riddlegenerator.entity.PayStatus
import com.brineno.riddlegenerator.entity.VipInfo
import com.brineno.riddlegenerator.http.ApiImpl
import com.brineno.riddlegenerator.popup.VipCouponPopup
import com.brineno.riddlegenerator.popup.VipOpenSuccessPopup
import com.brineno.riddlegenerator.storage.UserStore

class VipPresenter(val activity: FragmentActivity, view: Contact.VipView) :
    BasePresenter<Any, Contact.VipView>(activity, view),
    Contact.VipPresenter {

    /**
     * Holds the order being polled. It is cleared once the order is paid or the attempt limit is
     * reached, and queryOrderStatus does nothing while it is null or empty.
     */
    var orderId: String? = null
    var queryCount: Int? = null
    /**
     * Both come from the server, and queryOrderStatus falls back to 1 for each when it is null.
     */
    var queryTimes: Int? = null
    var queryInterval: Int? = null

    /**
     * This value is sent as payWay in the buy request, so it should be set before BuyPayRunnable
     * runs.
     */
    var payWay: Int? = null
    var orderTimer: BaseCountdownTimer? = null
    var couponTimer: BaseCountdownTimer? = null

    override fun destroy() {
        orderTimer?.cancel()
        couponTimer?.cancel()
        super.destroy()
    }

    fun onPayWaySelect(payWay: Int) {
        this.payWay = payWay
    }

    /**
     * Each successful response refreshes the view, may show the coupon popup, and either starts
     * the coupon countdown or refreshes the VIP state.
     */
    fun fetchVipInfo() {
        ApiImpl.getVipInfo(mLifeCycleOwner, object : ToastErrorJsonCallback<VipInfo>() {
            override fun onResponse(data: VipInfo) {
                queryTimes = data.queryTimes
                queryInterval = data.queryInterval
                view.showVipInfo(data)

                if (data.showCoupon) {
                    val url = data.newCouponImgUrl.orEmpty()
                    val popupInfo = PopupInfo()
                    // Closing the coupon popup claims the new user coupon
                    popupInfo.xPopupCallback = object : SimpleCallback() {
                        // Dismissing the popup in any way sends the claim request.
                        override fun onDismiss(popupView: BasePopupView) {
                            StringUtils.showLoading(activity, null)
                            val params = ApiImpl.newParams()
                            val callback = object : ToastErrorJsonCallback<Void>(true) {
                                override fun onResponse(data: Void) {
                                    // Fetches again after the claim so the screen shows the
                                    // claimed coupon.
                                    fetchVipInfo()
                                }
                            }
                            val urlString = "https://api.example" + "/api/v1/wallpaper/generator/new/user/coupon"
                            val requestParams = HttpParams()
                            requestParams.put("uid", UserStore.userId)
                            requestParams.put("token", UserStore.token)
                            requestParams.put("appId", "APP_ID_PLACEHOLDER")
                            requestParams.put(params)
                            QidianHttpWrapper.getInstance().postAsync(mLifeCycleOwner, urlString, requestParams, callback)
                        }
                    }
                    val popup: BasePopupView = VipCouponPopup(activity, url)
                    popup.popupInfo = popupInfo
                    popup.show()
                }

                // A null price or a null countdown counts as 0, which skips the timer and
                // refreshes the VIP state instead.
                val couponPrice = data.newCouponPrice ?: 0
                val seconds = data.newCouponCountdownSeconds ?: 0
                if (couponPrice > 0 && seconds > 0) {
                    // Cancels any earlier countdown so that repeated fetches, including the one
                    // from onFinish, never leave two timers running.
                    couponTimer?.cancel()
                    view.showVipProgress(couponPrice, seconds)
                    // For example, seconds = 90 gives 90000 ms with a tick every 1000 ms. A tick
                    // at 45500 ms left shows 45.
                    couponTimer = object : SecondsCountdownTimer((seconds * 1000).toLong(), 1000L) {
                        override fun onTick(millisUntilFinished: Long) {
                            view.showVipProgress(
                                couponPrice,
                                (millisUntilFinished / 1000).toInt()
                            )
                        }

                        override fun onFinish() {
                            // When the countdown ends the info is fetched again. If the server
                            // still returns a positive price and countdown, a new timer starts.
                            fetchVipInfo()
                        }
                    }
                    couponTimer!!.start()
                } else {
                    view.refreshVipState()
                }
            }
        })
    }

    // Polls the order status until it is paid or the query limit is reached
    fun queryOrderStatus() {
        if (orderId.isNullOrEmpty()) return
        // Fills in defaults when no VIP info has loaded yet, so there is at least one attempt with
        // a one-second delay.
        queryCount = queryCount ?: 0
        queryTimes = queryTimes ?: 1
        queryInterval = queryInterval ?: 1
        StringUtils.showLoading(activity, "查询订单状态")

        // Runs after an unpaid or failed response. It either schedules another query after
        // queryInterval seconds or gives up.
        val runnable = Runnable {
            // queryCount is incremented before each request. With queryTimes = 3, the third
            // response sees 3 < 3 as false, so exactly three requests are made.
            if (queryCount!! < queryTimes!!) {
                val millis: Int = queryInterval!! * 1000
                orderTimer = object : SecondsCountdownTimer(millis.toLong(), 1000L) {
                    override fun onFinish() {
                        queryOrderStatus()
                    }
                }.start()
            } else {
                // Clearing orderId stops any later call from polling this order again.
                this.orderId = null
                StringUtils.hideLoading()
                StringUtils.showToast(activity, "未查询到订单状态或订单未支付")
            }
        }
        // The count includes the request being sent, so the check in the runnable sees the real
        // number of attempts.
        queryCount = queryCount!! + 1
        val params = HttpParams("orderId", orderId)
        val callback = object : ToastErrorJsonCallback<PayStatus>() {
            override fun onResponse(data: PayStatus) {
                if (data.isPaid) {
                    this@VipPresenter.orderId = null
                    StringUtils.hideLoading()
                    fetchVipInfo()
                    val popupInfo = PopupInfo()
                    val popup: BasePopupView = VipOpenSuccessPopup(activity)
                    popup.popupInfo = popupInfo
                    popup.show()
                    QidianRouter.getInstance().arouter.build("/pages/vipSuccess").navigation(activity)
                } else {
                    runnable.run()
                }
            }

            // An error response is retried in the same way as an unpaid one.
            override fun onResponseError(apiError: QidianApiError) {
                super.onResponseError(apiError)
                runnable.run()
            }
        }
        val urlString = "https://api.example" + "/api/v1/wallpaper/generator/order/status"
        val requestParams = HttpParams()
        requestParams.put("uid", UserStore.userId)
        requestParams.put("token", UserStore.token)
        requestParams.put("appId", "APP_ID_PLACEHOLDER")
        requestParams.put(params)
        QidianHttpWrapper.getInstance().getAsyncWithLifecycle(mLifeCycleOwner, urlString, requestParams, callback)
    }
}
