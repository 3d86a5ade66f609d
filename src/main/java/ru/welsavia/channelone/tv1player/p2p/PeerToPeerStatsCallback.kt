package ru.welsavia.channelone.tv1player.p2p

/**
 * Receives the P2P statistics the host asked for with getPeerToPeerStatistic.
 */
interface PeerToPeerStatsCallback {
    /**
     * Gets the SDK's statistics as StatsCallbacksImpl maps them, with isEnabled true.
     */
    fun onStatsReady(stats: PeerToPeerStats)
}
