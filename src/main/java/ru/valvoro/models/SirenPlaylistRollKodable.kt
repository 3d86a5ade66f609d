/*
 * Reads a roll object and keeps only its "points" list, whose elements are decoded by the point
 * reader. A missing key gives a roll with null points, not an error.
 */
package ru.valvoro.models

import pro.horovodovodo4ka.kodable.core.IKodable
import pro.horovodovodo4ka.kodable.core.json.JsonReader
import pro.horovodovodo4ka.kodable.core.readValueOrNull

object SirenPlaylistRollKodable : IKodable<SirenPlaylistRoll> {
    override fun readValue(reader: JsonReader): SirenPlaylistRoll {
        var points: List<SirenPoint>? = null

        reader.iterateObject {
            when (it) {
                "points" -> {
                    points = readValueOrNull(SirenPointKodable.list, reader)
                }
                else -> reader.skipValue()
            }
        }

        return SirenPlaylistRoll(points)
    }
}
