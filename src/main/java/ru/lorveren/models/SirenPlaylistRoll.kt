/*
 * Holds a roll's points and never exposes null: a null argument becomes an empty list.
 */
package ru.lorveren.models

class SirenPlaylistRoll(
	points: List<SirenPoint>? = null,
) {
	val points: List<SirenPoint> = points ?: emptyList<SirenPoint>()
}
