package com.brineno.riddlegenerator.entity

import com.brineno.libcommon.dynamic.DynamicEntry

/**
 * 代理信息
 */
data class AgentInfo(
    val balance: Double,
    val todayMoney: Double,
    val yesterdayMoney: Double,
    val totalMoney: Double,
    val agentStatus: Int,
    val agentLevel: Int,
    val agentAwardImg: String,
    val firstMoney: Double?,
    val secondMoney: Double?,
    val thirdMoney: Double?,
    val firstAgentWithdrawMoney: Double?,
    val secondAgentWithdrawMoney: Double?,
    val upgradeEntry: DynamicEntry?,
    val today: AgentDailyData?,
    val yesterday: AgentDailyData?,
)
