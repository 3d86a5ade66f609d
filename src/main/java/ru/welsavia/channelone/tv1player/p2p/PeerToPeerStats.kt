package ru.welsavia.channelone.tv1player.p2p

/**
 * The P2P delivery's statistics: bytes from the origin (CDN) and from peers, bytes given to peers,
 * the peers connected and the span covered (milliseconds); [isEnabled] is false where the stream
 * comes without P2P.
 */
data class PeerToPeerStats(
    val cdnBytes: Long,
    val p2pBytes: Long,
    val uploadBytes: Long,
    val peers: Int,
    val durationMs: Long,
    val isEnabled: Boolean = true
) {
    companion object {
        /**
         * All zeros with isEnabled false, for a stream without P2P; an empty span from the SDK
         * would still have isEnabled true.
         */
        fun disabledTeleportStats() = PeerToPeerStats(0, 0, 0, 0, 0, isEnabled = false)
    }
}
