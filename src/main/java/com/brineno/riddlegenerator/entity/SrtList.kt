/*
 * Wraps a nullable, mutable list of Srt subtitle cues for whole-list handling.
 */
package com.brineno.riddlegenerator.entity

data class SrtList(val content: MutableList<Srt>?)
