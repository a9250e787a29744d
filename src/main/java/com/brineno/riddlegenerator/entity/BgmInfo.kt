/*
 * Holds a name and URL pair; a sentinel name flags the default, empty-URL instance.
 */
package com.brineno.riddlegenerator.entity

data class BgmInfo(val name: String?, val url: String?) {
    fun isDefault() = name == "__default_bgm_info__"

    companion object {
        fun createDefault() = BgmInfo("__default_bgm_info__", "")
    }
}
