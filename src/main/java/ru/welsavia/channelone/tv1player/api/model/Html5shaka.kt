/*
 * Carries one optional integer, liveTimeDelta, left null when the JSON omits it.
 */
package ru.welsavia.channelone.tv1player.api.model

import com.google.gson.annotations.SerializedName

data class Html5shaka(
    @SerializedName("liveTimeDelta") val liveTimeDelta: Int?
)
