/*
 * Builds a Midrolls from a JSON object by reading six known keys into local nullable variables and
 * passing them all to the constructor in one call. Unknown keys are skipped, so extra fields in
 * the payload do not stop parsing.
 */
package ru.lorveren.models

import pro.horovodovodo4ka.kodable.core.IKodable
import pro.horovodovodo4ka.kodable.core.defaults.DoubleKodable
import pro.horovodovodo4ka.kodable.core.defaults.IntKodable
import pro.horovodovodo4ka.kodable.core.json.JsonReader
import pro.horovodovodo4ka.kodable.core.readValueOrNull

object MidrollsKodable: IKodable<Midrolls>{
    override fun readValue(reader: JsonReader): Midrolls {
        var startTime: Double? = null
        var maxMidrolls: Int? = null
        var freqTime: Double? = null
        var freqPoints: Double? = null
        var skipAdv: Double? = null
        var points: List<Double>? = null

        // A key missing from the object leaves its variable null, so any Midrolls field can be
        // null. A key repeated in the object keeps its last value.
        reader.iterateObject { key ->
            when (key) {
                "start_time" -> startTime = DoubleKodable.readValueOrNull(reader)
                "points" -> points = DoubleKodable.list.readValueOrNull(reader)
                "max_midrolls" -> maxMidrolls = IntKodable.readValueOrNull(reader)
                "freq_time" -> freqTime = DoubleKodable.readValueOrNull(reader)
                "freq_points" -> freqPoints = DoubleKodable.readValueOrNull(reader)
                "skip_adv" -> skipAdv = DoubleKodable.readValueOrNull(reader)
                else -> reader.skipValue()
            }
        }

        return Midrolls(startTime, maxMidrolls, freqTime, freqPoints, skipAdv, points)
    }
}
