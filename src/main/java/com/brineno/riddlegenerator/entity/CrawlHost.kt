/*
 * Pairs an optional id with an optional url string.
 */
package com.brineno.riddlegenerator.entity

data class CrawlHost(val id: String?, val url: String?)
