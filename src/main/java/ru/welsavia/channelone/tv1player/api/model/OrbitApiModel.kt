/*
 * Describes a channel feed parsed by Gson: its title, EPG id, the API URLs for streams, schedule,
 * EPG, restrictions and ad injections, plus extras and a list of timezones.
 */
package ru.welsavia.channelone.tv1player.api.model

import com.google.gson.annotations.SerializedName

data class OrbitApiModel(
    @SerializedName("ad_injections_url")
    val adInjectionsUrl: String?,
    @SerializedName("epg_api_url")
    val epgApiUrl: String?,
    @SerializedName("epg_id")
    val epgId: Int?,
    @SerializedName("extras")
    val extras: ExtrasApiModel?,
    @SerializedName("restrictions_api_url")
    val restrictionsApiUrl: String?,
    @SerializedName("schedule_api_url")
    val scheduleApiUrl: String?,
    @SerializedName("streams_api_url")
    val streamsApiUrl: String?,
    @SerializedName("timezones")
    val timezones: MutableList<String>?,
    @SerializedName("title")
    val title: String?
) {
    /**
     * Requires a non-empty restrictions URL and at least one timezone; all other URLs may be null.
     */
    val isOrbitValid: Boolean
        get() = !restrictionsApiUrl.isNullOrEmpty() && !timezones.isNullOrEmpty()
}
