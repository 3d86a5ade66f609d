/*
 * Mutable ad break position that defaults to 0.0, a midroll and no placeholders.
 */
package ru.lorveren.models

data class AdvPoint(
        var point: Double = 0.0,
        var type: RollType = RollType.midroll,
        var placeholders: Placeholder? = null
)
