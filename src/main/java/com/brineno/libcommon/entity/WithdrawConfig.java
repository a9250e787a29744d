/*
 * Withdrawal settings parsed from JSON: tips, a minimum amount, preset amounts and payout types
 * with per-type enable flags. getEnableWithdrawTypeList filters the types down to the enabled
 * ones.
 */
package com.brineno.libcommon.entity;

import java.util.ArrayList;
import java.util.List;

public class WithdrawConfig {
    //提现中的提示语
    public List<String> tipsList;
    /**
     * Not checked against withdrawAmountList here, so a preset below the minimum is not filtered
     * out.
     */
    public double withdrawAmountMin;
    public List<Double> withdrawAmountList;
    public List<WithdrawType> withdrawTypeList;
    //云雾入口配置
    public List<WithdrawAmountConfig> cloudInterestWithdrawAmountList;


    /**
     * Always returns a new mutable list, never null. Null items and items with enable false are
     * dropped, and the original order is kept; a null or empty source gives an empty list.
     */
    public List<WithdrawType> getEnableWithdrawTypeList() {
        if (withdrawTypeList == null || withdrawTypeList.isEmpty()) return new ArrayList<>();
        List<WithdrawType> list = new ArrayList<>();
        for (WithdrawType item : withdrawTypeList) {
            if (item != null && item.enable) {
                list.add(item);
            }
        }
        return list;
    }


    public static class WithdrawType {
        public String text;
        public String normalIcon;
        public String selectIcon;
        public boolean enable;
        public int type;
    }


    public static class WithdrawAmountConfig {
        public String tips;
        public double amount;
    }

}
