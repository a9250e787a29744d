/*
 * One page of withdrawal records with a sum, a cursor string, and current and history lists that
 * share one item shape and an optional colored label.
 */
package com.brineno.libcommon.entity;

import java.util.List;

public class WithdrawListInfo {
    public double sum;
    public String cursor;
    public List<WithdrawListItem> list;
    public List<WithdrawListItem> history;

    public static class WithdrawListItem {
        public String title;
        public double delta;
        public String timestamp;
        public String tips;
        //0:提现 1:成功 2:失败
        public int status;
        public WithdrawListItemLabel label;
    }



    public static class WithdrawListItemLabel{
        public String text;

        public String bg;

        public String fontColor;
    }
}
