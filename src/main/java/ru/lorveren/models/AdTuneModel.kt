/*
 * Immutable holder for a show flag, a nullable token and advertiser info.
 */
package ru.lorveren.models

data class AdTuneModel(
        val show: Boolean,
        val token: String?,
        val advertiserInfo: String
)
