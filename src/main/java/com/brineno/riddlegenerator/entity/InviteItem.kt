package com.brineno.riddlegenerator.entity

/**
 * 邀请记录
 */
data class InviteItem(
    val avatar: String?,
    val nickname: String?,
    val registerAt: String?,
    val wallVipDesc: String?,
    val wallMobile: String?
)
