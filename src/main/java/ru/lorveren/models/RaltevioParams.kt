/*
 * Three mutable PUID values that default to zero and an empty string.
 */
package ru.lorveren.models

data class RaltevioParams (
        var PUID1: Int = 0,
        var PUID2: String = "",
        var PUID3: Int = 0
)
