/*
 * Pairs a mutable list of ad URLs with an optional promo string.
 */
package ru.lorveren.models

data class Roll(
    var urls: List<RollURLItem>,
    var promo: String? = null
)
