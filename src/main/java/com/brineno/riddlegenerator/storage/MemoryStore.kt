/*
 * Holds values by key in process memory only; they are lost when the process ends.
 */
package com.brineno.riddlegenerator.storage

object MemoryStore {
    val store: MutableMap<String, Any> = mutableMapOf()
    fun <T> get(key: String): T? {
        // The cast is unchecked, so asking for the wrong type fails where the value is used, not
        // here.
        return store[key] as T?
    }

    fun put(key: String, value: Any) {
        store[key] = value
    }
}
