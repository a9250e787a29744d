/*
 * Wraps a list of Demo entries in one object; the list itself is non-null.
 */
package com.brineno.riddlegenerator.entity

data class DemoList(
    val list: List<Demo>
)
