/*
 * Immutable holder of five nullable Double amounts, set once by the constructor and readable both
 * as public final fields and through matching getters. Any of them may be null, so unboxing one to
 * a double throws a NullPointerException when the value is missing.
 */
package com.brineno.riddlegenerator.entity;

import org.jetbrains.annotations.Nullable;

public final class AgentDailyData {
    public final Double firstMoney;
    public final Double secondMoney;

    @Nullable
    public final Double getFirstMoney() {
        return firstMoney;
    }

    @Nullable
    public final Double getSecondMoney() {
        return secondMoney;
    }

    @Nullable
    public final Double getThirdMoney() {
        return thirdMoney;
    }

    /**
     * Arguments map to fields in order: three money values, then the two agent withdraw values.
     * None is checked for null.
     */
    public AgentDailyData(@Nullable final Double firstMoney, @Nullable final Double secondMoney, @Nullable final Double thirdMoney, @Nullable final Double firstAgentWithdrawMoney, @Nullable final Double secondAgentWithdrawMoney) {
        this.firstMoney = firstMoney;
        this.secondMoney = secondMoney;
        this.thirdMoney = thirdMoney;
        this.firstAgentWithdrawMoney = firstAgentWithdrawMoney;
        this.secondAgentWithdrawMoney = secondAgentWithdrawMoney;
    }

    public final Double thirdMoney;
    public final Double firstAgentWithdrawMoney;

    @Nullable
    public final Double getFirstAgentWithdrawMoney() {
        return firstAgentWithdrawMoney;
    }

    public final Double secondAgentWithdrawMoney;

    @Nullable
    public final Double getSecondAgentWithdrawMoney() {
        return secondAgentWithdrawMoney;
    }
}
