/*
 * Groups nullable id, url and ua strings; equality compares all three fields.
 */
package com.brineno.riddlegenerator.entity

data class WatermarkInfo(val id: String?,val url: String?,val ua: String?)
