package ru.welsavia.channelone.tv1player.api.entries

import com.google.gson.annotations.SerializedName

/**
 * How a mid-roll slot's length bounds its ads: ads must fit in the slot, or the slot is filled
 * whatever its ads' length.
 */
enum class MidrollSlotDurationBehaviour {
    /**
     * The JSON values are the lower-case names; Gson reads any other value as null.
     */
    @SerializedName("strict")
    STRICT,
    @SerializedName("ignore")
    IGNORE
}
