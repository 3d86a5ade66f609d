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
		// Both fields are required; a missing or null "config" or "playlist" fails here, so the
		// non-null assertions below never see null.
		propertyAssert(config, "config", "ru.lorveren.models.SirenData")
		propertyAssert(playlist, "playlist", "ru.lorveren.models.SirenData")
		return SirenData(
			config!!,
			playlist!!
		)
	}
}
