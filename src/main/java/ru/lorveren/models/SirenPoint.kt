/*
 * A mid-roll point; SirenAdModel maps a null point to 0.0.
 */
package ru.lorveren.models

data class SirenPoint(
    val point: Double?,
    val placeholders: Placeholder?
)
