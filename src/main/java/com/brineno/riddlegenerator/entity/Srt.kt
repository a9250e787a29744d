/*
 * One subtitle cue with start, end and text, each possibly null.
 */
package com.brineno.riddlegenerator.entity

data class Srt(val start: Double?, val end: Double?, val text: String?)
