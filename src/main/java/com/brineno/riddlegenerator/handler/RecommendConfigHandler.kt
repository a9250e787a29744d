/*
 * Keeps the recommended font, background music, srt position, srt enabled flag and voice for the
 * current user, saves each to MMKV as Gson JSON text, and pushes changes to registered listeners.
 * Stored values are read once, when the object is first used. After that, each setter updates its
 * field, notifies that kind's listeners in registration order, and writes the new value under a
 * per-user key. Adding a listener replays the current value to it at once, so a late subscriber
 * still starts with the current state. tryUseDefault fills an unset font, music or voice from the
 * server's material lists.
 */
package com.brineno.riddlegenerator.handler

import com.google.gson.Gson
import com.brineno.libcommon.http.NoToastErrorJsonCallback
import com.brineno.riddlegenerator.entity.BgmInfoWrapper
import com.brineno.riddlegenerator.entity.FontInfo
import com.brineno.riddlegenerator.entity.OtherMaterialInfo
import com.brineno.riddlegenerator.entity.VoiceInfo
import com.brineno.riddlegenerator.http.ApiImpl
import com.brineno.riddlegenerator.storage.UserStore
import com.tencent.mmkv.MMKV
import java.util.ArrayList

object RecommendConfigHandler : ConfigInterface{

    /**
     * The listener lists are plain ArrayLists. A listener added twice is notified twice, and each
     * remove call drops only one of its entries.
     */
    private val fontListeners = ArrayList<FontChangeListener>()

    private val bgmListeners = ArrayList<BgmChangeListener>()

    private val srtPositionListeners = ArrayList<SrtPositionChangeListener>()

    private val srtEnableListeners = ArrayList<SrtEnableChangeListener>()

    private val voiceListeners = ArrayList<VoiceChangeListener>()

    /**
     * fontInfo, bgmInfo and voiceInfo stay null until they are loaded or set. srtPosition and
     * srtEnabled always hold a value, 1 and true by default.
     */
    private var fontInfo: FontInfo? = null

    private var bgmInfo: BgmInfoWrapper? = null

    private var srtPosition = 1

    private var srtEnabled = true

    private var voiceInfo: VoiceInfo? = null

    init {
        // Restores the settings saved for the current user
        fontInfo = MMKV.defaultMMKV().decodeString(getFontInfoKey())?.let {
            // decodeString gives null for a missing key, so the let block is skipped and the field
            // stays null.
            Gson().fromJson(it, FontInfo::class.java)
        }
        bgmInfo = MMKV.defaultMMKV().decodeString(getBgmInfoKey())?.let {
            Gson().fromJson(it, BgmInfoWrapper::class.java)
        }
        // Int and Boolean values are also stored as JSON text. For example, position 2 is saved as
        // "2" and parsed back through Gson. A missing key falls back to 1 or true.
        srtPosition = MMKV.defaultMMKV().decodeString(getSrtPositionKey())?.let {
            Gson().fromJson(it, Int::class.java)
        } ?: 1
        srtEnabled = MMKV.defaultMMKV().decodeString(getSrtEnableKey())?.let {
            Gson().fromJson(it, Boolean::class.java)
        } ?: true
        voiceInfo = MMKV.defaultMMKV().decodeString(getVoiceInfoKey())?.let {
            Gson().fromJson(it, VoiceInfo::class.java)
        }

    }

    override fun removeBgmChangeListener(bgmListener: BgmChangeListener) {
        bgmListeners.remove(bgmListener)
    }

    override fun addFontChangeListener(fontListener: FontChangeListener) {
        fontListeners.add(fontListener)
        // Replays the current font only if one is set, so a new listener may hear nothing until
        // setFontInfo or tryUseDefault runs.
        fontInfo?.let {
            fontListener.onFontInfoChanged(it)
        }
    }

    override fun addSrtEnableChangeListener(srtEnableListener: SrtEnableChangeListener) {
        srtEnableListeners.add(srtEnableListener)
        // The srt listeners always get an immediate callback, because srtEnabled and srtPosition
        // are never null.
        srtEnableListener.onSrtEnabledChanged(srtEnabled)
    }

    override fun addSrtPositionChangeListener(srtPositionListener: SrtPositionChangeListener) {
        srtPositionListeners.add(srtPositionListener)
        srtPositionListener.onSrtPositionChanged(srtPosition)
    }

    override fun addVoiceChangeListener(voiceListener: VoiceChangeListener) {
        voiceListeners.add(voiceListener)
        voiceInfo?.let {
            voiceListener.onVoiceInfoChanged(it)
        }
    }

