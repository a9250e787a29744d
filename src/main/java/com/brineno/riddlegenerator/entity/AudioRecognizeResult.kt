/*
 * Pairs a non-null srtUrl string with an integer status value.
 */
package com.brineno.riddlegenerator.entity

data class AudioRecognizeResult(val srtUrl: String, val status: Int)
