/*
 * Adapts the P2P SDK's statistics callback to the host's. Each answer is copied field by field
 * into PeerToPeerStats, whose isEnabled keeps its default, true.
 */
package ru.welsavia.channelone.tv1player.p2p.teleport

import com.dorsaren.sdk.interfaces.StatsCallback
import com.dorsaren.sdk.model.Stats
import ru.welsavia.channelone.tv1player.p2p.PeerToPeerStats
import ru.welsavia.channelone.tv1player.p2p.PeerToPeerStatsCallback

/**
 * Hands the P2P SDK's statistics to the host's callback.
 */
class StatsCallbacksImpl(private val callback: PeerToPeerStatsCallback) : StatsCallback {
    override fun onStatsReady(stats: Stats) =
        callback.onStatsReady(PeerToPeerStats(stats.cdn, stats.p2p, stats.upload, stats.peers, stats.duration))
}
