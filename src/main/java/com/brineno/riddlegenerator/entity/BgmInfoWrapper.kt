/*
 * Tags a track source as none, cloud BgmInfo or local LocalMedia, set by the constructor used;
 * name, playUrl and isEqual each branch on that tag.
 */
package com.brineno.riddlegenerator.entity

import com.luck.picture.lib.entity.LocalMedia

class BgmInfoWrapper {
    /**
     * The tag is 0 for none, 1 for cloud bgmInfo and 2 for local localBgmInfo, and it stays
     * mutable after construction.
     */
    var type: Int? = null
    var localBgmInfo: LocalMedia? = null
    var bgmInfo: BgmInfo? = null

    /** 空 bgm */
    constructor() {
        type = 0
    }

    /** 本地 bgm */
    constructor(localMedia: LocalMedia) {
        type = 2
        localBgmInfo = localMedia
    }

    /** 云端 bgm */
    constructor(bgmInfo: BgmInfo) {
        type = 1
        this.bgmInfo = bgmInfo
    }

    /**
     * Type 0 gets a fixed label, while missing data or an unknown type gives an empty string.
     */
    val name: String get() {
        if (type != null && type == 0) {
            return "不使用背景音乐"
        }
        if (type != null && type == 1) {
            val info = bgmInfo ?: return ""
            return info.name ?: return ""
        }
        if (type != null && type == 2) {
            val localBgmInfo = this.localBgmInfo ?: return ""
            return localBgmInfo.fileName ?: return ""
        }
        return ""
    }

    /**
     * Uses the cloud url for type 1 and the local realPath for type 2; every other type gives an
     * empty string.
     */
    val playUrl: String get() {
        if (type != null && type == 1) {
            val info = bgmInfo ?: return ""
            return info.url ?: return ""
        }
        if (type != null && type == 2) {
            val localBgmInfo = this.localBgmInfo ?: return ""
            return localBgmInfo.realPath ?: return ""
        }
        return ""
    }

    /**
     * Type 1 matches by name and every other type by realPath, so two wrappers whose paths are
     * both null count as equal.
     */
    fun isEqual(other: BgmInfoWrapper): Boolean {
        if (type != other.type) return false
        if (type == 0) return true
        if (type == 1) {
            return bgmInfo?.name == other.bgmInfo?.name
        }
        return localBgmInfo?.realPath == other.localBgmInfo?.realPath
    }
}
