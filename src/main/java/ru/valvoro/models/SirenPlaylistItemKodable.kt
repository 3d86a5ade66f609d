/*
 * Reads one playlist item from a JSON object, collecting its midrolls, content rolls and stream
 * list. Each nested value is passed to its own reader.
 */
package ru.valvoro.models

import pro.horovodovodo4ka.kodable.core.IKodable
import pro.horovodovodo4ka.kodable.core.json.JsonReader
import pro.horovodovodo4ka.kodable.core.readValueOrNull

object SirenPlaylistItemKodable : IKodable<SirenPlaylistItem> {
    override fun readValue(reader: JsonReader): SirenPlaylistItem {
        var midrolls: SirenPlaylistRoll? = null
        var contentRolls: SirenPlaylistRoll? = null
        var streams: List<SirenStream>? = null

        // Keys may come in any order. Unknown keys are skipped, and a key seen twice keeps its
        // last value.
        reader.iterateObject {
            when (it) {
                "midrolls" -> {
                    midrolls = readValueOrNull(SirenPlaylistRollKodable, reader)
                }
                "contentrolls" -> {
                    contentRolls = readValueOrNull(SirenPlaylistRollKodable, reader)
                }
                "streams" -> {
                    streams = readValueOrNull(SirenStreamKodable.list, reader)
                }
                else -> reader.skipValue()
            }
        }

        // No field is required, so an item read from {} has all three fields null.
        return SirenPlaylistItem(midrolls, contentRolls, streams)
    }
}
