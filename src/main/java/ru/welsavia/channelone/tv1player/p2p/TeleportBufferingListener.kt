package ru.welsavia.channelone.tv1player.p2p

/**
 * Told when the main video starts buffering, so the P2P engine can hurry its segments.
 */
interface TeleportBufferingListener {
    /**
     * Called when a stall starts; its end is never passed on.
     */
    fun bufferingStarted()
}
