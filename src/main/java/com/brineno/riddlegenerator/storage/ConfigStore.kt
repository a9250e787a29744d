package com.brineno.riddlegenerator.storage

import com.brineno.riddlegenerator.entity.Config

/**
 * The config fetched at start-up or login. Null until then, and again after logout.
 */
object ConfigStore {
    @JvmField
    var config: Config? = null
}
