/*
 * Holds, for each named event, a list of strings read from JSON by Gson. Each property takes its
 * value from the key in its SerializedName annotation, so the Kotlin names need not match the wire
 * keys.
 */
package ru.welsavia.channelone.tv1player.api.model

import com.google.gson.annotations.SerializedName

/**
 * Every property is nullable, so a key missing from the payload leaves it null rather than an
 * empty list. Callers must check for null as well as empty. Note that "init_end" is read into
 * initComplete.
 */
data class Events(
    @SerializedName("adserror") val adsError: List<String>?,
    @SerializedName("advert_click") val advertClick: List<String>?,
    @SerializedName("client_ad_block_end") val adBlockEnd: List<String>?,
    @SerializedName("client_ad_block_skip") val adBlockSkip: List<String>?,
    @SerializedName("client_creative_end") val creativeEnd: List<String>?,
    @SerializedName("ad_request_no_wrapper") val adRequestNoWrapper: List<String>?,
    @SerializedName("content_end") val contentEnd: List<String>?,
    @SerializedName("error") val error: List<String>?,
    @SerializedName("heartbeat") val heartbeat: List<String>?,
    @SerializedName("heartbeat_tns") val heartbeatTns: List<String>?,
    @SerializedName("init_end") val initComplete: List<String>?,
    @SerializedName("pause_end") val pauseEnd: List<String>?,
    @SerializedName("client_creative_start") val creativeStart: List<String>?,
    @SerializedName("client_blackout_start") val blackoutStart: List<String>?,
    @SerializedName("first_play_or_ad") val firstPlayOrAd: List<String>?,
    @SerializedName("stream_fail") val streamFail: List<String>?,
    @SerializedName("apierror") val apiError: List<String>?
)
