/*
 * Holds a single flag saying whether payment is done.
 */
package com.brineno.riddlegenerator.entity

data class PayStatus(val isPaid: Boolean)
