/*
 * Plain public fields for an amount and two descriptive strings.
 */
package com.brineno.riddlegenerator.entity;

public class WithdrawResp {
    public double amount;
    public String estimateFinishAt;
    public String withdrawTypeDesc;
}
