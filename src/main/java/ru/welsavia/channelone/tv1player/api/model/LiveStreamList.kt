/*
 * Holds a Gson-parsed live stream description: timezone, country and geo fields, stream URL lists
 * for each format, and second offsets between air time and stream time. The "items" field has no
 * annotation, so it binds to the JSON key "items".
 */
package ru.welsavia.channelone.tv1player.api.model

import com.google.gson.annotations.SerializedName

data class LiveStreamList(
    @SerializedName("timezone")
    val timeZone: String?,
    @SerializedName("country")
    val country: String?,
    @SerializedName("geo")
    val geo: String?,
    var items: Array<Item>?,
    @SerializedName("hls")
    var hls: MutableList<String>?,
    @SerializedName("mpd")
    var mpd: MutableList<String>?,
    @SerializedName("mpdp")
    var mpdp: MutableList<String>?,
    @SerializedName("m3u8p")
    var m3u8p: MutableList<String>?,
    @SerializedName("hds")
    var hds: MutableList<String>?,
    @SerializedName("hls_airtime_minus_streamtime_sec")
    var hlsTimeStampDelta: Int?,
    @SerializedName("dash_airtime_minus_streamtime_sec")
    var dashTimeStampDelta: Int?,
    @SerializedName("target_client_timezone_sec")
    var clientTimezoneDelta: Int?
) {
    /**
     * True when at least one of hls, mpd or mpdp is non-null and non-empty. The m3u8p and hds
     * lists are not checked, so a list that has only those is invalid.
     */
    val isValid: Boolean
        get() = hls?.isNotEmpty() == true || mpd?.isNotEmpty() == true || mpdp?.isNotEmpty() == true
}
