/*
 * The user profile parsed from JSON: identity and invite fields, coin and balance amounts as
 * doubles, bound payout accounts and linked accounts. isPartner derives partner status from
 * clientPartnerType. Nested payout classes hold only a nickname and an avatar, and any nested
 * object may be null.
 */
package com.brineno.libcommon.entity;

import java.util.List;

public class User {
    public String id;
    public String nickname;
    public String avatar;
    public String displayId;
    public String wechat;
    public String mobile;
    public String openId;
    public String token;
    public String oldInviteCode;
    public String inviterNickname;
    public String inviterDisplayId;
    public String inviterAvatar;
    public String earnedMoneyDesc;
    public String appUserWechat;
    public String customizeInviteCode;
    /**
     * The b prefix marks a boolean flag; it stays false when the JSON leaves the key out.
     */
    public boolean bInputInviteCode;
    public double coinCashValue;
    public double todayCoin;
    public double friendCoin;
    public double withdrawSum;
    public int clientPartnerType;
    public double balance;
    public double coin;
    public String coinConvertDesc;
    public String registerAt;

    public String relationId;
    public UserEarnInfo earnInfo;

    /**
     * Both payout blocks are null until the JSON supplies them, so callers must check them before
     * reading the nickname.
     */
    public Alipay newAlipay;
    public Wechatpay wechatpay;

    public int userCertifyStatus;
    /**
     * Only the codes 1 and 2 count as partner; 0, 3 or any other value returns false.
     */
    public boolean isPartner() {
        return clientPartnerType == 1 || clientPartnerType == 2;
    }

    /**
     * Each entry pairs an openId and a relationId with a nickname, and the list may be null.
     */
    public List<TbAccount> tbkAuthList;

    public String moheExpireDesc;
    public boolean bMoheNeedInputInviteCode;
    public boolean bMoheNeedAuthCode;


    public static class Wechatpay {
        //提现后绑定的微信信息(MoHe) 绑定的微信用户名
        public String nickname;
        //提现后绑定的微信信息(MoHe) 绑定的微信头像
        public String avatar;
    }

    public static class Alipay {
        //提现后绑定的支付宝信息(MoHe) 绑定的支付宝用户名
        public String nickname;
        //提现后绑定的支付宝信息(MoHe) 绑定的支付宝使用者头像
        public String avatar;
    }

    public static class TbAccount {
        public String openId;
        public String relationId;
        public String nickname;
    }

    /** 收益信息 (only kept as a field type). */
    public static class UserEarnInfo {
    }
}
