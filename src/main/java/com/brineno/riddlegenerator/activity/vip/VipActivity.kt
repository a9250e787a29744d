/*
 * Shows a membership purchase screen: onCreate binds the views, asks VipPresenter for plan data,
 * and the presenter reports back through the Contact.VipView callbacks. The inner Adapter keeps
 * the plan list and the selected index. Whenever the selected plan is bound or tapped, it writes
 * its price minus the coupon discount into the pay button. The chosen payment method is stored on
 * the presenter as payWay. The pay button hands the selected index to a BuyPayRunnable, but the
 * first plan is routed once through a SeasonPopup. A coupon countdown label bounces while it is
 * visible, and onDestroy cancels its animator.
 */
package com.brineno.riddlegenerator.activity.vip

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.alibaba.android.arouter.facade.annotation.Route
import com.google.gson.Gson
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.enums.PopupType
import com.noober.background.drawable.DrawableCreator
import com.qiniu.android.utils.StringUtils
import com.brineno.libcommon.CommonApplication
import com.brineno.libcommon.base.adapter.CommonAdapter
import com.brineno.libcommon.richtext.HtmlSpanner
import com.brineno.libcommon.richtext.SystemFontResolver
import com.brineno.libcommon.view.CommonItemDecoration
import com.brineno.libcommon.widgets.StatusBarUtil
import com.brineno.libcommon.widgets.UiUtil
import com.brineno.riddlegenerator.BaseActivity
import com.brineno.riddlegenerator.R
import com.brineno.riddlegenerator.entity.VipInfo
import com.brineno.riddlegenerator.entity.VipPrice
import com.brineno.riddlegenerator.popup.SeasonPopup
import com.tencent.mmkv.MMKV

import app.util.StringHelper

import java.util.ArrayList

@Route(path = "/pages/vip")
class VipActivity : BaseActivity(), Contact.VipView {

    /**
     * Created in onCreate before selectWechatPay and the click handlers run, since they all write
     * presenter.payWay.
     */
    lateinit var presenter: VipPresenter
    lateinit var mobileView: TextView
    lateinit var descView: TextView
    lateinit var recycler: RecyclerView
    lateinit var wechatPayView: View
    lateinit var aliPayView: View
    lateinit var payBtn: TextView
    lateinit var payCouponView: TextView
    lateinit var tipTitleView: View
    lateinit var tipView: TextView
    lateinit var adapter: Adapter
    /**
     * Kept so a new bounce can cancel the old one and onDestroy can stop it; null until the coupon
     * label is first shown.
     */
    private var couponAnimator: ObjectAnimator? = null

    /**
     * Formats remainSeconds as mm:ss when under an hour and hh:mm:ss otherwise, each part padded
     * to two digits: 125 gives 02:05 and 3725 gives 01:02:05.
     */
    override fun showVipProgress(couponPrice: Int, remainSeconds: Int) {
        // The bounce starts only when the label switches from GONE to VISIBLE, so repeated
        // countdown calls while it shows don't restart it; refreshVipState sets GONE again,
        // letting the next call start a fresh animation.
        if (payCouponView.visibility == View.GONE)
        {
            payCouponView.clearAnimation()
            couponAnimator?.cancel()
            val animator = ObjectAnimator.ofFloat(payCouponView, "translationY", 0f, 10f, 0f)
            animator.duration = 1000
            // Reverse mode with infinite repeats keeps the label moving between 0 and 10 px of
            // translation for as long as the animator lives.
            animator.repeatMode = ValueAnimator.REVERSE
            animator.repeatCount = ValueAnimator.INFINITE
            couponAnimator = animator
            animator.start()
        }

        payCouponView.visibility = View.VISIBLE
        val hour = remainSeconds / 3600
        val minute = remainSeconds % 3600 / 60
        val sec = remainSeconds % 60
        payCouponView.text = couponPrice.toString() + "元优惠券将于" + (if (hour <= 0) String.format("%s:%s", minute.toString().padStart(2, '0'), sec.toString().padStart(2, '0')) else String.format("%s:%s:%s", hour.toString().padStart(2, '0'), minute.toString().padStart(2, '0'), sec.toString().padStart(2, '0'))) + "后失效"
    }

