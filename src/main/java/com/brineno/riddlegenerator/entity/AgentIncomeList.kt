package com.brineno.riddlegenerator.entity

/**
 * 代理收入记录列表
 */
data class AgentIncomeList(val cursor: String, val list: List<AgentIncome>? = listOf())
