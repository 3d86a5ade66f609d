/*
 * Decodes a point object: "point" is read as a Double through DoubleKodable and "placeholders"
 * through PlaceholderKodable, while other keys are skipped.
 */
package ru.lorveren.models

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
				"point" -> point = DoubleKodable.readValueOrNull(reader)
				"placeholders" -> placeholders = PlaceholderKodable.readValueOrNull(reader)
				else -> reader.skipValue()
			}
		}
		// Neither key is required, so an absent or null value reaches SirenPoint as null.
		return SirenPoint(
			point,
			placeholders
		)
	}
}
