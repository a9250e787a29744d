/*
 * Holds one task identifier string, which may be null.
 */
package com.brineno.riddlegenerator.entity

data class OcrResp(
    val taskId: String?
)
