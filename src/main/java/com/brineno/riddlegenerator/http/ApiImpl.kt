/*
 * Builds request parameters and URLs for the app's backend and sends each API call through the
 * shared QidianHttpWrapper instance. Every endpoint joins its path onto the fixed host with
 * buildHost and merges the caller's parameters with the user fields via withCommonParams. It uses
 * the lifecycle-bound async call where an owner is passed and the plain async call otherwise.
 * getUploadTokenInfo is the one call that returns its result directly instead of through a
 * callback. buildCommonParams is a separate path that packs fields with the device key into a
 * single "params" value next to deviceId. Several members are aliases that forward to another
 * member unchanged.
 */
package com.brineno.riddlegenerator.http

import androidx.core.util.Pair
import androidx.lifecycle.LifecycleOwner
import com.qiniu.android.utils.StringUtils
import com.brineno.libbullethttp.model.HttpParams
import com.brineno.libcommon.http.QidianHttpWrapper
import com.brineno.libcommon.http.QidianJsonCallback
import com.brineno.libcommon.widgets.UuidUtil
import com.brineno.riddlegenerator.entity.AgentInfo
import com.brineno.riddlegenerator.entity.AlertInfo
import com.brineno.riddlegenerator.entity.AppInitConfig
import com.brineno.riddlegenerator.entity.ArticleList
import com.brineno.riddlegenerator.entity.AudioRecognizePostResult
import com.brineno.riddlegenerator.entity.AudioRecognizeResult
import com.brineno.riddlegenerator.entity.Config
import com.brineno.riddlegenerator.entity.MaterialTypeInfoList
import com.brineno.riddlegenerator.entity.OtherMaterialInfo
import com.brineno.riddlegenerator.entity.UploadTokenInfo
import com.brineno.riddlegenerator.entity.UserResp
import com.brineno.riddlegenerator.entity.VipInfo
import com.brineno.riddlegenerator.storage.DeviceStore
import com.brineno.riddlegenerator.storage.UserStore
import java.util.ArrayList

object ApiImpl : Api {

    /**
     * Returns the object itself, so ApiImpl.instance and ApiImpl are the same singleton.
     */
    val instance: ApiImpl
        get() = this

    // Collects the given pairs plus the common request fields and packs them with the device key
    fun buildCommonParams(vararg pairs: Pair<String, out Any?>): HttpParams {
        // Both values are read fresh on every call. The id is sent as its own field, while the key
        // is only passed to packParams and is not put into the result.
        val deviceId = DeviceStore.deviceId
        val deviceKey = DeviceStore.deviceKey

        val nativeParams = ArrayList<Pair<String, Any?>>()
        // Copies the caller's pairs into a list typed with Any? so the common fields can be
        // appended. The caller's pairs therefore come first in the packed list.
        pairs.mapTo(nativeParams) { Pair(it.first, it.second) }
        try {
            nativeParams.add(Pair("uniqId", UuidUtil.generateUuid()))
            // The timestamp is in whole seconds, by integer division. For example, 12_345_678 ms
            // becomes 12_345.
            nativeParams.add(Pair("timestamp", System.currentTimeMillis() / 1000))
            nativeParams.add(Pair("appId", "YOUR_APP_ID"))
            // A missing user id or token is sent as an empty string rather than left out.
            nativeParams.add(Pair("uid", UserStore.userId ?: ""))
            nativeParams.add(Pair("token", UserStore.token ?: ""))
        } catch (e: Exception) {

        }
        // The packed string becomes the only carrier of all the pairs. The returned HttpParams
        // holds just deviceId and this string.
        val signString = StringUtils.packParams(deviceKey, nativeParams)

        val httpParams = HttpParams()
        httpParams.put("deviceId", deviceId)
        httpParams.put("params", signString)

        return httpParams
    }

    fun buildParams(vararg pairs: Pair<String, out Any?>): HttpParams = buildCommonParams(*pairs)

    /**
     * Packs only the common fields, with no caller pairs.
     */
    fun newParams(): HttpParams = buildCommonParams()

    /**
     * Wraps one pair as it is, with no common fields and no packing.
     */
    fun httpParamsOf(pair: Pair<String, out Any?>): HttpParams = HttpParams(pair.first, pair.second)

    /**
     * Starts from uid, token and appId, then adds the caller's entries after them. Unlike
     * buildCommonParams, a null user id or token from UserStore is put as null, not replaced by an
     * empty string. A null httpParams returns only these three fields.
     */
    fun withCommonParams(httpParams: HttpParams?): HttpParams {
        val target = HttpParams().apply {
            this.put("uid", UserStore.userId)
            this.put("token", UserStore.token)
            this.put("appId", "YOUR_APP_ID")
        }
        if (httpParams == null) {
            return target
        }

        target.putAll(httpParams)

        return target
    }

    fun prepareParams(httpParams: HttpParams?): HttpParams = withCommonParams(httpParams)

    /**
     * The path is appended right after the host with no separator, so it must start with "/", as
     * every path passed here does.
     */
    fun buildHost(url: String?): String {
        return "https://api.backend.example$url"
    }

    fun buildUrl(url: String?): String = buildHost(url)

    override fun getAudioRecognitionResult(lifecycleOwner: LifecycleOwner, httpParams: HttpParams, callback: QidianJsonCallback<AudioRecognizeResult>) {
        QidianHttpWrapper.getInstance().getAsyncWithLifecycle(lifecycleOwner, buildHost("/api/v1/wallpaper/generator/audio/recognition/result"), withCommonParams(httpParams), callback)
    }

