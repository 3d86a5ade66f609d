/*
 * Holds the optional ad rolls of each kind read from JSON, with Gson's SerializedName mapping keys
 * such as preroll and pause_banner to the properties.
 */
package ru.lorveren.models

import com.google.gson.annotations.SerializedName

/**
 * Only sponsorRoll and bumperAd lack defaults, so a direct constructor call must pass them.
 */
data class Advertisement(
        @SerializedName("preroll") var preRoll: Roll? = null,
        @SerializedName("midroll") var midRoll: Roll? = null,
        @SerializedName("prepauseroll") var prePauseRoll: Roll? = null,
        @SerializedName("pause_banner") val pauseBannerRoll: Roll? = null,
        @SerializedName("pauseroll") var pauseRoll: Roll? = null,
        @SerializedName("postroll") var postRoll: Roll? = null,
        @SerializedName("sponsorroll") val sponsorRoll: Roll?,
        @SerializedName("bumper_ad") val bumperAd: Roll?
)
