/*
 * A single notification with display text, award and money amounts, and an optional DynamicEntry;
 * notifyType and orderTips carry the codes described below.
 */
package com.brineno.libcommon.entity;

import com.brineno.libcommon.dynamic.DynamicEntry;

public class NotifyItem {
    public String iconUrl;
    public String title;
    public String desc;
    public String notifyId;
    public int award;
    public double money;
    public DynamicEntry entry;
    /**
     * 完成订单后描述,有则为完成大礼包订单 4
     * */
    public String orderTips;
    /**
     * 4 完成大礼包订单成功
     * 5 领取分享消息
     */
    public int notifyType;
}
