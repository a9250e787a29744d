/*
 * Holds nullable audioUrl and srtUrl links; hasBgm defaults to null and can be reassigned later.
 */
package com.brineno.riddlegenerator.entity

data class Episode(
    val audioUrl: String?,
    val srtUrl: String?,
    var hasBgm: Int? = null,
)
