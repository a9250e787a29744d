package com.brineno.riddlegenerator.entity

import com.luck.picture.lib.entity.LocalMedia

/**
 * 本地上传的 bgm 列表
 */
data class LocalBgmList(
    val bgmList: List<LocalMedia>?
)
