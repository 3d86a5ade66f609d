/*
 * Reads a JSON object into Midrolls in one pass over its fields. Each recognised key is stored in
 * a local nullable, and the result is built once the object ends. Keys that are absent leave their
 * value null, and unrecognised keys are skipped so their values are consumed.
 */
package ru.valvoro.models

import pro.horovodovodo4ka.kodable.core.IKodable
import pro.horovodovodo4ka.kodable.core.defaults.DoubleKodable
import pro.horovodovodo4ka.kodable.core.defaults.IntKodable
import pro.horovodovodo4ka.kodable.core.json.JsonReader
import pro.horovodovodo4ka.kodable.core.readValueOrNull

internal object MidrollsKodable : IKodable<Midrolls> {
    override fun readValue(reader: JsonReader): Midrolls {
        var startTime: Double? = null
        var maxMidrolls: Int? = null
        var freqTime: Double? = null
        var freqPoints: Double? = null

        var skipAdv: Double? = null
        var points: List<Double>? = null

        // A repeated key overwrites the earlier value, so the last occurrence wins.
        reader.iterateObject { fieldName ->
            when (fieldName) {
                "start_time" -> startTime = DoubleKodable.readValueOrNull(reader)
                "max_midrolls" -> maxMidrolls = IntKodable.readValueOrNull(reader)
                "freq_points" -> freqPoints = DoubleKodable.readValueOrNull(reader)
                "freq_time" -> freqTime = DoubleKodable.readValueOrNull(reader)
                "skip_adv" -> skipAdv = DoubleKodable.readValueOrNull(reader)
                "points" -> points = DoubleKodable.list.readValueOrNull(reader)
                else -> reader.skipValue()
            }
        }

        // Arguments are positional: freqTime comes before freqPoints here, the reverse of the
        // parse order above.
        return Midrolls(startTime, maxMidrolls, freqTime, freqPoints, skipAdv, points)
    }
}
