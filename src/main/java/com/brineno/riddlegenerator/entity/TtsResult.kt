/*
 * Pairs a url string with an integer status code for a Tts result.
 */
package com.brineno.riddlegenerator.entity

data class TtsResult(val url: String, val status: Int)
