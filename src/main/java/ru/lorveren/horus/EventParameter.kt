package ru.lorveren.horus

/**
 * Parameter names the SDK knows; they are sent as their lowercase names.
 */
enum class EventParameter {
    PLATFORM,
    /**
     * Each is sent as its lowercase name, e.g. OS_VERSION as "os_version".
     */
    OS_VERSION,
    DEVICE_MODEL,
    APP_VERSION,
    SESSION_ID,
    TIMESTAMP
}
