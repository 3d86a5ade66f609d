/*
 * Request body naming the device to open a session for, as one string field; the kodable can only
 * write it.
 */
package com.elbenia.ctc.data.api.models.auth

import pro.horovodovodo4ka.kodable.core.IKodable
import pro.horovodovodo4ka.kodable.core.defaults.StringKodable
import pro.horovodovodo4ka.kodable.core.json.JsonReader
import pro.horovodovodo4ka.kodable.core.json.JsonWriter
import pro.horovodovodo4ka.kodable.core.json.objectProperty

/**
 * The device a device session is asked for.
 */
data class DeviceRequest(
    val deviceId: String
)

object DeviceRequestKodable : IKodable<DeviceRequest> {
    override fun readValue(reader: JsonReader): DeviceRequest = throw UnsupportedOperationException()

    /**
     * DeviceRequest("d1") gives {"deviceId":"d1"}; the id is sent as a JSON string whatever its
     * contents.
     */
    override fun writeValue(writer: JsonWriter, instance: DeviceRequest) = writer.iterateObject(sequenceOf(
        objectProperty("deviceId", instance.deviceId) { StringKodable.writeValue(this, instance.deviceId) }
    ))
}
