/*
 * Carries the generation result between interceptors: an id, file paths, text metadata, a clip
 * list, subtitles and a free-form extras map. Steps copy a response into a Builder, adjust it and
 * construct a new response from that builder.
 */
package com.brineno.riddlegenerator.maker.generate

import com.brineno.riddlegenerator.entity.SrtList
import com.brineno.riddlegenerator.maker.VideoClipEntry

class GenerateResponse(builder: Builder) {
    val id: String? = builder.id
    val audioPath: String? = builder.audioPath
    val outputPath: String? = builder.outputPath
    val title: String? = builder.title
    val description: String? = builder.description
    val thumbnail: String? = builder.thumbnail
    /**
     * Holds the builder's own list object, so clips added through the builder after construction
     * also appear here.
     */
    val clips: MutableList<VideoClipEntry> = builder.clips
    val srt: SrtList? = builder.srt
    val extras: HashMap<String, Any> = builder.extras

    class Builder {
        var id: String? = null
        var audioPath: String? = null
        var outputPath: String? = null
        var title: String? = null
        var description: String? = null
        var thumbnail: String? = null
        var clips: MutableList<VideoClipEntry> = arrayListOf()
        var srt: SrtList? = null
        var extras: HashMap<String, Any> = HashMap()

        constructor() {}
        /**
         * Assigns the source's extras map and clips list by reference, so putExtra or clip edits
         * on this builder also change the source response.
         */
        constructor(generateResponse: GenerateResponse) {
            extras = generateResponse.extras
            clips = generateResponse.clips
            outputPath = generateResponse.outputPath
            audioPath = generateResponse.audioPath
            srt = generateResponse.srt
            description = generateResponse.description
            thumbnail = generateResponse.thumbnail
            title = generateResponse.title
        }

        /**
         * Returns the builder for chaining, e.g. putExtra("a", 1).putExtra("b", 2); a repeated key
         * replaces its earlier value.
         */
        fun putExtra(key: String, value: Any) : Builder {
            extras[key] = value
            return this
        }
    }
}
