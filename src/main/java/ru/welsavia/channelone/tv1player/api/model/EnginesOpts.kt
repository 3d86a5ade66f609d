/*
 * Gson model holding optional options under the "html5shaka" key.
 */
package ru.welsavia.channelone.tv1player.api.model

import com.google.gson.annotations.SerializedName

data class EnginesOpts(
    @SerializedName("html5shaka")
    val html5shaka: Html5shaka?
)
