/*
 * Shows a bottom sheet for buying generator times. It displays the amount and lets the user pick a
 * pay way, outlining the chosen frame. On confirm it posts a buy request through
 * QidianHttpWrapper. The OnPayClick passed in also serves as the presenter hook, supplying the
 * context, lifecycle owner and BuyTimesCallback target.
 */
package com.brineno.riddlegenerator.popup

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.view.View
import android.widget.TextView
import androidx.core.util.Pair
import com.lxj.xpopup.core.BottomPopupView
import com.noober.background.drawable.DrawableCreator
import com.qiniu.android.utils.StringUtils
import com.brineno.libbullethttp.model.HttpParams
import com.brineno.libcommon.http.QidianHttpWrapper
import com.brineno.libcommon.widgets.UiUtil
import com.brineno.riddlegenerator.R
import com.brineno.riddlegenerator.activity.GeneratorBasePresenter.BuyTimesCallback
import com.brineno.riddlegenerator.activity.GeneratorBasePresenter.RealPayClickListener
import com.brineno.riddlegenerator.http.ApiImpl
import com.brineno.riddlegenerator.storage.UserStore

class TimesPayPopup(activity: Context, private val amount: Double, private val payCallback: OnPayClick) : BottomPopupView(activity) {

    /**
     * Holds the pay way code sent in the request: selectWechatPay sets 4 and onAliPayClick sets 5.
     */
    private var payWay = 4
    private lateinit var aliPayView : View
    private lateinit var wechatPayView : View


    /**
     * This has no members. The confirm path casts the instance to RealPayClickListener, so callers
     * must pass one or the cast throws ClassCastException.
     */
    interface OnPayClick {
    }

    private fun onCloseClick(view: View) {
        dismiss();
    }

    private fun onConfirmPayClick(view: View) {
        // The popup closes first. The request then runs under the presenter's loading indicator,
        // and BuyTimesCallback receives the result.
        dismiss()
        // the presenter's real-pay listener is the pay callback handled here
        val realPayClickListener = payCallback as RealPayClickListener
        val presenter = realPayClickListener.presenter
        StringUtils.showLoading(presenter.mContext as Activity, null)
        val lifecycleOwner = presenter.mLifeCycleOwner
        // Only payWay goes into these params. The amount is shown on screen but is not sent.
        val payParams = ApiImpl.buildParams(Pair<String, Any>("payWay", payWay))
        val buyTimesCallback = BuyTimesCallback(presenter)
        val url = "https://api.example" + "/api/v1/wallpaper/generator/times/buy"
        val httpParams = HttpParams()
        httpParams.put("uid", UserStore.userId)
        httpParams.put("token", UserStore.token)
        httpParams.put("appId", "YOUR_APP_ID")
        // uid, token and appId are put first, and then the built params are merged in.
        httpParams.put(payParams)
        QidianHttpWrapper.getInstance().postAsync(lifecycleOwner, url, httpParams, buyTimesCallback)
    }

    private fun onWechatPayClick(view: View) {
        selectWechatPay()
    }

    /**
     * Sets code 4 and gives the wechat frame a 2-unit accent stroke. It redraws the ali frame with
     * fill and corners only.
     */
    fun selectWechatPay() {
        payWay = 4
        wechatPayView.background = DrawableCreator.Builder().setSolidColor(Color.parseColor("#FFFFFF"))
            .setCornersRadius(UiUtil.scaleDesignWidth(context, 8.0f))
            .setStrokeWidth(UiUtil.scaleDesignWidth(context, 2.0f))
            .setStrokeColor(Color.parseColor("#FF002D"))
            .build()
        aliPayView.background = DrawableCreator.Builder().setSolidColor(Color.parseColor("#FFFFFF"))
            .setCornersRadius(UiUtil.scaleDesignWidth(context, 8.0f))
            .build()
    }

    private fun onAliPayClick(view: View) {
        // Mirrors selectWechatPay for code 5. Both frames keep a white fill and 8-unit corners,
        // and only the stroke moves.
        payWay = 5
        aliPayView.background = DrawableCreator.Builder().setSolidColor(Color.parseColor("#FFFFFF"))
            .setCornersRadius(UiUtil.scaleDesignWidth(context, 8.0f))
            .setStrokeWidth(UiUtil.scaleDesignWidth(context, 2.0f))
            .setStrokeColor(Color.parseColor("#FF002D"))
            .build()
        wechatPayView.background = DrawableCreator.Builder().setSolidColor(Color.parseColor("#FFFFFF"))
            .setCornersRadius(UiUtil.scaleDesignWidth(context, 8.0f))
            .build()
    }

    override fun getImplLayoutId(): Int {
        return R.layout.popup_times_pay
    }

    @SuppressLint("SetTextI18n")
    override fun onCreate() {
        wechatPayView = findViewById<View>(R.id.frame_wechat)
        aliPayView = findViewById<View>(R.id.frame_ali)
        // price label
        findViewById<TextView>(2131297248).setText(StringUtils.formatDecimal(amount, 2, true))
        // close button
        findViewById<View>(2131296623).setOnClickListener {
            onCloseClick(it)
        }
        // confirm-pay button
        findViewById<View>(2131297241).setOnClickListener {
            onConfirmPayClick(it)
        }
        
        wechatPayView.setOnClickListener {
            onWechatPayClick(it)
        }
        aliPayView.setOnClickListener {
            onAliPayClick(it)
        }
        // This runs after both frames are found, because it writes their backgrounds. It makes the
        // outline match the default payWay of 4.
        selectWechatPay()
    }
}
