/*
 * Holds the nullable string read from the JSON timezone key.
 */
package ru.welsavia.channelone.tv1player.api.model

import com.google.gson.annotations.SerializedName

data class Timezone(
    @SerializedName("timezone")
    val timezone: String?
)
