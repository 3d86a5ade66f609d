package ru.lorveren.horus

/**
 * An event with the time, in ms, that it was queued.
 */
data class EventWithTimestamp(
    val event: HorusEvent,
    val timestamp: Long
)