    fun getBgmInfoKey(): String {
        // The key embeds the user key. For example, displayId "abc" gives
        // "recommend_abc_bgmInfo_v2".
        return "recommend_${getUserKey()}_bgmInfo_v2"
    }

    fun getUserKey(): String {
        // With no user, the key is "default", so all settings made without a user share one set of
        // keys. Keys are computed on every call. After the user changes, setters write under the
        // new user's keys, while the in-memory values remain those loaded at first use.
        return UserStore.user?.displayId ?: "default"
    }

    override fun addBgmChangeListener(bgmListener: BgmChangeListener) {
        bgmListeners.add(bgmListener)
        bgmInfo?.let {
            bgmListener.onBgmInfoChanged(it)
        }
    }

    override fun removeFontChangeListener(fontListener: FontChangeListener) {
        fontListeners.remove(fontListener)
    }

    override fun removeSrtEnableChangeListener(srtEnableListener: SrtEnableChangeListener) {
        srtEnableListeners.remove(srtEnableListener)
    }

    override fun removeSrtPositionChangeListener(srtPositionListener: SrtPositionChangeListener) {
        srtPositionListeners.remove(srtPositionListener)
    }

    override fun removeVoiceChangeListener(voiceListener: VoiceChangeListener) {
        voiceListeners.remove(voiceListener)
    }

    fun getFontInfoKey(): String {
        return "recommend_${getUserKey()}_fontInfo"
    }

    fun getSrtEnableKey(): String {
        return "recommend_${getUserKey()}_srtEnable"
    }

    fun getSrtPositionKey(): String {
        return "recommend_${getUserKey()}_srtPosition"
    }

    fun getVoiceInfoKey(): String {
        return "recommend_${getUserKey()}_voiceInfo"
    }

    override fun setBgmInfo(bgmInfo: BgmInfoWrapper) {
        // The field is updated, then listeners are notified, then the value is stored. Listeners
        // see the new value before it is written, and if one throws, the write does not happen.
        this.bgmInfo = bgmInfo
        bgmListeners.forEach { it.onBgmInfoChanged(bgmInfo) }
        MMKV.defaultMMKV().encode(getBgmInfoKey(), Gson().toJson(bgmInfo))
    }

    override fun setFontInfo(fontInfo: FontInfo) {
        this.fontInfo = fontInfo
        fontListeners.forEach { it.onFontInfoChanged(fontInfo) }
        MMKV.defaultMMKV().encode(getFontInfoKey(), Gson().toJson(fontInfo))
    }

    override fun setSrtEnabled(srtEnabled: Boolean) {
        this.srtEnabled = srtEnabled
        srtEnableListeners.forEach { it.onSrtEnabledChanged(srtEnabled) }
        MMKV.defaultMMKV().encode(getSrtEnableKey(), Gson().toJson(srtEnabled))
    }

    override fun setSrtPosition(srtPosition: Int) {
        this.srtPosition = srtPosition
        srtPositionListeners.forEach { it.onSrtPositionChanged(srtPosition) }
        MMKV.defaultMMKV().encode(getSrtPositionKey(), Gson().toJson(srtPosition))
    }

    override fun setVoiceInfo(voiceInfo: VoiceInfo) {
        this.voiceInfo = voiceInfo
        voiceListeners.forEach { it.onVoiceInfoChanged(voiceInfo) }
        MMKV.defaultMMKV().encode(getVoiceInfoKey(), Gson().toJson(voiceInfo))
    }

    fun tryUseDefault() {
        ApiImpl.getOtherMaterialInfo(object : NoToastErrorJsonCallback<OtherMaterialInfo>() {
            override fun handleOk(data: OtherMaterialInfo?) {
                // Only unset slots are filled, and srt settings are never touched. When data is
                // null, data?.bgmList is null and isNullOrEmpty is true, so data!! is reached only
                // with non-null data and a non-empty list. The first entry of each list is used.
                // Going through the setters notifies listeners and saves the value.
                if (bgmInfo == null && !data?.bgmList.isNullOrEmpty()) {
                    setBgmInfo(BgmInfoWrapper(data!!.bgmList.first()))
                }
                if (fontInfo == null && !data?.fontList.isNullOrEmpty()) {
                    setFontInfo(data!!.fontList.first())
                }
                if (voiceInfo == null && !data?.voiceList.isNullOrEmpty()) {
                    setVoiceInfo(data!!.voiceList.first())
                }
            }
        })
    }
}
