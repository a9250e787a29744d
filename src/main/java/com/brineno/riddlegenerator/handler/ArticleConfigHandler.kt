/*
 * Holds five article settings (font, bgm, srt position, srt enabled, voice) in memory, reads them
 * once from the default MMKV store on first use of the object, and writes each back as Gson JSON
 * under a key of the form article_<user>_<suffix>. A setter updates its field, calls that
 * setting's listeners in registration order, then persists the value. Adding a listener replays
 * the current value to it at once. tryUseDefault fills font, bgm and voice from a server request
 * only where they are still null.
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
 * First access to any member runs the field initializers and then init, so stored values are read
 * once per process.
 */
object ArticleConfigHandler : ConfigInterface{
    /**
     * The setters loop over these live lists, so a callback must not add or remove listeners; a
     * listener added twice is notified twice, and one remove drops only its first copy.
     */
    private val fontListeners: MutableList<FontChangeListener> = ArrayList()
    private val bgmListeners: MutableList<BgmChangeListener> = ArrayList()
    private val srtPositionListeners: MutableList<SrtPositionChangeListener> = ArrayList()
    private val srtEnableListeners: MutableList<SrtEnableChangeListener> = ArrayList()
    private val voiceListeners: MutableList<VoiceChangeListener> = ArrayList()
    /**
     * Declared above init, so these = null initializers run before it and do not undo the loaded
     * values.
     */
    private var fontInfo: FontInfo? = null
    private var bgmInfo: BgmInfoWrapper? = null
    /**
     * No initializer, so init must assign it; hence the fallback of 1 when nothing is stored.
     */
    private var srtPosition: Int
    private var srtEnabled: Boolean
    private var voiceInfo: VoiceInfo? = null
    /**
     * Rebuilt on each call from the current user: displayId u1 gives article_u1_fontInfo, and no
     * user gives article_default_fontInfo. Setters therefore write under whoever is current at
     * that moment, while the fields keep what init loaded.
     */
    private fun fontInfoKey(): String {
        return StringBuilder("article_")
            .append(userSegment())
            .append("_fontInfo").toString()
    }

    private fun bgmInfoKey(): String {
        return StringBuilder("article_")
            .append(userSegment()).append("_bgmInfo_v2")
            .toString()
    }

    private fun srtPositionKey(): String {
        return StringBuilder("article_")
            .append(userSegment())
            .append("_srtPosition").toString()
    }

    private fun srtEnableKey(): String {
        return StringBuilder("article_")
            .append(userSegment())
            .append("_srtEnable").toString()
    }

    private fun voiceInfoKey(): String {
        return StringBuilder("article_")
            .append(userSegment())
            .append("_voiceInfo").toString()
    }

    // Restores the settings stored as JSON for the current user
    init {
        fontInfo = MMKV.defaultMMKV().decodeString(fontInfoKey())?.let { Gson().fromJson(it, FontInfo::class.java) }
        bgmInfo = MMKV.defaultMMKV().decodeString(bgmInfoKey())?.let { Gson().fromJson(it, BgmInfoWrapper::class.java) }
        // Values are stored as JSON text: setSrtPosition(2) writes "2", which fromJson reads back
        // as 2.
        srtPosition = MMKV.defaultMMKV().decodeString(srtPositionKey())?.let { Gson().fromJson(it, Int::class.java) }
            ?: 1
        srtEnabled = MMKV.defaultMMKV().decodeString(srtEnableKey())?.let { Gson().fromJson(it, Boolean::class.java) } ?: true
        voiceInfo = MMKV.defaultMMKV().decodeString(voiceInfoKey())?.let { Gson().fromJson(it, VoiceInfo::class.java) }
    }

    /**
     * The replay happens only when a font is set, and it runs before this method returns.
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

    /**
     * No equality check, so an unchanged font still notifies and rewrites; the store is written
     * only after every listener has returned.
     */
    override fun setFontInfo(fontInfo: FontInfo) {
        this.fontInfo = fontInfo
        for (fontListener in fontListeners) {
            fontListener.onFontInfoChanged(fontInfo)
        }
        MMKV.defaultMMKV().encode(fontInfoKey(), Gson().toJson(fontInfo))
    }

    override fun setBgmInfo(bgmInfo: BgmInfoWrapper) {
        this.bgmInfo = bgmInfo
        for (bgmListener in bgmListeners) {
            bgmListener.onBgmInfoChanged(bgmInfo)
        }
        MMKV.defaultMMKV().encode(bgmInfoKey(), Gson().toJson(bgmInfo))
    }

    override fun addSrtPositionChangeListener(srtPositionListener: SrtPositionChangeListener) {
        srtPositionListeners.add(srtPositionListener)
        // Always replayed, since srtPosition is non-null.
        srtPositionListener.onSrtPositionChanged(srtPosition)
    }

    override fun removeSrtPositionChangeListener(srtPositionListener: SrtPositionChangeListener) {
        srtPositionListeners.remove(srtPositionListener)
    }

    override fun addSrtEnableChangeListener(srtEnableListener: SrtEnableChangeListener) {
        srtEnableListeners.add(srtEnableListener)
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

    override  fun setSrtEnabled(enable: Boolean) {
        srtEnabled = enable
        for (srtEnableListener in srtEnableListeners) {
            srtEnableListener.onSrtEnabledChanged(enable)
        }
        MMKV.defaultMMKV().encode(srtEnableKey(), Gson().toJson(enable))
    }

    private fun userSegment(): String {
        return UserStore.user?.displayId ?: "default"
    }

    // Fills the settings that are still unset from the server's default material lists
    fun tryUseDefault() {
        // The null checks run when the response arrives, so a value set while the request was
        // pending is kept. Only the first element of each list is used; a null response or a null
        // or empty list leaves that setting unset, and the srt settings are never changed here.
        // Each fill goes through the setter, so listeners hear it and it is persisted.
        ApiImpl.getOtherMaterialInfo(object : NoToastErrorJsonCallback<OtherMaterialInfo>() {
            override fun handleOk(info: OtherMaterialInfo?) {
                if (null == bgmInfo) {
                    if (null != info && !info.bgmList.isNullOrEmpty()) {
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
