/*
 * Immutable holder for a show flag plus domain and social advertising texts.
 */
package ru.lorveren.models

data class AdTitleModel (
        val show: Boolean,
        val domain: String,
        val socialAdvertising: String
)
