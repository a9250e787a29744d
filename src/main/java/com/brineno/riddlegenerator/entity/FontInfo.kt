package com.brineno.riddlegenerator.entity

/**
 * 字体信息
 */
data class FontInfo(
    val name: String?,
    val url: String?
)
