/*
 * Reads one point object made of a numeric "point" and a "placeholders" object decoded by
 * PlaceholderKodable. Any other key is skipped.
 */
package ru.valvoro.models

import pro.horovodovodo4ka.kodable.core.IKodable
import pro.horovodovodo4ka.kodable.core.defaults.DoubleKodable
import pro.horovodovodo4ka.kodable.core.json.JsonReader
import pro.horovodovodo4ka.kodable.core.readValueOrNull

object SirenPointKodable : IKodable<SirenPoint> {
    override fun readValue(reader: JsonReader): SirenPoint {
        var point: Double? = null
        var placeholders: Placeholder? = null

        reader.iterateObject {
            when (it) {
                "point" -> {
                    point = readValueOrNull(DoubleKodable, reader)
                }
                "placeholders" -> {
                    placeholders = readValueOrNull(PlaceholderKodable, reader)
                }
                else -> reader.skipValue()
            }
        }

        // Neither field is checked, so input like {"point": 12.5} gives a point with null
        // placeholders, and callers must handle either being null.
        return SirenPoint(point, placeholders)
    }
}
