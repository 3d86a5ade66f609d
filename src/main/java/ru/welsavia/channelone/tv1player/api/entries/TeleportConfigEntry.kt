/*
 * Gson shape of the Teleport configuration: a general key, per-format DASH and HLS keys and
 * segment type names, each possibly absent.
 */
package ru.welsavia.channelone.tv1player.api.entries

import com.google.gson.annotations.SerializedName

data class TeleportConfigEntry(
        @SerializedName("apiKey") val apiKey: String?,
        @SerializedName("dashApiKey") val dashApiKey: String?,
        @SerializedName("hlsApiKey") val hlsApiKey: String?,
        @SerializedName("segmentTypes") val segmentTypes: List<String>?
)
