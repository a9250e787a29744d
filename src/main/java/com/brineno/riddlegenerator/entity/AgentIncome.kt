package com.brineno.riddlegenerator.entity

/**
 * 代理收入记录
 * @param mobile 手机号
 * @param money 收入
 * @param moneyDesc 收入描述
 * @param timestamp 获得收入的时间戳
 */
data class AgentIncome(
    val mobile: String,
    val moneyDesc: String,
    val timestamp: String,
    val money: Double,
    val levelDesc: String
)
