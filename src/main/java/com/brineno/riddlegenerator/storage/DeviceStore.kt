/*
 * Caches the current device in memory, loading it once from storage under the "device" key. Save
 * and clear update the cache and the storage together, so the id and key getters always match what
 * is stored; both return null when no device is saved.
 */
package com.brineno.riddlegenerator.storage

import com.brineno.libcommon.CommonApplication
import com.brineno.libstorage.Storage
import com.brineno.riddlegenerator.entity.Device

object DeviceStore {
    private var device: Device? = Storage.getInstance(CommonApplication.instance).getJson("device", Device::class.java)

    fun save(device: Device) {
        this.device = device
        Storage.getInstance(CommonApplication.instance).putValue("device", device)
    }

    fun clear() {
        this.device = null
        Storage.getInstance(CommonApplication.instance).remove("device")
    }

    val deviceId: String?
        get() = device?.id

    val deviceKey: String?
        get() = device?.key

}
