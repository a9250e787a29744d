/*
 * Holds a voice entry's name, url and type, any of which may be null.
 */
package com.brineno.riddlegenerator.entity

data class VoiceInfo(val name: String?,val url: String?,val type: Int?)
