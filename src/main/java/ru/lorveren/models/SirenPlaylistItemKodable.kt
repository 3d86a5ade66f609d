package ru.lorveren.models

import pro.horovodovodo4ka.kodable.core.IKodable
import pro.horovodovodo4ka.kodable.core.json.JsonReader
import pro.horovodovodo4ka.kodable.core.readValueOrNull

object SirenPlaylistItemKodable : IKodable<SirenPlaylistItem> {
	override fun readValue(reader: JsonReader): SirenPlaylistItem {
		var midrolls: SirenPlaylistRoll? = null
		var contentrolls: SirenPlaylistRoll? = null
		var streams: List<SirenStream>? = null
		// Keys not listed are skipped, so new server fields are ignored.
		reader.iterateObject {
			when (it) {
				"midrolls" -> midrolls = SirenPlaylistRollKodable.readValueOrNull(reader)
				"contentrolls" -> contentrolls = SirenPlaylistRollKodable.readValueOrNull(reader)
				"streams" -> streams = SirenStreamKodable.list.readValueOrNull(reader)
				else -> reader.skipValue()
			}
		}
		// Every field is optional; an absent key or JSON null yields null, not an empty list.
		// SirenPlaylistItem holds the streams only, so the rolls read here are not kept.
		return SirenPlaylistItem(
			streams
		)
	}
}
