package ru.welsavia.channelone.tv1player.epg.model

import com.google.gson.annotations.SerializedName

/**
 * A programme of the guide, as the EPG API gives it: air time from [begin] until [end] (seconds
 * since the epoch), the ids the tracking URLs name it by, and the address of its interactive layer.
 */
data class Program(
    @SerializedName("id") val programId: String = "",
    @SerializedName("project_id") val projectId: String = "",
    @SerializedName("season_id") val seasonId: String = "",
    @SerializedName("title") val title: String = "",
    @SerializedName("begin") val begin: Long = 0L,
    @SerializedName("end") val end: Long = 0L,
    @SerializedName("tvis_url") val tvisUrl: String? = null
) {
    /** Whether the programme is on air at [timestampMs]: from its start, until its end. */
    fun isOnAir(timestampMs: Long) = timestampMs >= begin * 1000 && timestampMs < end * 1000

    /**
     * Seconds become milliseconds: begin 1000 gives beginMs 1 000 000.
     */
    fun toClientProgram() = ClientProgram(title, begin * 1000, end * 1000)

    /**
     * Every parameter has a default, so the empty programme has blank strings and begin = end = 0,
     * which isOnAir never accepts.
     */
    companion object {
        /** The programme of no guide: no title, no time. */
        fun emptyProgram() = Program()
    }
}
