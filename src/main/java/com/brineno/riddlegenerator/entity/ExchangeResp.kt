/*
 * Holds one non-null Int count of days.
 */
package com.brineno.riddlegenerator.entity

data class ExchangeResp(
    val days: Int
)
