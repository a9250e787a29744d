/*
 * Keeps the audio-side font, bgm, srt position, srt enabled and voice settings in memory and in
 * the default MMKV store, each under audio_<user>_<suffix> as a Gson JSON string. Values are
 * loaded once when the object is first touched; after that the fields are the source of truth.
 * Each setter assigns, notifies registered listeners in order, and only then saves. Each add
 * method appends and immediately replays the current value, and tryUseDefault backfills font, bgm
 * and voice from the server when they are still null.
 */
package com.brineno.riddlegenerator.handler

import com.google.gson.Gson
import com.brineno.riddlegenerator.entity.BgmInfoWrapper
import com.brineno.riddlegenerator.entity.FontInfo
import com.brineno.riddlegenerator.entity.OtherMaterialInfo
import com.brineno.riddlegenerator.entity.VoiceInfo
import com.brineno.riddlegenerator.http.ApiImpl
import com.brineno.riddlegenerator.storage.UserStore
import com.brineno.libcommon.http.NoToastErrorJsonCallback
import com.tencent.mmkv.MMKV

/**
 * Singleton; its field initializers and init run once, on first access.
 */
object AudioConfigHandler : ConfigInterface{
    /**
     * Plain lists iterated directly by the setters, so changing them from inside a callback would
     * disturb that loop. Duplicates are allowed, and each copy gets every event.
     */
    private val fontListeners: MutableList<FontChangeListener> = ArrayList()
    private val bgmListeners: MutableList<BgmChangeListener> = ArrayList()
    private val srtPositionListeners: MutableList<SrtPositionChangeListener> = ArrayList()
    private val srtEnableListeners: MutableList<SrtEnableChangeListener> = ArrayList()
    private val voiceListeners: MutableList<VoiceChangeListener> = ArrayList()
    private var fontInfo: FontInfo? = null
    private var bgmInfo: BgmInfoWrapper? = null
    /**
     * Left without an initializer; init assigns it, defaulting to 1 when the key is absent.
     */
    private var srtPosition: Int
    private var srtEnabled: Boolean
    private var voiceInfo: VoiceInfo? = null
    /**
     * A null UserStore.user maps every key to the shared default segment, e.g.
     * audio_default_voiceInfo.
     */
    private fun userSegment(): String {
        return UserStore.user?.displayId ?: "default"
    }

    private fun fontInfoKey(): String {
        return StringBuilder("audio_").append(userSegment()).append("_fontInfo")
            .toString()
    }

    /**
     * The suffix carries _v2, so a value stored under audio_<user>_bgmInfo is never read.
     */
    private fun bgmInfoKey(): String {
        return StringBuilder("audio_").append(userSegment())
            .append("_bgmInfo_v2").toString()
    }

    private fun srtPositionKey(): String {
        return StringBuilder("audio_").append(userSegment()).append("_srtPosition")
            .toString()
    }

    private fun srtEnableKey(): String {
        return StringBuilder("audio_").append(userSegment()).append("_srtEnable")
            .toString()
    }

    private fun voiceInfoKey(): String {
        return StringBuilder("audio_").append(userSegment())
            .append("_voiceInfo").toString()
    }

    // Restores the settings stored as JSON for the current user
    init {
        // Keys are computed with the user current at load time; a later user change redirects
        // writes to new keys but does not reload these fields.
        fontInfo = MMKV.defaultMMKV().decodeString(fontInfoKey())?.let { Gson().fromJson(it, FontInfo::class.java) }
        bgmInfo = MMKV.defaultMMKV().decodeString(bgmInfoKey())?.let { Gson().fromJson(it, BgmInfoWrapper::class.java) }
        srtPosition = MMKV.defaultMMKV().decodeString(srtPositionKey())?.let { Gson().fromJson(it, Int::class.java) }
            ?: 1
        // setSrtEnabled(false) stores the text false, which parses back to false; no stored text
        // gives true.
        srtEnabled = MMKV.defaultMMKV().decodeString(srtEnableKey())?.let { Gson().fromJson(it, Boolean::class.java) } ?: true
        voiceInfo = MMKV.defaultMMKV().decodeString(voiceInfoKey())?.let { Gson().fromJson(it, VoiceInfo::class.java) }
    }

    /**
     * Registration comes before the replay, and nothing is replayed while fontInfo is null.
     */
    override fun addFontChangeListener(fontListener: FontChangeListener) {
        fontListeners.add(fontListener)
        fontInfo?.let {
            fontListener.onFontInfoChanged(it)
        }
    }

    override fun removeFontChangeListener(fontListener: FontChangeListener) {
        fontListeners.remove(fontListener)
    }

