/*
 * Groups a roll's SirenAdRollParams with its list of SirenAdItem entries.
 */
package ru.lorveren.models

data class SirenAdRoll(
    val params: SirenAdRollParams,
    val items: List<SirenAdItem>
)
