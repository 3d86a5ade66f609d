/*
 * Gson model pairing an ad list with optional ad positions.
 */
package ru.welsavia.channelone.tv1player.api.model

import com.google.gson.annotations.SerializedName

data class AdvertStream(
    @SerializedName("result")
    val adList: AdList?,
    @SerializedName("ad_positions")
    val adPositions: List<AdPosition?>? = null
) {
    /**
     * adPositions is ignored; only a null adList makes this invalid.
     */
    val isValid: Boolean
        get() = adList != null
}
