package ru.lorveren.horus

/**
 * The body of one batch posted to the events path.
 */
class Events(
    val events: List<HorusEvent>
)
