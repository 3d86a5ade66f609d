package ru.lorveren.models

import pro.horovodovodo4ka.kodable.core.IKodable
import pro.horovodovodo4ka.kodable.core.json.JsonReader
import pro.horovodovodo4ka.kodable.core.readValueOrNull

/**
 * Every roll is optional, so an empty object yields an Advertisement with all rolls null.
 */
object AdvertisementKodable : IKodable<Advertisement> {
    override fun readValue(reader: JsonReader): Advertisement {
        var preRoll: Roll? = null
        var pauseRoll: Roll? = null
        var postRoll: Roll? = null
        var midRoll: Roll? = null
        var prePauseRoll: Roll? = null
        var contentRoll: Roll? = null
        // A repeated key overwrites the earlier value, so the last one wins.
        reader.iterateObject {
            when (it) {
                "mid_roll" -> midRoll = RollKodable.readValueOrNull(reader)
                "pre_roll" -> preRoll = RollKodable.readValueOrNull(reader)
                "pause_roll" -> pauseRoll = RollKodable.readValueOrNull(reader)
                "content_roll" -> contentRoll = RollKodable.readValueOrNull(reader)
                "pre_pause_roll" -> prePauseRoll = RollKodable.readValueOrNull(reader)
                "post_roll" -> postRoll = RollKodable.readValueOrNull(reader)
                // unknown keys are skipped
                else -> reader.skipValue()
            }
        }
        // Constructor order differs from the key order in the switch, so rolls are passed by name.
        // This form has no sponsor or bumper roll, and Advertisement holds no content roll.
        return Advertisement(
                preRoll = preRoll,
                pauseRoll = pauseRoll,
                postRoll = postRoll,
                midRoll = midRoll,
                prePauseRoll = prePauseRoll,
                sponsorRoll = null,
                bumperAd = null
        )
    }
}
