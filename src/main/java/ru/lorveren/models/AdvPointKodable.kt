/*
 * Reads one JSON object into an AdvPoint in a single pass over its keys. It collects a numeric
 * point, a roll type and an optional placeholder, each through its own reader. It then checks the
 * two required fields before building the result.
 */
package ru.lorveren.models

import pro.horovodovodo4ka.kodable.core.IKodable
import pro.horovodovodo4ka.kodable.core.defaults.DoubleKodable
import pro.horovodovodo4ka.kodable.core.json.JsonReader
import pro.horovodovodo4ka.kodable.core.readValueOrNull
import pro.horovodovodo4ka.kodable.core.utils.propertyAssert

object AdvPointKodable : IKodable<AdvPoint> {
    override fun readValue(reader: JsonReader): AdvPoint {
        var point: Double? = null
        var type: RollType? = null
        var placeholder: Placeholder? = null
        // Keys may arrive in any order, and a repeated key overwrites the earlier value, so the
        // last one wins.
        reader.iterateObject {
            when (it) {
                "placeholders" -> placeholder = PlaceholderKodable.readValueOrNull(reader)
                "point" -> point = DoubleKodable.readValueOrNull(reader)
                "type" -> type = RollTypeKodable.readValueOrNull(reader)
                // unknown keys are skipped
                else -> reader.skipValue()
            }
        }
        // A missing key leaves its variable null. Only point and type are checked here, by JSON
        // key and class name, before the !! unwraps, so placeholder may stay null.
        propertyAssert(point, "point", "ru.lorveren.models.AdvPoint")
        propertyAssert(type, "type", "ru.lorveren.models.AdvPoint")
        return AdvPoint(point!!, type!!, placeholder)
    }
}
