package com.elbenia.ctc.analytics

/**
 * Something the user did or saw, sent to every analytics handler. type is null for events that are neither a click nor automatic.
 */
abstract class AnalyticsEvent {
    open val type: Type? = null
}

/**
 * The kinds an event's type can take. A null type means neither.
 */
enum class Type {
    CLICK,
    AUTO
}
