package ru.welsavia.channelone.tv1player.player.model

/**
 * A stream URL as the stream list gives it ([origUrl]) and as it is played ([transformedUrl]:
 * with the session token and the mustaches filled, maybe through the P2P proxy).
 */
data class StreamUrl(val origUrl: String, val transformedUrl: String)
