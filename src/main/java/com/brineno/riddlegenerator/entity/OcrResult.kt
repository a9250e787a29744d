/*
 * Pairs an Int status with a content string, both nullable.
 */
package com.brineno.riddlegenerator.entity

data class OcrResult(
    val status: Int?,
    val content: String?
)
