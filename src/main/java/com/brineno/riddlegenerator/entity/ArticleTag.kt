/*
 * Pairs a non-null integer type with a non-null tag name.
 */
package com.brineno.riddlegenerator.entity

data class ArticleTag(val type: Int, val name: String)
