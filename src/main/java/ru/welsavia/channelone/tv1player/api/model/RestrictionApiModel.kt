/*
 * Holds one restriction entry decoded by Gson from snake_case JSON keys; every property is
 * nullable, so a key missing from the JSON leaves its property null.
 */
package ru.welsavia.channelone.tv1player.api.model

import com.google.gson.annotations.SerializedName

data class RestrictionApiModel(
    @SerializedName("begin_ts")
    val beginTs: Float?,
    @SerializedName("end_ts")
    val endTs: Float?,
    @SerializedName("allowed_countries")
    val allowedCountries: List<String>?,
    @SerializedName("allowed_geo")
    val allowedGeo: List<String>?,
    @SerializedName("forbidden_countries")
    val forbiddenCountries: List<String>?,
    @SerializedName("forbidden_geo")
    val forbiddenGeo: List<String>?,
    @SerializedName("broadcasting_allowed")
    val broadcastingAllowed: Boolean?
)
