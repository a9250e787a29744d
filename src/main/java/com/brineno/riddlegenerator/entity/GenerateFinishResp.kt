/*
 * Holds one message string, timesMsg, which may be null.
 */
package com.brineno.riddlegenerator.entity

data class GenerateFinishResp(
    val timesMsg: String?
)
