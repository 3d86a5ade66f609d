/*
 * Holds an optional roll type string and an optional limiter value.
 */
package ru.lorveren.models

data class SirenAdRollParams(
    val type: String?,
    val limiter: Int?
)
