/*
 * An alert with id, key, size and entry, every field nullable.
 */
package com.brineno.riddlegenerator.entity

import com.brineno.libcommon.dynamic.DynamicEntry

data class Alert(
    val id: String?,
    val key: String?,
    val width: Int?,
    val height: Int?,
    val entry: DynamicEntry?
)
