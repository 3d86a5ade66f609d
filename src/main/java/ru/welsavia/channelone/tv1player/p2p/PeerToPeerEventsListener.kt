package ru.welsavia.channelone.tv1player.p2p

/**
 * Tells the host what the P2P delivery does: its server and peers, its peering mode, each segment
 * loaded or given to a peer (URL, bytes, milliseconds), and its errors.
 */
interface PeerToPeerEventsListener {
    fun onServerConnected(url: String)
    fun onPeerConnected(peerId: String)
    fun onPeerDisconnected(peerId: String)
    /**
     * The mode is the name of the SDK's PeeringMode constant, as TeleportEventsImpl passes it.
     */
    fun onPeeringModeChanged(mode: String)
    fun onSegmentLoaded(url: String, size: Long, durationMs: Long)
    fun onSegmentUploaded(url: String, size: Long, durationMs: Long)
    fun onError(error: Throwable)

    companion object {
        // A listener that ignores every event, for a caller that needs one but has none to give.
        val Empty: PeerToPeerEventsListener = object : PeerToPeerEventsListener {
            override fun onServerConnected(url: String) {}
            override fun onPeerConnected(peerId: String) {}
            override fun onPeerDisconnected(peerId: String) {}
            override fun onPeeringModeChanged(mode: String) {}
            override fun onSegmentLoaded(url: String, size: Long, durationMs: Long) {}
            override fun onSegmentUploaded(url: String, size: Long, durationMs: Long) {}
            override fun onError(error: Throwable) {}
        }
    }
}
