/*
 * Gson model of one ad window whose nullable begin, end and duration fields read as 0.0 through
 * getters that isValid uses.
 */
package ru.welsavia.channelone.tv1player.api.model

import com.google.gson.annotations.SerializedName

data class AdInjection(
    @SerializedName("begin")
    val startTimestamp: Double?,

    @SerializedName("end")
    val endTimestamp: Double?,

    @SerializedName("duration")
    var duration: Double?
) {
    val adInjectionDuration: Double
        get() = duration ?: 0.0

    val adInjectionEndTimestamp: Double
        get() = endTimestamp ?: 0.0

    val adInjectionStartTimestamp: Double
        get() = startTimestamp ?: 0.0

    /**
     * True when start <= timestamp < end; with a window of 10 to 20, 10 matches but 20 does not.
     */
    fun isValid(timestamp: Double): Boolean {
        return adInjectionEndTimestamp > timestamp && adInjectionStartTimestamp <= timestamp
    }
}
