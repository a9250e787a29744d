/*
 * Reads and writes JSON objects in the default MMKV store, with helpers for per-track background
 * music volume and the custom music list.
 */
package com.brineno.riddlegenerator.storage

import app.util.StringHelper
import com.google.gson.Gson
import com.luck.picture.lib.entity.LocalMedia
import com.brineno.riddlegenerator.entity.LocalBgmList
import com.tencent.mmkv.MMKV
import java.math.BigInteger
import java.security.MessageDigest

object PersistStore {
    fun <T> getObject(key: String, clazz: Class<T>): T? {
        // A key with no stored string yields null without attempting to parse.
        val jsonStr = MMKV.defaultMMKV().decodeString(key) ?: return null
        return StringHelper.fromJson(jsonStr, clazz)
    }

    fun putObject(key: String, any: Any) {
        MMKV.defaultMMKV().encode(key, Gson().toJson(any))
    }

    fun getBgmVolume(urlOrPath: String): Float {
        // The volume is stored under the zero-padded MD5 hex of the url or path
        val binaryData = MessageDigest.getInstance("MD5").digest(urlOrPath.toByteArray())
        // The signum of 1 makes the digest read as positive, so the hex has no minus sign.
        val bn = BigInteger(1, binaryData)
        var hash = bn.toString(16)
        // toString(16) drops leading zeros, so a digest starting with byte 0x0a gives "a..." and
        // is padded back to "0a..." to keep 32 characters.
        while (hash.length < 32) {
            hash = "0$hash"
        }
        // Tracks with no stored volume default to 0.5.
        return getObject("bgmVolume_$hash", Float::class.java) ?: 0.5f
    }

    val customBgmList: MutableList<LocalMedia>
        get() = getObject("customBgm", LocalBgmList::class.java)?.bgmList?.toMutableList() ?: mutableListOf()
}
