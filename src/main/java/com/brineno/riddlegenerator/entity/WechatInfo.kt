/*
 * Holds a user's WeChat identifier and nullable details about their inviter.
 */
package com.brineno.riddlegenerator.entity

data class WechatInfo(
    val wechat: String?,
    val inviterDisplayId: String?,
    val inviterAvatar: String?,
    val inviterNickname: String?,
    val inviterWechat: String?,
)