    override fun showVipInfo(data: VipInfo) {
        mobileView.text = data.mobile
        descView.text = data.vipDesc
        // A missing newCouponPrice counts as a discount of 0; setData also selects the first plan,
        // so binding that plan fills the pay button.
        adapter.setData(data.vipPriceList, data.newCouponPrice ?: 0)

        val desc = data.vipRightDesc
        // The tip title and body hide together when the rights description is null or empty, and
        // the early return below then skips HTML parsing.
        tipView.visibility = if (desc.isNullOrEmpty()) View.GONE else View.VISIBLE
        tipTitleView.visibility = if (desc.isNullOrEmpty()) View.GONE else View.VISIBLE
        if (TextUtils.isEmpty(desc)) return
        tipView.text = HtmlSpanner(
                HtmlSpanner.createHtmlCleaner(),
                SystemFontResolver(),
                null,
                null
        ).fromHtml(desc)
    }
    override fun refreshVipState() {
        payCouponView.visibility = View.GONE
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_vip)
        StatusBarUtil.setDefaultToolbarStatusBar(this)
        findViewById<View>(R.id.iv_back).setOnClickListener { onBackClick(it) }
        presenter = VipPresenter(this, this)
        mobileView = findViewById(R.id.txt_phone)
        descView = findViewById(R.id.txt_vip_desc)
        recycler = findViewById(R.id.recycler)
        wechatPayView = findViewById(R.id.frame_wechat)
        aliPayView = findViewById(R.id.frame_ali)
        payBtn = findViewById(R.id.txt_open)
        payCouponView = findViewById(R.id.txt_coupon)
        tipTitleView = findViewById(R.id.txt_vip_tip_title)
        tipView = findViewById(R.id.txt_vip_tip)
        // Must exist before fetchVipInfo, because showVipInfo calls adapter.setData.
        adapter = Adapter()
        recycler.adapter = adapter
        recycler.layoutManager = GridLayoutManager(this, 3)
        recycler.addItemDecoration(CommonItemDecoration(
                2,
                0,
                UiUtil.scaleDesignWidth(this, 8f)
        ))
        wechatPayView.setOnClickListener { onWechatPayClick(it) }
        aliPayView.setOnClickListener { onAliPayClick(it) }
        // Makes WeChat the default method, so payWay is set before any pay tap.
        selectWechatPay()
        payBtn.setOnClickListener { onPayBtnClick(it) }

