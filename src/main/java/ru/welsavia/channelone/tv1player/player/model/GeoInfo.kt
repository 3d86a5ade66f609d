package ru.welsavia.channelone.tv1player.player.model

/**
 * Where the stream API placed the viewer: the country and the region code.
 */
data class GeoInfo(val country: String, val geo: String)
