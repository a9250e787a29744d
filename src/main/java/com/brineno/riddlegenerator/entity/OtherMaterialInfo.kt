package com.brineno.riddlegenerator.entity

/**
 * 其他素材信息
 */
data class OtherMaterialInfo(
    /**
     * 可以选择的字体
     */
    val fontList: List<FontInfo>,

    val bgmList: List<BgmInfo>,

    val voiceList: List<VoiceInfo>
)
