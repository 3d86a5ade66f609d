package ru.lorveren.models

/**
 * Kinds of creative file an ad may bring.
 */
enum class FileType {
    JS,
    VIDEO,
    HTML
}
