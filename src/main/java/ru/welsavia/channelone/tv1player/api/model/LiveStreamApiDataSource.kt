package ru.welsavia.channelone.tv1player.api.model

/**
 * The APIs the live stream is asked for, as the remote config and the chosen orbit give them: the
 * stream list, the session that opens it, the ads, the programme guide, the restrictions and the
 * ad slots' schedule, and the addresses that tell whether the viewer comes through a proxy.
 */
data class LiveStreamApiDataSource(
    val streamsApiUrl: String?,
    val sessionUrl: String?,
    val adsApiUrl: String?,
    val epgUrl: String?,
    val restrictionsApiUrl: String?,
    val adInjectionsUrl: String?,
    val proxyTypeUrls: List<String>
)
