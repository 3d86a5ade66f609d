/*
 * Settings for one roll, of which SirenAdModel reads limit, point, commercials and points.
 */
package ru.lorveren.models

data class SirenAdRollV2(
    val limit: Int?,
    val point: Double?,
    val commercials: List<String>?,
    val promos: List<String>?,
    val points: List<SirenPoint>? = emptyList()
)
