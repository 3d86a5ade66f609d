/*
 * Formats, for logging, how long it is until the next ad injection starts.
 */
package ru.welsavia.channelone.tv1player.util

import ru.welsavia.channelone.tv1player.api.model.AdInjection

object LogHelper {
    /**
     * With timestamp 100.0 and starts 130 and 90, returns "30.0"; returns "NO_DATA" if there is no
     * start at or after the timestamp, or if the list is empty.
     */
    fun nextAdStartsAfter(broadcastTimestamp: Double, adInjections: List<AdInjection>): String {
        adInjections.sortedBy { it.adInjectionStartTimestamp }.forEach {
            if (broadcastTimestamp <= it.adInjectionStartTimestamp) {
                return (it.adInjectionStartTimestamp - broadcastTimestamp).toString()
            }
        }

        return "NO_DATA"
    }
}