    override fun getAgentInfo(lifecycleOwner: LifecycleOwner, callback: QidianJsonCallback<AgentInfo>) {
        QidianHttpWrapper.getInstance().getAsyncWithLifecycle(lifecycleOwner, buildHost("/api/v1/wallpaper/generator/agent/info"), withCommonParams(null), callback)
    }

    /**
     * This call takes no owner, so it uses getAsync. RecommendConfigHandler.tryUseDefault calls it
     * from a singleton that has no lifecycle.
     */
    override fun getOtherMaterialInfo(callback: QidianJsonCallback<OtherMaterialInfo>) {
        QidianHttpWrapper.getInstance().getAsync(buildHost("/api/v1/wallpaper/generator/other/material/info"), withCommonParams(null), callback)
    }

    @Throws(Exception::class)
    override fun getUploadTokenInfo(httpParams: HttpParams): UploadTokenInfo {
        // getForObject returns the parsed UploadTokenInfo directly, so the caller waits for the
        // response and must handle the declared Exception.
        return QidianHttpWrapper.getInstance().getForObject(buildHost("/api/v1/wallpaper/admin/upload_token"), withCommonParams(httpParams), UploadTokenInfo::class.java)
    }

    @Throws(Exception::class)
    fun getUploadToken(httpParams: HttpParams): UploadTokenInfo = getUploadTokenInfo(httpParams)

    override fun getArticleList(lifecycleOwner: LifecycleOwner,
                                httpParams: HttpParams,
                                callback: QidianJsonCallback<ArticleList?>) {
        QidianHttpWrapper.getInstance().getAsyncWithLifecycle(lifecycleOwner, buildHost("/api/v1/wallpaper/generator/article/list"), withCommonParams(httpParams), callback)
    }

    override fun getAlertStatus(lifecycleOwner: LifecycleOwner, callback: QidianJsonCallback<AlertInfo>) {
        QidianHttpWrapper.getInstance().getAsyncWithLifecycle(lifecycleOwner, buildHost("/api/v1/alert/status"), withCommonParams(null), callback)
    }

    override fun getMaterialTypeList(lifecycleOwner: LifecycleOwner, httpParams: HttpParams, callback: QidianJsonCallback<MaterialTypeInfoList>) {
        QidianHttpWrapper.getInstance().getAsyncWithLifecycle(lifecycleOwner, buildHost("/api/v1/wallpaper/riddle/video/material/list"), withCommonParams(httpParams), callback)
    }

    override fun getConfig(lifecycleOwner: LifecycleOwner, callback: QidianJsonCallback<Config>) {
        QidianHttpWrapper.getInstance().getAsyncWithLifecycle(lifecycleOwner, buildHost("/api/v1/config"), withCommonParams(null), callback)
    }

    override fun postAudioRecognition(lifecycleOwner: LifecycleOwner, httpParams: HttpParams, callback: QidianJsonCallback<AudioRecognizePostResult>) {
        // Sent as a POST through postAsync, bound to the given owner, unlike the GET calls around
        // it.
        QidianHttpWrapper.getInstance().postAsync(lifecycleOwner, buildHost("/api/v1/wallpaper/generator/audio/recognition"), withCommonParams(httpParams), callback)
    }

    override fun getAppInitConfig(lifecycleOwner: LifecycleOwner, callback: QidianJsonCallback<AppInitConfig>) {
        // The output of buildCommonParams goes through withCommonParams. The request therefore
        // carries uid, token and appId as plain fields, plus deviceId and the packed params
        // string, which holds those fields again with uniqId and timestamp.
        QidianHttpWrapper.getInstance().getAsyncWithLifecycle(lifecycleOwner, buildHost("/api/v1/app/prepare"), withCommonParams(buildCommonParams()), callback)
    }

    override fun deleteFavoriteArticle(lifecycleOwner: LifecycleOwner, httpParams: HttpParams, callback: QidianJsonCallback<Void>) {
        // Deletion is a POST. The callback is typed Void, so only success or failure is reported,
        // with no body.
        QidianHttpWrapper.getInstance().postAsync(lifecycleOwner, buildHost("/api/v1/wallpaper/generator/article/favorite/delete"), withCommonParams(httpParams), callback)
    }

    /**
     * Alias for deleteFavoriteArticle.
     */
    fun unFavorite(lifecycleOwner: LifecycleOwner, httpParams: HttpParams, callback: QidianJsonCallback<Void>) =
        deleteFavoriteArticle(lifecycleOwner, httpParams, callback)

    override fun getUserInfo(lifecycleOwner: LifecycleOwner?, callback: QidianJsonCallback<UserResp>) {
        // A null owner selects the plain async call. Both branches hit the same path with the same
        // common fields.
        if (lifecycleOwner == null) {
            QidianHttpWrapper.getInstance().getAsync(buildHost("/api/v1/user/info"), withCommonParams(null), callback)
        } else {
            QidianHttpWrapper.getInstance().getAsyncWithLifecycle(lifecycleOwner, buildHost("/api/v1/user/info"), withCommonParams(null), callback)
        }
    }

    override fun getVipInfo(lifecycleOwner: LifecycleOwner, callback: QidianJsonCallback<VipInfo>) {
        // Takes no request parameters of its own; only uid, token and appId are sent.
        QidianHttpWrapper.getInstance().getAsyncWithLifecycle(lifecycleOwner, buildHost("/api/v1/wallpaper/generator/vip/info"), withCommonParams(null), callback)
    }
}
