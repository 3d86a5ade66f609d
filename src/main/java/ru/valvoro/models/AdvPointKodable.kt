/*
 * Reads an AdvPoint from a JSON object. Each known key is decoded into a nullable local by its own
 * reader, and unknown keys are skipped. Point and type are then checked before the object is
 * built.
 */
package ru.valvoro.models

import pro.horovodovodo4ka.kodable.core.IKodable
import pro.horovodovodo4ka.kodable.core.defaults.DoubleKodable
import pro.horovodovodo4ka.kodable.core.json.JsonReader
import pro.horovodovodo4ka.kodable.core.readValueOrNull
import pro.horovodovodo4ka.kodable.core.utils.propertyAssert

public object AdvPointKodable : IKodable<AdvPoint> {

    override fun readValue(reader: JsonReader): AdvPoint {

        var point: Double? = null
        var type: RollType? = null
        var placeholders: Placeholder? = null

        // Key order in the JSON does not matter, and a repeated key overwrites the earlier value.
        reader.iterateObject { key ->
            when (key) {
                "point" -> point = DoubleKodable.readValueOrNull(reader)
                "type" -> type = RollTypeKodable.readValueOrNull(reader)
                "placeholders" -> placeholders = PlaceholderKodable.readValueOrNull(reader)
                else -> reader.skipValue()
            }
        }

        // The !! calls below rely on these checks for point and type, while placeholders may stay
        // null.
        propertyAssert(point, "point", "ru.valvoro.models.AdvPoint")

        propertyAssert(type, "type", "ru.valvoro.models.AdvPoint")

        return AdvPoint(
                point = point!!,
                type = type!!,
                placeholders = placeholders
        )
    }
}
