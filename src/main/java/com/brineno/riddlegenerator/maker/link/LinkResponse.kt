/*
 * Immutable result passed back along the link chain, holding the source url, watermark info and
 * audio and video paths, built from a mutable Builder.
 */
package com.brineno.riddlegenerator.maker.link

import com.brineno.riddlegenerator.entity.WatermarkInfo

class LinkResponse(builder: Builder) {
    val sourceUrl = builder.sourceUrl
    val watermarkInfo = builder.watermarkInfo
    val audioPath = builder.audioPath
    val videoPath = builder.videoPath

    class Builder {
        var sourceUrl: String? = null
        var watermarkInfo: WatermarkInfo? = null
        var videoPath: String? = null
        var audioPath: String? = null

        constructor()
        /**
         * Copies only the source url and watermark info; both paths start null.
         */
        constructor(response: LinkResponse) {
            sourceUrl = response.sourceUrl
            watermarkInfo = response.watermarkInfo
        }
    }
}
