package com.brineno.riddlegenerator.storage

import com.brineno.riddlegenerator.entity.Alert

/**
 * Alerts still to be shown, in order. Null when none were delivered.
 */
object AlertStore {
    var alerts: MutableList<Alert>? = null
}
