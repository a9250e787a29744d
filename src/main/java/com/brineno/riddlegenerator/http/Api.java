/*
 * Declares the project's network calls. Every method except getUploadTokenInfo is void and
 * delivers its parsed entity asynchronously through a QidianJsonCallback typed to that entity.
 * Most also take a LifecycleOwner, and those that need query or body data take HttpParams.
 * getOtherMaterialInfo takes only a callback.
 */
package com.brineno.riddlegenerator.http;

import androidx.lifecycle.LifecycleOwner;

import com.brineno.libbullethttp.model.HttpParams;
import com.brineno.libcommon.http.QidianJsonCallback;
import com.brineno.riddlegenerator.entity.AgentInfo;
import com.brineno.riddlegenerator.entity.AlertInfo;
import com.brineno.riddlegenerator.entity.AppInitConfig;
import com.brineno.riddlegenerator.entity.ArticleList;
import com.brineno.riddlegenerator.entity.AudioRecognizePostResult;
import com.brineno.riddlegenerator.entity.AudioRecognizeResult;
import com.brineno.riddlegenerator.entity.Config;
import com.brineno.riddlegenerator.entity.MaterialTypeInfoList;
import com.brineno.riddlegenerator.entity.OtherMaterialInfo;
import com.brineno.riddlegenerator.entity.UploadTokenInfo;
import com.brineno.riddlegenerator.entity.UserResp;
import com.brineno.riddlegenerator.entity.VipInfo;

/**
 * 项目的Api接口
 */

public interface Api {
    void getAudioRecognitionResult(LifecycleOwner lifecycleOwner, HttpParams httpParams, QidianJsonCallback<AudioRecognizeResult> callback);

    void getAgentInfo(LifecycleOwner lifecycleOwner, QidianJsonCallback<AgentInfo> callback);

    void getOtherMaterialInfo(QidianJsonCallback<OtherMaterialInfo> callback);

    /**
     * This is the only synchronous call here: it returns the token directly and reports failure by
     * throwing, so callers should not invoke it on the main thread.
     */
    UploadTokenInfo getUploadTokenInfo(HttpParams httpParams) throws Exception;

    void getArticleList(LifecycleOwner lifecycleOwner, HttpParams httpParams, QidianJsonCallback<ArticleList> callback);

    void getAlertStatus(LifecycleOwner lifecycleOwner, QidianJsonCallback<AlertInfo> callback);

    void getMaterialTypeList(LifecycleOwner lifecycleOwner, HttpParams httpParams, QidianJsonCallback<MaterialTypeInfoList> callback);

    void getConfig(LifecycleOwner lifecycleOwner, QidianJsonCallback<Config> callback);

    void postAudioRecognition(LifecycleOwner lifecycleOwner, HttpParams httpParams, QidianJsonCallback<AudioRecognizePostResult> callback);

    void getAppInitConfig(LifecycleOwner lifecycleOwner, QidianJsonCallback<AppInitConfig> callback);

    /**
     * The callback is typed Void, so success carries no parsed body.
     */
    void deleteFavoriteArticle(LifecycleOwner lifecycleOwner, HttpParams httpParams, QidianJsonCallback<Void> callback);

    /** lifecycleOwner may be null: the request is then tied to no lifecycle. */
    void getUserInfo(LifecycleOwner lifecycleOwner, QidianJsonCallback<UserResp> callback);

    void getVipInfo(LifecycleOwner lifecycleOwner, QidianJsonCallback<VipInfo> callback);
}
