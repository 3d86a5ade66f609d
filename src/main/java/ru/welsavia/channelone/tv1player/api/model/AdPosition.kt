package ru.welsavia.channelone.tv1player.api.model

import com.google.gson.annotations.SerializedName
import ru.welsavia.channelone.tv1player.api.entries.AdObjectEntry

/**
 * A slot of the ads answer: its kind ("ad_position"), where it plays ("preroll", "midroll",
 * "pauseroll") and its ads.
 */
class AdPosition(
    @SerializedName("type") val type: String?,
    @SerializedName("position") val position: String?,
    @SerializedName("ads") val ads: List<AdObjectEntry?>
)
