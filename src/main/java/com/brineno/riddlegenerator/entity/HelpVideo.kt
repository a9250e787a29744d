/*
 * Describes a help video by title, url and cover, each of which may be null.
 */
package com.brineno.riddlegenerator.entity

data class HelpVideo(
    val title: String?,
    val url: String?,
    val cover: String?
)
