/*
 * Reads a playlist object whose one required key is "items", a list decoded element by element
 * with the item reader. All other keys are skipped.
 */
package ru.valvoro.models

import pro.horovodovodo4ka.kodable.core.IKodable
import pro.horovodovodo4ka.kodable.core.json.JsonReader
import pro.horovodovodo4ka.kodable.core.readValueOrNull
import pro.horovodovodo4ka.kodable.core.utils.propertyAssert

object SirenPlaylistKodable : IKodable<SirenPlaylist> {
    override fun readValue(reader: JsonReader): SirenPlaylist {
        var streams: List<SirenPlaylistItem>? = null

        reader.iterateObject {
            when (it) {
                "items" -> {
                    streams = readValueOrNull(SirenPlaylistItemKodable.list, reader)
                }
                else -> reader.skipValue()
            }
        }

        // Checks that "items" was set before the non-null assertion below. Without this check, a
        // missing key would surface only as a bare NullPointerException.
        propertyAssert(streams, "items", "ru.valvoro.models.SirenPlaylist")

        return SirenPlaylist(streams!!)
    }
}
