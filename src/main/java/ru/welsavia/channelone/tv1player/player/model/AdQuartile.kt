package ru.welsavia.channelone.tv1player.player.model

import com.google.gson.annotations.SerializedName

/**
 * The quartile of a playing ad at which the next ad of its slot is loaded.
 */
enum class AdQuartile {
    /**
     * Gson reads "first" into FIRST; a value not listed here becomes null.
     */
    @SerializedName("first")
    FIRST,
    @SerializedName("midpoint")
    MIDPOINT,
    @SerializedName("third")
    THIRD
}
