/*
 * Immutable record of a keyword, source type, creation time and several URL fields.
 */
package com.brineno.riddlegenerator.entity

data class Record(
	val displayId: String?,
	val keyword: String?,
	val sourceType: Int?,
	val createdAt: Long,
	val articleId: String?,
	val srtUrl: String?,
	val musicUrl: String?,
	val fontUrl: String?,
	val bgmUrl: String?,
	val videoIds: String?
)
{
	/**
	 * Declared in the body, so data-class equality and copy ignore it.
	 */
	var uid = 0
}
