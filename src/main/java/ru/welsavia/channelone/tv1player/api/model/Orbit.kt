package ru.welsavia.channelone.tv1player.api.model

/**
 * One orbit of the broadcast: the feed shown in the time zones it lists, with its own APIs.
 */
data class Orbit(
    val title: String,
    val timezones: List<String>,
    val streamsApiUrl: String?,
    val epgApiUrl: String?,
    val epgId: Int?,
    val restrictionsApiUrl: String?,
    val adInjectionsUrl: String?
)
