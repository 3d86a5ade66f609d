package ru.lorveren.horus

/**
 * The server's settings for the SDK; periods are in seconds. Every value has a default, so the
 * JSON reader keeps the defaults of the fields an answer leaves out.
 */
data class HorusConfig(
    val maxItemsPerEvent: Int = 50,
    val flushBufferPeriod: Int = 5,
    val heartbeatPeriod: Int = 30,
    val configUpdatePeriod: Int = 600
)