    override fun addBgmChangeListener(bgmListener: BgmChangeListener) {
        bgmListeners.add(bgmListener)
        bgmInfo?.let {
            bgmListener.onBgmInfoChanged(it)
        }
    }

    override fun removeBgmChangeListener(bgmListener: BgmChangeListener) {
        bgmListeners.remove(bgmListener)
    }

    override fun setFontInfo(fontInfo: FontInfo) {
        this.fontInfo = fontInfo
        for (fontListener in fontListeners) {
            fontListener.onFontInfoChanged(fontInfo)
        }
        MMKV.defaultMMKV().encode(fontInfoKey(), Gson().toJson(fontInfo))
    }

    /**
     * Listeners see the new bgm before it is saved; identical values are not filtered, so setting
     * the same value again still fires every callback.
     */
    override fun setBgmInfo(bgmInfo: BgmInfoWrapper) {
        this.bgmInfo = bgmInfo
        for (bgmListener in bgmListeners) {
            bgmListener.onBgmInfoChanged(bgmInfo)
        }
        MMKV.defaultMMKV().encode(bgmInfoKey(), Gson().toJson(bgmInfo))
    }

    override fun addSrtPositionChangeListener(srtPositionListener: SrtPositionChangeListener) {
        srtPositionListeners.add(srtPositionListener)
        srtPositionListener.onSrtPositionChanged(srtPosition)
    }

    override fun removeSrtPositionChangeListener(srtPositionListener: SrtPositionChangeListener) {
        srtPositionListeners.remove(srtPositionListener)
    }

    override fun addSrtEnableChangeListener(srtEnableListener: SrtEnableChangeListener) {
        srtEnableListeners.add(srtEnableListener)
        // Unlike the nullable settings, the srt flag is replayed unconditionally.
        srtEnableListener.onSrtEnabledChanged(srtEnabled)
    }

    override fun removeSrtEnableChangeListener(srtEnableListener: SrtEnableChangeListener) {
        srtEnableListeners.remove(srtEnableListener)
    }

    override fun addVoiceChangeListener(voiceListener: VoiceChangeListener) {
        voiceListeners.add(voiceListener)
        voiceInfo?.let {
            voiceListener.onVoiceInfoChanged(it)
        }
    }

    override fun removeVoiceChangeListener(voiceListener: VoiceChangeListener) {
        voiceListeners.remove(voiceListener)
    }

    override fun setVoiceInfo(voiceInfo: VoiceInfo) {
        this.voiceInfo = voiceInfo
        for (voiceListener in voiceListeners) {
            voiceListener.onVoiceInfoChanged(voiceInfo)
        }
        MMKV.defaultMMKV().encode(voiceInfoKey(), Gson().toJson(voiceInfo))
    }

    override fun setSrtPosition(srtPosition: Int) {
        this.srtPosition = srtPosition
        for (srtPositionListener in srtPositionListeners) {
            srtPositionListener.onSrtPositionChanged(srtPosition)
        }
        MMKV.defaultMMKV().encode(srtPositionKey(), Gson().toJson(srtPosition))
    }

    override fun setSrtEnabled(enable: Boolean) {
        srtEnabled = enable
        for (srtEnableListener in srtEnableListeners) {
            srtEnableListener.onSrtEnabledChanged(enable)
        }
        MMKV.defaultMMKV().encode(srtEnableKey(), Gson().toJson(enable))
    }

    // Fills the settings that are still unset from the server's default material lists
    fun tryUseDefault() {
        // The response is checked against the fields as they stand when it arrives, so anything
        // the user picked meanwhile wins. Defaults are the first entry of each list; a null body
        // or an empty or null list leaves that field unset, and the srt settings are left alone.
        ApiImpl.getOtherMaterialInfo(object : NoToastErrorJsonCallback<OtherMaterialInfo>() {
            override fun handleOk(info: OtherMaterialInfo?) {
                if (null == bgmInfo) {
                    if (null != info && !info.bgmList.isNullOrEmpty()) {
                        // Each default goes through its setter, so it is broadcast and persisted
                        // like a user choice.
                        setBgmInfo(BgmInfoWrapper(info.bgmList.first()))
                    }
                }
                if (null == fontInfo) {
                    if (null != info && !info.fontList.isNullOrEmpty()) {
                        setFontInfo(info.fontList.first())
                    }
                }
                if (null == voiceInfo) {
                    if (null != info && !info.voiceList.isNullOrEmpty()) {
                        setVoiceInfo(info.voiceList.first())
                    }
                }
            }
        })
    }
}
