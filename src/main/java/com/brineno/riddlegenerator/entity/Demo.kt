/*
 * Holds a named demo entry tying one image URL to one video URL; all three fields are non-null.
 */
package com.brineno.riddlegenerator.entity

data class Demo(
    val name: String,
    val imgUrl: String,
    val videoUrl: String
)
