/*
 * Wraps a Timezone read from the JSON result key, which may be null.
 */
package ru.welsavia.channelone.tv1player.api.model

import com.google.gson.annotations.SerializedName

data class TimezoneApiResult(
    @SerializedName("result")
    val result: Timezone?
)
