/*
 * Reads a JSON object into SirenPlaylist from its "items" array, decoded through
 * SirenPlaylistItemKodable.list, and skips every other key.
 */
package ru.lorveren.models

import pro.horovodovodo4ka.kodable.core.IKodable
import pro.horovodovodo4ka.kodable.core.json.JsonReader
import pro.horovodovodo4ka.kodable.core.readValueOrNull
import pro.horovodovodo4ka.kodable.core.utils.propertyAssert

object SirenPlaylistKodable : IKodable<SirenPlaylist> {
	override fun readValue(reader: JsonReader): SirenPlaylist {
		var items: List<SirenPlaylistItem>? = null
		// Keys may come in any order, and a repeated "items" key keeps the last value read.
		reader.iterateObject {
			when (it) {
				"items" -> items = SirenPlaylistItemKodable.list.readValueOrNull(reader)
				else -> reader.skipValue()
			}
		}
		// A missing or null "items" is rejected here, so the list passed on is not null.
		propertyAssert(items, "items", "ru.lorveren.models.SirenPlaylist")
		return SirenPlaylist(
			items!!
		)
	}
}
