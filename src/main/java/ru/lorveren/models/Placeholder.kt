package ru.lorveren.models

/**
 * Values that replace the $$$key$$$ placeholders of a roll's URLs.
 */
data class Placeholder(
    val map: Map<String, String>
)
