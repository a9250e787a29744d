/*
 * Bundles an order id, an integer pay-way code and a DynamicEntry.
 */
package com.brineno.riddlegenerator.entity

import com.brineno.libcommon.dynamic.DynamicEntry

data class PayInfo(val orderId: String, val payWay: Int, val entry: DynamicEntry)
