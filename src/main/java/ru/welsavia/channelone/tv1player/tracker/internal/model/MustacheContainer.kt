package ru.welsavia.channelone.tv1player.tracker.internal.model

import ru.welsavia.channelone.tv1player.url.Mustache

/**
 * The values of one tracking call: those of the event itself, and the time counters (each reset
 * once it is sent).
 */
internal class MustacheContainer(
    val mustachesForRequest: Map<Mustache, String>,
    val timeCounterMustaches: Map<Mustache, String>?
)
