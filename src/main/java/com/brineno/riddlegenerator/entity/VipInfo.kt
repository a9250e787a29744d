/*
 * Holds VIP account details and a mutable list of price options, and derives two Boolean flags
 * from integer indicator fields.
 */
package com.brineno.riddlegenerator.entity

data class VipInfo(
        val mobile: String,
        val vipDesc: String,
        val vipPriceList: MutableList<VipPrice>,
        val isNewAward: Int,
        val queryTimes: Int,
        val queryInterval: Int,
        val vipStatus: Int,
        val isNewAwardTimes:  Int,
        val newAwardImgUrl: String?,
        val isNewCoupon: Int?,
        val newCouponPrice: Int?,
        val newCouponCountdownSeconds: Int?,
        val newCouponImgUrl: String?,
        val vipRightDesc: String?,
        val password:String?

) {
    /**
     * True only when isNewAwardTimes equals 1, so 0 or 2 gives false.
     */
    val needShow: Boolean
        get() = isNewAwardTimes == 1
    /**
     * Because isNewCoupon is nullable, a null value or anything but 1 yields false.
     */
    val showCoupon: Boolean
       get() = isNewCoupon == 1
}
