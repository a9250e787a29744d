/*
 * Starts playback of the audio at a URL, or stops it.
 */
package com.brineno.riddlegenerator.view.voice

interface VoicePlay {
    fun play(url: String)
    fun stop()
}
