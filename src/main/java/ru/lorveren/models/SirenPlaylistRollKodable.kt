/*
 * Decodes a roll object from its "points" array and skips other keys.
 */
package ru.lorveren.models

import pro.horovodovodo4ka.kodable.core.IKodable
import pro.horovodovodo4ka.kodable.core.json.JsonReader
import pro.horovodovodo4ka.kodable.core.readValueOrNull

object SirenPlaylistRollKodable : IKodable<SirenPlaylistRoll> {
	override fun readValue(reader: JsonReader): SirenPlaylistRoll {
		var points: List<SirenPoint>? = null
		reader.iterateObject {
			when (it) {
				"points" -> points = SirenPointKodable.list.readValueOrNull(reader)
				else -> reader.skipValue()
			}
		}
		// An absent or null "points" passes null here, which the SirenPlaylistRoll constructor
		// turns into an empty list.
		return SirenPlaylistRoll(
			points
		)
	}
}
