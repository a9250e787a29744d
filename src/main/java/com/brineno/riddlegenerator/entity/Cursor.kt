/*
 * Encodes offset and limit as Base64 JSON via Gson, which parse reads back.
 */
package com.brineno.riddlegenerator.entity

import com.google.gson.Gson
import com.brineno.libcommon.widgets.Base64

import java.nio.charset.StandardCharsets

class Cursor(
    val offset: Int,
    val limit: Int
) {

    companion object {
        fun parse(cursor: String): Cursor {
            val json = Base64.decode(cursor)
            // A null Gson result becomes Cursor(0, 0) instead of null.
            return Gson().fromJson(json, Cursor::class.java) ?: Cursor(0, 0)
        }
    }

    override fun toString(): String {
        // Offset 0 with limit 0 encodes an empty payload instead of JSON.
        val json = if (offset == 0 && limit == 0) {
            ""
        } else {
            Gson().toJson(this)
        }
        return Base64.encode(json.toByteArray(StandardCharsets.UTF_8))
    }
}
