package ru.lorveren.models

import pro.horovodovodo4ka.kodable.core.IKodable
import pro.horovodovodo4ka.kodable.core.json.JsonReader
import pro.horovodovodo4ka.kodable.core.readValueOrNull
import pro.horovodovodo4ka.kodable.core.utils.propertyAssert

object SirenDataKodable : IKodable<SirenData> {
	override fun readValue(reader: JsonReader): SirenData {
		var config: SirenConfig? = null
		var playlist: SirenPlaylist? = null
		// Unknown keys are skipped so extra fields in the payload do not break parsing.
		reader.iterateObject {
			when (it) {
				"config" -> config = SirenConfigKodable.readValueOrNull(reader)
				"playlist" -> playlist = SirenPlaylistKodable.readValueOrNull(reader)
				else -> reader.skipValue()
			}
		}
		// "playlist" is required; a missing or null "playlist" fails here, so the non-null
		// assertion below never sees null. "config" is optional and may stay null.
		propertyAssert(playlist, "playlist", "ru.lorveren.models.SirenData")
		return SirenData(
			config,
			playlist!!
		)
	}
}
