/*
 * Gson-mapped ad break window given in seconds; the getters convert to whole milliseconds, reading
 * missing values as 0.
 */
package ru.welsavia.channelone.tv1player.api.entries

import com.google.gson.annotations.SerializedName

data class AdInjection(
    @SerializedName("begin") private val _startTimestamp: Double?,
    @SerializedName("end") private val _endTimestamp: Double?,
    @SerializedName("duration") private var _duration: Double?
) {

    val startTimestampMs: Long get() = _startTimestamp?.times(1000)?.toLong() ?: 0L

    val endTimestampMs: Long get() = _endTimestamp?.times(1000)?.toLong() ?: 0L

    val durationMs: Long get() = _duration?.times(1000)?.toLong() ?: 0L


    fun hasTime(timestamp: Long): Boolean {
        val start = startTimestampMs
        val end = endTimestampMs
        // Half-open: begin 10.5 and end 40 match 10500 but not 40000; with both missing, 0 until 0
        // matches nothing.
        return (timestamp in start until end)
    }
}
