/*
 * Gson-mapped holder for engine options and a live time offset, both null when absent.
 */
package ru.welsavia.channelone.tv1player.api.model

import com.google.gson.annotations.SerializedName

data class ExtrasApiModel(
    @SerializedName("enginesOpts") val enginesOpts: EnginesOpts?,
    @SerializedName("liveTimeOffset") val liveTimeOffset: Int?
)
