/*
 * Bundles a nullable mutable jsInject list, supportPlatDesc text and CrawlHost entries.
 */
package com.brineno.riddlegenerator.entity

data class WatermarkJs(val jsInject: ArrayList<String>?,
                       val supportPlatDesc: String?,
                       val crawlHostList: List<CrawlHost>?)
