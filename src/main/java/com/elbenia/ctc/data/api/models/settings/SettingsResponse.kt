/*
 * Decodes the settings answer, keeping only partnerId and skipping every other key.
 */
package com.elbenia.ctc.data.api.models.settings

import pro.horovodovodo4ka.kodable.core.IKodable
import pro.horovodovodo4ka.kodable.core.defaults.LongKodable
import pro.horovodovodo4ka.kodable.core.json.JsonReader
import pro.horovodovodo4ka.kodable.core.readValueOrNull

/**
 * The app settings the server hands out: the partner id of the player config requests.
 */
data class SettingsResponse(
    val partnerId: Long?
)

object SettingsResponseKodable : IKodable<SettingsResponse> {
    override fun readValue(reader: JsonReader): SettingsResponse {
        // Stays null when the key is absent, so unlike the token answer nothing here is required;
        // an answer of {} yields SettingsResponse(null).
        var partnerId: Long? = null
        reader.iterateObject {
            when (it) {
                "partnerId" -> partnerId = LongKodable.readValueOrNull(reader)
                else -> reader.skipValue()
            }
        }
        return SettingsResponse(partnerId)
    }
}
