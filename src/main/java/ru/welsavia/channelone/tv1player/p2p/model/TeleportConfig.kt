package ru.welsavia.channelone.tv1player.p2p.model

/**
 * The P2P delivery of the remote config: the engine's API key (none: no P2P) and the kinds of
 * segment it delivers, each a part of the segments' URLs.
 */
data class TeleportConfig(val apiKey: String?, val segmentTypes: List<String>)
