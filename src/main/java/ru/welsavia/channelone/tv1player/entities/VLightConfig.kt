package ru.welsavia.channelone.tv1player.entities

import com.google.gson.annotations.SerializedName

/**
 * The reserve switch of the access token: where to ask for the actual config URL ([vlbeat]) and
 * whether the switch is locked ([vlunbeat]).
 */
class VLightConfig(
    @SerializedName("vlbeat") val vlbeat: String?,
    @SerializedName("vlunbeat") val vlunbeat: String?
)
