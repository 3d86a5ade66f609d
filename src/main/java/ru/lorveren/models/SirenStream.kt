/*
 * A stream's address and the protocol it is served with.
 */
package ru.lorveren.models

data class SirenStream(
    val protocol: String,
    val url: String
)
