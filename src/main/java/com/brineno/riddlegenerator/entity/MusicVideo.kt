package com.brineno.riddlegenerator.entity

/**
 * One entry of MusicMaterial.videoList: the clip id and its download URL.
 */
data class MusicVideo(
    val id: String?,
    val url: String?
)
