/*
 * Groups three money amounts, two agent withdrawal amounts, and today/yesterday daily data, all
 * nullable.
 */
package com.brineno.riddlegenerator.entity

data class AgentStat(
    val firstMoney: Double?,
    val secondMoney: Double?,
    val thirdMoney: Double?,
    val firstAgentWithdrawMoney: Double?,
    val secondAgentWithdrawMoney: Double?,
    val today: AgentDailyData?,
    val yesterday: AgentDailyData?
)
