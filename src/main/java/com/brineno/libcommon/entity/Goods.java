/*
 * Holds one product as parsed from JSON: prices, media lists, shop details, stock counters and a
 * nested EarnInfo with reward amounts. The five getters read EarnInfo null-safely and return 0
 * when it is missing, so list and detail views can show amounts without checking for null first.
 * No field is checked or cross-computed here; for example, finalPrice is stored as received and is
 * not derived from price and the coupon.
 */
package com.brineno.libcommon.entity;

import com.brineno.libcommon.dynamic.DynamicEntry;

import java.util.List;

public class Goods {
    public String id;
    public String js;

    public String title;
    public String thumbnail;

    /**
     * The three money values are independent doubles, and finalPrice is not computed from the
     * other two.
     */
    public double price;
    public double rateIncreaseMoney;
    public double finalPrice;
    public int clientPartnerType;
    /**
     * 提成 0.89
     */
    public double tkRate;

    /**
     * 商品url
     */
    public String url;

    /**
     * 商品详情
     */
    public String detailUrl;

    /**
     * 小视频地址
     */
    public String videoUrl;

    /**
     * 优惠券
     */
    public Coupon coupon;

    /**
     * 每日销量
     **/
    public int sale;

    /**
     * 图信息
     */
    public List<String> mainImgList;

    /**
     * 详情页图片列表
     */
    public List<String> detailImgList;

    /**
     * 标签
     **/
    public String tag;


    /**
     * 商家店铺信息
     */
    public ShopInfo shopInfo;

    public boolean isFavorite;

    public String jumpUrl;

    public List<String> msgList;

    public String cid;
    /**
     * 京东商品的投放ID
     */
    public String jdPositionId;

    /**
     * The three counters are not kept consistent here; total equals sold plus left only if the
     * server sends them that way.
     */
    public long itemAmountTotal;// 总数量
    public long itemAmountSold; //销售数量
    public long itemAmountLeft;//剩余数量
    public long timestamp; //时间戳


    /**
     * 二合一类型
     */
    public DynamicEntry upgradeEntry;

    public EarnInfo earnInfo;


    /**
     * 商品来源
     */
    public int shopType;


    /**
     * All values are doubles that default to 0 when the JSON key is absent.
     */
    public static class EarnInfo {
        /**
         * 确认获得收益值
         */
        public double moneyEarn;

        /**
         * 确认获得到剪帮手金额
         */
        public double deposit;

        /**
         * 确认可能获得更多到剪帮手钱包（人人分享赚）
         */
        public double moreMoneyEarn;

        /**
         * 确认可能获得更多到剪帮手金额（人人分享赚）
         */
        public double moreDeposit;

        /**
         * 确认可能获得分享APP赚更多金额
         */
        public double shareMoneyEarn;

        public String monthCardInfo;

        /**
         * 月卡入口
         */
        public BuyMonthCardInfo buyMonthCardInfo;
    }

    /**
     * 收益金额
     *
     * @return double
     */
    public double getMoneyEarn() {
        // Returns 0 when earnInfo is null. A present earnInfo without this key also yields 0, so 0
        // cannot show which of the two cases happened.
        return earnInfo == null ? 0 : earnInfo.moneyEarn;
    }

    /**
     * 保证金额
     *
     * @return double
     */
    public double getDeposit() {
        return earnInfo == null ? 0 : earnInfo.deposit;
    }

    /**
     * 人人赚收益金额
     *
     * @return double
     */
    public double getMoreMoneyEarn() {
        return earnInfo == null ? 0 : earnInfo.moreMoneyEarn;
    }

    /**
     * 人人赚保证金额
     *
     * @return double
     */
    public double getMoreDeposit() {
        return earnInfo == null ? 0 : earnInfo.moreDeposit;
    }

    /**
     * 分享赚收益金额
     *
     * @return double
     */
    public double getShareMoneyEarn() {
        return earnInfo == null ? 0 : earnInfo.shareMoneyEarn;
    }

    /**
     * sid and shopUrl are strings passed through as received.
     */
    public static class ShopInfo {

        /**
         * 店铺icon
         */
        public String iconUrl;
        /**
         * 店铺链接
         */
        public String shopUrl;

        /**
         * 店铺ID
         */
        public String sid;

        public String title;

        /**
         * 店铺得分
         */
        public ShopScore shopScore;
    }


    public static class BuyMonthCardInfo {

        /***
         *  会员描述
         */
        public String buyDesc;

        /**
         * 开通会员参数
         */
        public DynamicEntry buyEntry;
    }


    /**
     * Scores are kept as strings, each paired with an icon URL, and are never parsed as numbers
     * here.
     */
    public static class ShopScore {
        public String deliveryScore; //发货评分
        public String itemScore; //描述评分
        public String serviceScore; //服务评分
        public String deliveryScoreIconUrl; //发货评分
        public String itemScoreIconUrl; //描述评分
        public String serviceScoreIconUrl; //服务评分
    }

    /** 优惠券 (only kept as a field type). */
    public static class Coupon {
    }
}
