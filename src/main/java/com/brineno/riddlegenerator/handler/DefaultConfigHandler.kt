/*
 * Keeps five settings (font info, bgm info, voice info, srt position and the srt enable flag) in
 * memory and mirrors each into the default MMKV store as a Gson JSON string. The init block reads
 * the stored strings once. Each setter replaces the field, notifies that setting's listeners, then
 * writes the new JSON. Adding a listener replays the current value to it at once, so a new
 * listener needs no separate read.
 */
package com.brineno.riddlegenerator.handler

import app.util.StringHelper
import com.google.gson.Gson
import com.brineno.riddlegenerator.entity.BgmInfoWrapper
import com.brineno.riddlegenerator.entity.FontInfo
import com.brineno.riddlegenerator.entity.VoiceInfo
import com.tencent.mmkv.MMKV

/**
 * The fields below have no initializers; Kotlin accepts this because init assigns every one. The
 * object is created on first access, and nothing else reloads the fields from storage.
 */
object DefaultConfigHandler : ConfigInterface {
    private var fontInfo: FontInfo?
    private var bgmInfo: BgmInfoWrapper?
    private var srtPosition: Int
    private var srtEnable: Boolean
    private var voiceInfo: VoiceInfo?

    private val fontListeners = mutableListOf<FontChangeListener>()
    /**
     * These are plain mutable lists with no duplicate check. A listener added twice fires twice
     * per change, and one remove call drops only one copy.
     */
    private val bgmListeners = mutableListOf<BgmChangeListener>()
    private val srtPositionListeners = mutableListOf<SrtPositionChangeListener>()
    private val srtEnableListeners = mutableListOf<SrtEnableChangeListener>()
    private val voiceListeners = mutableListOf<VoiceChangeListener>()

    /**
     * Every key starts with default_, while LinkConfigHandler's keys start with link_, so the two
     * handlers never read or write each other's entries.
     */
    fun bgmInfoKey() = "default_bgmInfo_v2"

    fun fontInfoKey() = "default_fontInfo"

    fun srtEnableKey() = "default_srtEnable"

    fun srtPositionKey() = "default_srtPosition"

    fun voiceInfoKey() = "default_voiceInfo"

    override fun setBgmInfo(bgmInfo: BgmInfoWrapper) {
        this.bgmInfo = bgmInfo
        // forEach walks the live list, so a callback must not add or remove listeners for the same
        // setting.
        bgmListeners.forEach(action = { it.onBgmInfoChanged(bgmInfo) })
        val str = Gson().toJson(bgmInfo)
        MMKV.defaultMMKV().encode(bgmInfoKey(), str)
    }

    override fun setFontInfo(fontInfo: FontInfo) {
        this.fontInfo = fontInfo
        fontListeners.forEach { it.onFontInfoChanged(fontInfo) }
        val str = Gson().toJson(fontInfo)
        MMKV.defaultMMKV().encode(fontInfoKey(), str)
    }

    override fun setSrtEnabled(srtEnabled: Boolean) {
        this.srtEnable = srtEnabled
        srtEnableListeners.forEach { it.onSrtEnabledChanged(srtEnabled) }
        // Even the Boolean and Int settings are stored as JSON text, for example true or 3, and
        // init parses them back with the same StringHelper.fromJson path.
        val str = Gson().toJson(srtEnabled)
        MMKV.defaultMMKV().encode(srtEnableKey(), str)
    }

    override fun setSrtPosition(position: Int) {
        this.srtPosition = position
        srtPositionListeners.forEach { it.onSrtPositionChanged(position) }
        val str = Gson().toJson(position)
        MMKV.defaultMMKV().encode(srtPositionKey(), str)
    }

    override fun setVoiceInfo(voiceInfo: VoiceInfo) {
        this.voiceInfo = voiceInfo
        voiceListeners.forEach(action = { it.onVoiceInfoChanged(voiceInfo) })
        val str = Gson().toJson(voiceInfo)
        MMKV.defaultMMKV().encode(voiceInfoKey(), str)
    }

    override fun removeBgmChangeListener(bgmListener: BgmChangeListener) {
        bgmListeners.remove(bgmListener)
    }

    /**
     * The stored font is replayed only when one exists. On a fresh install the listener hears
     * nothing until the first setFontInfo.
     */
    override fun addFontChangeListener(fontListener: FontChangeListener) {
        fontListeners.add(fontListener)
        fontInfo?.run {
            fontListener.onFontInfoChanged(this)
        }
    }

    override fun removeFontChangeListener(fontListener: FontChangeListener) {
        fontListeners.remove(fontListener)
    }

    override fun addSrtEnableChangeListener(srtEnableListener: SrtEnableChangeListener) {
        srtEnableListeners.add(srtEnableListener)
        // srtEnable is never null because init falls back to true. Unlike the font, bgm and voice
        // adders, this one always calls back immediately.
        srtEnableListener.onSrtEnabledChanged(srtEnable)
    }

    override fun removeSrtEnableChangeListener(srtEnableListener: SrtEnableChangeListener) {
        srtEnableListeners.remove(srtEnableListener)
    }

    override fun addSrtPositionChangeListener(srtPositionListener: SrtPositionChangeListener) {
        srtPositionListeners.add(srtPositionListener)
        srtPositionListener.onSrtPositionChanged(srtPosition)
    }

    override fun removeSrtPositionChangeListener(srtPositionListener: SrtPositionChangeListener) {
        srtPositionListeners.remove(srtPositionListener)
    }

    override fun addVoiceChangeListener(voiceListener: VoiceChangeListener) {
        voiceListeners.add(voiceListener)
        voiceInfo?.run {
            voiceListener.onVoiceInfoChanged(this)
        }
    }

    override fun removeVoiceChangeListener(voiceListener: VoiceChangeListener) {
        voiceListeners.remove(voiceListener)
    }

    override fun addBgmChangeListener(bgmListener: BgmChangeListener) {
        bgmListeners.add(bgmListener)
        bgmInfo?.run {
            bgmListener.onBgmInfoChanged(this)
        }
    }

    /**
     * A missing key gives null from decodeString. That leaves bgm, font and voice null and sets
     * srtPosition to 1 and srtEnable to true, so on a fresh install a position listener first
     * receives 1.
     */
    init {
        val bgmStr = MMKV.defaultMMKV().decodeString(bgmInfoKey())
        bgmInfo = bgmStr?.let { StringHelper.fromJson(it, BgmInfoWrapper::class.java) }

        val fontStr = MMKV.defaultMMKV().decodeString(fontInfoKey())
        fontInfo =
            fontStr?.run { StringHelper.fromJson(fontStr, FontInfo::class.java) }

        val srtPositionStr = MMKV.defaultMMKV().decodeString(srtPositionKey())
        srtPosition =
            srtPositionStr?.run { StringHelper.fromJson(srtPositionStr, Int::class.java) } ?: 1

        val srtEnableStr = MMKV.defaultMMKV().decodeString(srtEnableKey())
        srtEnable =
            srtEnableStr?.run { StringHelper.fromJson(srtEnableStr, Boolean::class.java) } ?: true

        val voiceStr = MMKV.defaultMMKV().decodeString(voiceInfoKey())
        voiceInfo = voiceStr?.run { StringHelper.fromJson(voiceStr, VoiceInfo::class.java) }
    }
}
