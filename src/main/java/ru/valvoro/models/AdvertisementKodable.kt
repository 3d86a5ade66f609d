/*
 * Reads an Advertisement from a JSON object. Each of the six snake_case keys holds a Roll decoded
 * by RollKodable, and any other key is skipped.
 */
package ru.valvoro.models

import pro.horovodovodo4ka.kodable.core.IKodable
import pro.horovodovodo4ka.kodable.core.json.JsonReader
import pro.horovodovodo4ka.kodable.core.readValueOrNull

public object AdvertisementKodable : IKodable<Advertisement> {

    override fun readValue(reader: JsonReader): Advertisement {

        var preRoll: Roll? = null
        var pauseRoll: Roll? = null
        var postRoll: Roll? = null
        var midRoll: Roll? = null
        var prePauseRoll: Roll? = null
        var contentRoll: Roll? = null

        // Each key maps to exactly one roll field, so a repeated key overwrites the earlier value.
        reader.iterateObject { key ->
            when (key) {
                "mid_roll" -> midRoll = RollKodable.readValueOrNull(reader)
                "pre_roll" -> preRoll = RollKodable.readValueOrNull(reader)
                "pause_roll" -> pauseRoll = RollKodable.readValueOrNull(reader)
                "content_roll" -> contentRoll = RollKodable.readValueOrNull(reader)
                "pre_pause_roll" -> prePauseRoll = RollKodable.readValueOrNull(reader)
                "post_roll" -> postRoll = RollKodable.readValueOrNull(reader)
                else -> reader.skipValue()
            }
        }

        // No field is checked here, unlike AdvPoint, so an empty object gives an Advertisement
        // with every roll null.
        return Advertisement(
                preRoll = preRoll,
                pauseRoll = pauseRoll,
                postRoll = postRoll,
                midRoll = midRoll,
                prePauseRoll = prePauseRoll,
                contentRoll = contentRoll
        )
    }
}
