/*
 * Adapts the P2P SDK's events to the host's listener, passing each one straight on. Only the
 * peering mode and the segment statistics change shape on the way.
 */
package ru.welsavia.channelone.tv1player.p2p.teleport

import com.dorsaren.sdk.events.TeleportEvents
import com.dorsaren.sdk.model.PeeringMode
import com.dorsaren.sdk.model.SegmentLoadStat
import ru.welsavia.channelone.tv1player.p2p.PeerToPeerEventsListener

/**
 * Hands the P2P SDK's events to the host's listener.
 */
class TeleportEventsImpl(private val listener: PeerToPeerEventsListener) : TeleportEvents {
    override fun onServerConnected(url: String) = listener.onServerConnected(url)
    override fun onPeerConnected(peerId: String) = listener.onPeerConnected(peerId)
    override fun onPeerDisconnected(peerId: String) = listener.onPeerDisconnected(peerId)
    /**
     * The mode goes on as its enum constant's name, a plain string.
     */
    override fun onPeeringModeChanged(mode: PeeringMode) = listener.onPeeringModeChanged(mode.name)
    /**
     * A segment's statistics are split into its URL, bytes and milliseconds, in the order the
     * host's methods take them; uploads are split the same way.
     */
    override fun onSegmentLoaded(stat: SegmentLoadStat) = listener.onSegmentLoaded(stat.url, stat.size, stat.duration)
    override fun onSegmentUploaded(stat: SegmentLoadStat) = listener.onSegmentUploaded(stat.url, stat.size, stat.duration)
    override fun onError(error: Throwable) = listener.onError(error)
}
