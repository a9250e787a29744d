package com.brineno.riddlegenerator.maker

import android.media.MediaScannerConnection
import com.brineno.libcommon.CommonApplication

/**
 * Tells the media store about a newly written file so galleries and pickers list it.
 */
object MediaScannerUtil {
    fun scanFile(path: String, mime: String) {
        MediaScannerConnection.scanFile(CommonApplication.instance, arrayOf(path), arrayOf(mime), null)
    }
}
