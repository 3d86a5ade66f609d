/*
 * Gson model of nullable preroll, midroll and pauseroll URL lists, one per ad slot.
 */
package ru.welsavia.channelone.tv1player.api.model

import com.google.gson.annotations.SerializedName

data class AdList(
    @SerializedName("preroll")
    val preRollUrl: List<String>?,

    @SerializedName("midroll")
    val midRollUrl: List<String>?,

    @SerializedName("pauseroll")
    val pauseRollUrl: List<String>?
)
