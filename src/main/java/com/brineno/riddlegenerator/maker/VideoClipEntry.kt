/*
 * Describes one clip by file path, with optional trim-in and trim-out values.
 */
package com.brineno.riddlegenerator.maker

data class VideoClipEntry(
        val path: String,
        val trimIn: Long?,
        val trimOut: Long?
) {
}
