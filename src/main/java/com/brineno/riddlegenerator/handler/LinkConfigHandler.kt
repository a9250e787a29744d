/*
 * Holds the same five settings as DefaultConfigHandler, but stores them under MMKV keys that
 * include the current user's display id, and can fill gaps from the server. The init block loads
 * each value once, under the user id current at first access. Setters update the field, notify
 * listeners, then save under the user id current at that moment. Adding a listener replays the
 * current value. tryUseDefault requests material info through ApiImpl and, in its callback, sets
 * bgm, font and voice only where they are still null, going through the normal setters so
 * listeners and storage both update.
 */
package com.brineno.riddlegenerator.handler

import app.util.StringHelper
import com.google.gson.Gson
import com.brineno.libcommon.http.NoToastErrorJsonCallback
import com.brineno.riddlegenerator.entity.BgmInfoWrapper
import com.brineno.riddlegenerator.entity.FontInfo
import com.brineno.riddlegenerator.entity.OtherMaterialInfo
import com.brineno.riddlegenerator.entity.VoiceInfo
import com.brineno.riddlegenerator.http.ApiImpl
import com.brineno.riddlegenerator.storage.UserStore
import com.tencent.mmkv.MMKV

/**
 * Fields are read from storage only in init, so a later change of UserStore.user does not reload
 * them. Keys are rebuilt on every call, though, so later writes go to the new user's keys while
 * the fields keep the values loaded earlier.
 */
object LinkConfigHandler : ConfigInterface {
    private var fontInfo: FontInfo?
    private var bgmInfo: BgmInfoWrapper?
    private var srtPosition: Int
    private var srtEnable: Boolean
    private var voiceInfo: VoiceInfo?

    val fontListeners = mutableListOf<FontChangeListener>()
    /**
     * These lists are public, unlike in DefaultConfigHandler. Code that adds to them directly
     * skips the replay of the current value that the add methods perform. There is no duplicate
     * check, so a listener added twice fires twice.
     */
    val bgmListeners = mutableListOf<BgmChangeListener>()
    val srtPositionListeners = mutableListOf<SrtPositionChangeListener>()
    val srtEnableListeners = mutableListOf<SrtEnableChangeListener>()
    val voiceListeners = mutableListOf<VoiceChangeListener>()

    // Storage keys are scoped to the current user's display id
    fun currentUserId() = UserStore.user?.displayId ?: "default"

    /**
     * With displayId abc this yields link_abc_bgmInfo_v2. With no user it yields
     * link_default_bgmInfo_v2.
     */
    fun bgmInfoKey() = "link_${currentUserId()}_bgmInfo_v2"

    fun fontInfoKey() = "link_${currentUserId()}_fontInfo"

    fun srtEnableKey() = "link_${currentUserId()}_srtEnable"

    fun srtPositionKey() = "link_${currentUserId()}_srtPosition"

    fun voiceInfoKey() = "link_${currentUserId()}_voiceInfo"

    override fun setBgmInfo(bgmInfo: BgmInfoWrapper) {
        this.bgmInfo = bgmInfo
        // Listeners fire before the save, over the live list, so a callback must not add or remove
        // bgm listeners.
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
        // The value is stored as JSON text, true or false, under the key of whichever user is
        // current at this call.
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
     * The font is replayed only when a value exists. A listener registered before any font is
     * known first hears of it from setFontInfo, possibly via tryUseDefault.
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
        // srtEnable cannot be null (init defaults it to true), so this callback always fires on
        // registration.
        srtEnableListener.onSrtEnabledChanged(srtEnable)
    }

    override fun removeSrtEnableChangeListener(srtEnableListener: SrtEnableChangeListener) {
        srtEnableListeners.remove(srtEnableListener)
    }

    override fun addSrtPositionChangeListener(srtPositionListener: SrtPositionChangeListener) {
        srtPositionListeners.add(srtPositionListener)
        srtPositionListener.onSrtPositionChanged(this@LinkConfigHandler.srtPosition)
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
     * No value depends on another, so the read order here does not matter. Absent keys leave font,
     * bgm and voice null and give srtPosition 1 and srtEnable true.
     */
    init {
        val fontStr = MMKV.defaultMMKV().decodeString(fontInfoKey())
        fontInfo =
            fontStr?.run { StringHelper.fromJson(fontStr, FontInfo::class.java) }

        val bgmStr = MMKV.defaultMMKV().decodeString(bgmInfoKey())
        bgmInfo = bgmStr?.let { StringHelper.fromJson(it, BgmInfoWrapper::class.java) }

        val srtPositionStr = MMKV.defaultMMKV().decodeString(srtPositionKey())
        srtPosition =
            srtPositionStr?.run { StringHelper.fromJson(srtPositionStr, Int::class.java) } ?: 1

        val srtEnableStr = MMKV.defaultMMKV().decodeString(srtEnableKey())
        srtEnable =
            srtEnableStr?.run { StringHelper.fromJson(srtEnableStr, Boolean::class.java) } ?: true

        val voiceStr = MMKV.defaultMMKV().decodeString(voiceInfoKey())
        voiceInfo = voiceStr?.run { StringHelper.fromJson(voiceStr, VoiceInfo::class.java) }
    }

    // Fills in missing settings with defaults from the server's material info
    fun tryUseDefault() {
        // The null checks run inside handleOk, when the response arrives, not when tryUseDefault
        // is called. A value set before then is kept and not overwritten.
        ApiImpl.getOtherMaterialInfo(object : NoToastErrorJsonCallback<OtherMaterialInfo>() {
            override fun handleOk(any: OtherMaterialInfo?) {
                val msg = any as OtherMaterialInfo?
                if (bgmInfo == null) {
                    // bgm gets an empty BgmInfoWrapper even when the response body is null, so
                    // after handleOk returns, bgmInfo is never null.
                    setBgmInfo(BgmInfoWrapper())
                }
                if (fontInfo == null) {
                    // Font and voice take the first list entry. With a null response or an empty
                    // or null list they stay null, and their listeners are not called.
                    if (msg != null && !msg.fontList.isNullOrEmpty()) {
                        setFontInfo(msg.fontList.first())
                    }
                }
                if (voiceInfo == null) {
                    if (msg != null && !msg.voiceList.isNullOrEmpty()) {
                        setVoiceInfo(msg.voiceList.first())
                    }
                }
            }

        })
    }
}
