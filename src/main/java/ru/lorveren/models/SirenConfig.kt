/*
 * Wraps the optional ad section that SirenAdModel reads its rolls from.
 */
package ru.lorveren.models

data class SirenConfig(
    val ad: SirenAd?
)
