/*
 * Root payload, made of an optional config holding ads plus a required playlist.
 */
package ru.lorveren.models

data class SirenData(
    val config: SirenConfig?,
    val playlist: SirenPlaylist
)
