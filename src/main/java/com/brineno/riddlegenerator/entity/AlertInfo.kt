/*
 * Wraps an optional list of Alert values, which may be null.
 */
package com.brineno.riddlegenerator.entity

data class AlertInfo(val list: List<Alert>?)
