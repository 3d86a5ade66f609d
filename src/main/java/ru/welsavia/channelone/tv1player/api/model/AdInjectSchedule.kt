/*
 * Gson-mapped schedule holding a nullable injection list and a last timestamp.
 */
package ru.welsavia.channelone.tv1player.api.model

import com.google.gson.annotations.SerializedName

data class AdInjectSchedule(
    @SerializedName("adverts")
    val adInjections: List<AdInjection>?,

    @SerializedName("last_timestamp")
    val lastTimestamp: Double
)
