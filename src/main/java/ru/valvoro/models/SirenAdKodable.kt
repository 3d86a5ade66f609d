/*
 * Reads a SirenAd from a JSON object that holds up to six roll slots, each decoded by
 * SirenAdRollKodable into a nullable SirenAdRoll.
 */
package ru.valvoro.models

import pro.horovodovodo4ka.kodable.core.IKodable
import pro.horovodovodo4ka.kodable.core.json.JsonReader
import pro.horovodovodo4ka.kodable.core.readValueOrNull

internal object SirenAdKodable : IKodable<SirenAd> {
    override fun readValue(reader: JsonReader): SirenAd {
        var preRoll: SirenAdRoll? = null
        var pauseRoll: SirenAdRoll? = null
        var postRoll: SirenAdRoll? = null
        var midRoll: SirenAdRoll? = null
        var prePauseRoll: SirenAdRoll? = null
        var contentRoll: SirenAdRoll? = null
        // Key order in the input does not matter: missing keys leave their slot null, a repeated
        // key keeps its last value, and unknown keys are skipped.
        reader.iterateObject { fieldName ->
            when (fieldName) {
                "mid_roll" -> midRoll = SirenAdRollKodable.readValueOrNull(reader)
                "pre_roll" -> preRoll = SirenAdRollKodable.readValueOrNull(reader)
                "pause_roll" -> pauseRoll = SirenAdRollKodable.readValueOrNull(reader)
                "content_roll" -> contentRoll = SirenAdRollKodable.readValueOrNull(reader)
                "pre_pause_roll" -> prePauseRoll = SirenAdRollKodable.readValueOrNull(reader)
                "post_roll" -> postRoll = SirenAdRollKodable.readValueOrNull(reader)
                else -> reader.skipValue()
            }
        }
        // Arguments are positional and follow a different order from the branches above, so
        // reordering them would swap slots.
        return SirenAd(preRoll, pauseRoll, postRoll, midRoll, prePauseRoll, contentRoll)
    }
}