        // Called last, after every view and the adapter are bound, because results arrive through
        // showVipInfo and showVipProgress.
        presenter.fetchVipInfo()
    }

    fun onBackClick(view: View) {
        finish()
    }

    fun onWechatPayClick(view: View) {
        selectWechatPay()
    }

    fun selectWechatPay() {
        wechatPayView.background = DrawableCreator.Builder()
                .setSolidColor(Color.parseColor("#FFFFFF"))
                .setCornersRadius(UiUtil.scaleDesignWidth(this, 8f).toFloat())
                .setStrokeWidth(UiUtil.scaleDesignWidth(this, 2f).toFloat())
                .setStrokeColor(Color.parseColor("#FF002D"))
                .build()
        aliPayView.background = DrawableCreator.Builder()
                .setSolidColor(Color.parseColor("#FFFFFF"))
                .setCornersRadius(UiUtil.scaleDesignWidth(this, 8f).toFloat())
                .build()
        // The WeChat choice is recorded as payWay 4; onAliPayClick mirrors this with the
        // highlights swapped and the value 5.
        presenter.payWay = 4
    }

    fun onAliPayClick(view: View) {
        aliPayView.background = DrawableCreator.Builder()
                .setSolidColor(Color.parseColor("#FFFFFF"))
                .setCornersRadius(UiUtil.scaleDesignWidth(this, 8f).toFloat())
                .setStrokeWidth(UiUtil.scaleDesignWidth(this, 2f).toFloat())
                .setStrokeColor(Color.parseColor("#FF002D"))
                .build()
        wechatPayView.background = DrawableCreator.Builder()
                .setSolidColor(Color.parseColor("#FFFFFF"))
                .setCornersRadius(UiUtil.scaleDesignWidth(this, 8f).toFloat())
                .build()
        presenter.payWay = 5
    }

    fun onPayBtnClick(view: View) {
        // Does nothing without a selected plan; setData selects index 0, so this only returns
        // before the plan list has arrived.
        val index = adapter.selectedPosition ?: return
        if (presenter.payWay == null) {
            StringUtils.showToast(CommonApplication.instance, "请选择支付方式")
            return
        }

        val payRunnable = BuyPayRunnable(presenter, index)
        if (index == 0)
        {
            // The season popup is shown only once, before paying for the first plan
            val seasonOpenJson = MMKV.defaultMMKV().decodeString("seasonOpen")
            // The flag is stored as JSON text; a missing key gives null, which is treated like
            // false, so the popup shows on the first tap for plan 0.
            val seasonOpen: Boolean? = if (seasonOpenJson != null) StringHelper.fromJson(seasonOpenJson, Boolean::class.java) else null
            if (seasonOpen == null || !seasonOpen) {

                // Written before the popup opens, so the popup won't appear again even if the user
                // closes it without paying; here the runnable goes to the popup instead of being
                // run directly.
                MMKV.defaultMMKV().encode("seasonOpen", Gson().toJson(true))
                val popup = XPopup.Builder(presenter.activity)
                        .popupType(PopupType.Center)
                        .asCustom(SeasonPopup(presenter.activity, payRunnable))
                popup.show()
                return
            }
        }
        payRunnable.run()
    }

    override fun onDestroy() {
        // The animator repeats forever, so it is cancelled and dropped here rather than left
        // running after the screen is gone.
        presenter.destroy()
        couponAnimator?.cancel()
        couponAnimator = null
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, including the first one right after onCreate.
        presenter.queryOrderStatus()
    }

    /**
     * The only place the pay button text is set; called from both binding and item taps.
     */
    private fun updatePayBtn(price: Double) {
        payBtn.text = "￥" + StringUtils.formatDecimal(price, 2, true)
    }

    inner class Holder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val nameView: TextView = itemView.findViewById(R.id.txt_name)
        val priceView: TextView = itemView.findViewById(R.id.txt_price)
        val limitView: TextView = itemView.findViewById(R.id.txt_limit)
    }

    inner class Adapter : CommonAdapter(false, false) {
        val priceList = ArrayList<VipPrice>()
        /**
         * Index into priceList of the chosen plan; null only until the first setData.
         */
        var selectedPosition: Int? = null
        /**
         * Coupon amount subtracted only for the pay button; the item cells show the undiscounted
         * price.
         */
        var discount: Int = 0
        override fun getDataItemCount(): Int {
            return priceList.size
        }

        /**
         * All plan rows share a single view type.
         */
        override fun getDataViewType(position: Int): Int {
            return 0
        }

        override fun createDataViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            return Holder(LayoutInflater.from(parent.context).inflate(R.layout.item_vip, parent, false))
        }

        @SuppressLint("SetTextI18n")
        override fun bindDataViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            // Holders not created by createDataViewHolder are left untouched.
            if (holder !is Holder) return
            val data = priceList[position]
            holder.nameView.text = data.name
            holder.priceView.text = "￥" + StringUtils.formatDecimal(data.price, 2, true)
            holder.limitView.text = data.countLimit.toString() + " 个视频/天"
            // When the selected row binds, it pushes its discounted price to the pay button, so a
            // reload through setData refreshes the button as well, e.g. price 30.0 with discount
            // 10 passes 20.0.
            val isSelected = selectedPosition != null && position == selectedPosition
            if (isSelected) {
                updatePayBtn(data.price - discount)
            }
            holder.itemView.background = DrawableCreator.Builder()
                    .setCornersRadius(UiUtil.scaleDesignWidth(this@VipActivity, 8f).toFloat())
                    .setStrokeWidth(UiUtil.scaleDesignWidth(this@VipActivity, 2f).toFloat())
                    .setStrokeColor(if (isSelected) Color.parseColor("#FF5555") else Color.TRANSPARENT)
                    .setGradientColor(Color.parseColor("#FFFFFF"), Color.parseColor("#FFFCF5"))
                    .build()
            holder.itemView.setOnClickListener {
                // A null old selection falls back to row 0; both the old and new rows are rebound
                // so the red stroke moves, e.g. tapping row 2 while row 0 is selected redraws rows
                // 0 and 2.
                val oldPosition = this@Adapter.selectedPosition ?: 0
                this@Adapter.selectedPosition = position
                notifyItemChanged(oldPosition)
                notifyItemChanged(this@Adapter.selectedPosition ?: 0)
                // Uses the position captured at bind time, so the button shows the tapped row's
                // price without waiting for the rebind.
                updatePayBtn(data.price - discount)
            }
        }

        fun setData(data: List<VipPrice>, discount: Int) {
            priceList.clear()
            priceList.addAll(data)
            this.discount = discount
            this.selectedPosition = 0
            loadingMore = false
            // A full refresh is needed because the whole list is replaced and the selection is
            // reset to 0.
            notifyDataSetChanged()
        }
    }
}
