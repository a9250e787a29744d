/*
 * Builds Record values stamped with the stored user's displayId and the current time, and
 * serializes a Record to JSON through SimpleRecord plus a comma-joined device description.
 */
@file:JvmName("RecordKt")

package com.brineno.riddlegenerator.entity

import android.os.Build
import com.google.gson.Gson
import com.brineno.riddlegenerator.storage.UserStore

/**
 * displayId is null when no user is stored.
 */
fun recordCreate(keyword: String?, type: Int?, articleId: String?, srtUrl: String?, musicUrl: String?, fontUrl: String?, bgmUrl: String?, videoIds: String?) = Record(
	UserStore.user?.displayId, keyword, type, System.currentTimeMillis(), articleId, srtUrl, musicUrl, fontUrl, bgmUrl, videoIds
)
/**
 * Keyword, sourceType, createdAt and uid are left out of the JSON.
 */
fun createRecordJson(record: Record): String {
	return Gson().toJson(
		SimpleRecord(
			record.articleId, record.musicUrl, record.srtUrl, record.fontUrl, record.bgmUrl, record.videoIds,
			"${Build.BRAND},${Build.DEVICE},Android${Build.VERSION.RELEASE},${Build.MODEL},${Build.MANUFACTURER}"
		)
	)
}
