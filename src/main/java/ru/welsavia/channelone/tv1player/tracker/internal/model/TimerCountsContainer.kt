/*
 * Holds seven AtomicInteger counters for init, buffering, ad, paused, main content, blackout and
 * preparing time, which createNewContainer starts at zero.
 */
package ru.welsavia.channelone.tv1player.tracker.internal.model

import java.util.concurrent.atomic.AtomicInteger

data class TimerCountsContainer(
    var initTime: AtomicInteger,
    var bufferingTime: AtomicInteger,
    var adTime: AtomicInteger,
    var pausedTime: AtomicInteger,
    var mainContentTime: AtomicInteger,
    var blackOutTime: AtomicInteger,
    var preparingTime: AtomicInteger) {

    /**
     * Swaps each field for a new zero AtomicInteger instead of resetting the old one, so a counter
     * reference taken earlier keeps its count and no longer updates this container.
     */
    fun clearTimers() {
        this.initTime = AtomicInteger(0)
        this.bufferingTime = AtomicInteger(0)
        this.adTime = AtomicInteger(0)
        this.pausedTime = AtomicInteger(0)
        this.mainContentTime = AtomicInteger(0)
        this.blackOutTime = AtomicInteger(0)
        this.preparingTime = AtomicInteger(0)
    }

    companion object {
        /**
         * JvmStatic lets Java call createNewContainer() on the class without going through
         * Companion.
         */
        @JvmStatic
        fun createNewContainer(): TimerCountsContainer {
            return TimerCountsContainer(
                AtomicInteger(0),
                AtomicInteger(0),
                AtomicInteger(0),
                AtomicInteger(0),
                AtomicInteger(0),
                AtomicInteger(0),
                AtomicInteger(0))
        }
    }
}
