package ru.welsavia.channelone.tv1player.player

/**
 * Tells the host of a playing ad: when it buffers, and how far it has played (seconds).
 */
interface AdEventsListener {
    /**
     * During an ad, both the start and the end of a stall come here instead of to
     * BufferingPlayerListener.
     */
    fun onBuffering(isBuffering: Boolean)
    fun heartbeat(durationSec: Int)

    companion object {
        val Empty: AdEventsListener = EmptyAdEventsListener()
    }
}
