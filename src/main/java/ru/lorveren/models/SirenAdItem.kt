/*
 * Pairs a raw item string with its item type, and either may be null.
 */
package ru.lorveren.models

data class SirenAdItem(
    val item: String?,
    val type: RollItemType?
)
