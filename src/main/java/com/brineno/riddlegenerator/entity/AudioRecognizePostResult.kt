/*
 * Holds the non-null task id from an audio recognition post.
 */
package com.brineno.riddlegenerator.entity

data class AudioRecognizePostResult(val taskId: String)
