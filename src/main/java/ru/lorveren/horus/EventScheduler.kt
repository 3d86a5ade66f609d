package ru.lorveren.horus

/**
 * Takes events to send; includeCommon adds the common parameters, which the event's own override.
 */
interface EventScheduler {
    fun reportEvent(name: EventName, parameters: Map<EventParameter, Any>, includeCommon: Boolean = true)
    /**
     * The string form carries names and parameters that the enums do not cover.
     */
    fun reportEvent(name: String, parameters: Map<String, Any>, includeCommon: Boolean = true)
}
