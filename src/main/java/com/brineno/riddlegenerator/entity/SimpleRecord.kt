/*
 * Flat copy of Record's id and URL fields plus phone info for Gson.
 */
package com.brineno.riddlegenerator.entity

data class SimpleRecord(val articleId: String?, val musicUrl: String?, val srtUrl: String?,
						val fontUrl: String?, val bgmUrl: String?, val videoIds: String?, val phoneInfo: String?)
