/*
 * Carries a withdrawal list as public fields only: a cursor, two lists of WithdrawListItem and a
 * double sum. The nested static classes describe each item and its label.
 */
package com.brineno.riddlegenerator.entity;

import java.util.List;

public class WithdrawListInfo {
    public String cursor;
    public List<WithdrawListItem> history;
    public List<WithdrawListItem> list;
    public double sum;

    public static class WithdrawListItem {
        public double delta;
        public WithdrawListItemLabel label;
        public int status;
        public String timestamp;
        public String tips;
        public String title;
    }

    public static class WithdrawListItemLabel {
        public String bg;
        public String fontColor;
        public String text;
    }
}
