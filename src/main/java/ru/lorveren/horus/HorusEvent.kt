/*
 * One analytics event: its name and its parameters by string key.
 */
package ru.lorveren.horus

data class HorusEvent(
    val name: String,
    val parameters: Map<String, Any>
)
