/*
 * Holds the player's remote configuration as Gson fills it from JSON keys, with a nullable field
 * for each key. Getters turn those raw values into ready-to-use settings: they fill in defaults,
 * convert seconds to milliseconds and map strings to enums. Every getter computes its value again
 * on each read and stores nothing, so source order and orbits are rebuilt on every access. The
 * instance holds only vals and has no setters.
 */
package ru.welsavia.channelone.tv1player.api.model

import com.google.gson.annotations.SerializedName
import ru.welsavia.channelone.tv1player.api.entries.AdObjectsEntry
import ru.welsavia.channelone.tv1player.api.entries.TeleportConfigEntry
import ru.welsavia.channelone.tv1player.api.mappers.OrbitMapper
import ru.welsavia.channelone.tv1player.player.model.VideoType

/**
 * As a data class, equals, hashCode and copy cover every constructor field, including the private
 * underscored ones.
 */
data class RemoteConfig(
    @SerializedName("timezone_api_url") val timeZoneApiUrl: String?,
    @SerializedName("api_version") val version: String?,
    @SerializedName("player_title") val title: String?,
    @SerializedName("streams_api_url") val apiUrl: String?,
    @SerializedName("streams_api_urls") val apiUrls: List<String>?,
    @SerializedName("ads_api_url") val apiAdUrl: String?,
    @SerializedName("ads_api_urls") val apiAdUrls: List<String>?,
    @SerializedName("hls_session_url") val hlsSessionUrl: String?,
    @SerializedName("hls_session_urls") val hlsSessionUrls: List<String>?,
    @SerializedName("streams_api_format") val apiFormat: ApiFormat?,
    @SerializedName("pauseroll_delay_sec") val pauseRollDelaySec: Int?,
    @SerializedName("drm_license_server_url") val apiSecureUrl: String?,
    @SerializedName("enable_ad_injections") private val _usingAdInjections: Boolean?,
    @SerializedName("ad_injections_url") val adInjectionScheduleUrl: String?,
    @SerializedName("ad_injections_urls") val adInjectionScheduleUrls: List<String>?,
    @SerializedName("orbits") private val _orbits: List<OrbitApiModel>?,
    @SerializedName("ad_injections_refresh_sec") private val _scheduleRefreshPeriodSec: Int?,
    @SerializedName("auto_playback_after_resume") private val _autoPlaybackAfterResume: Boolean?,
    @SerializedName("connect_timeout_sec") private val _connectTimeoutSec: Int?,
    @SerializedName("read_timeout_sec") private val _readTimeoutSec: Int?,
    @SerializedName("ad_send_cookies") private val _adSendCookies: Boolean?,
    @SerializedName("raltevio_getid_url") val raltevioGetIdUrl: String?,
    @SerializedName("net_useragent") val userAgent: String?,
    @SerializedName("show_debug_info") private val _showDebugInfo: Boolean?,
    @SerializedName("tracking") val tracking: Tracking?,
    @SerializedName("src_order") private val _configSourceOrder: List<String>?,
    @SerializedName("one_url_play_tries") private val _oneUrlPlayTries: Int?,
    @SerializedName("restrictions_api_url") private val _restrictionsApiUrl: String?,
    @SerializedName("restrictions_api_urls") private val _restrictionsApiUrls: List<String>?,
    @SerializedName("restrictions_replacement_url") private val _restrictionsReplacementUrl: String?,
    @SerializedName("restrictions_period_sec") private val _restrictionsRefreshPeriodSec: Int?,
    @SerializedName("whoami_urls") val proxyTypeIpList: List<String>?,
    @SerializedName("min_buffer_sec") private val _minBufferSec: Int?,
    @SerializedName("max_buffer_sec") private val _maxBufferSec: Int?,
    @SerializedName("buffer_for_playback_sec") private val _maxBufferForPlayback: Int?,
    @SerializedName("buffer_for_playback_after_rebuffer_sec") private val _bufferForPlaybackAfterRebuffer: Int?,
    @SerializedName("ads_engine") private val _adsEngine: String?, // "legacy", "modern"
    @SerializedName("epg_api_url") private val _epgUrl: String?,
    @SerializedName("enable_tns_heartbeat_during_ads") private val _enableTnsHeartbeatDuringAds: Boolean?,
    @SerializedName("timezone") val defaultTimezone: String?,
    @SerializedName("midroll_on_start_timeout_sec") val _midRollOnStartTimeoutSec: Int?,
    @SerializedName("caf_sender") val cafSender: CafSender?,
    @SerializedName("ads_api_objects") val adObjectsEntry: AdObjectsEntry?,
    @SerializedName("teleport") val teleportConfig: TeleportConfigEntry? = null,
    @SerializedName("epg_id") val epgId: String? = null,
    @SerializedName("forced_capping_enabled") private val _forcedCappingEnabled: Boolean? = null,
    @SerializedName("forced_capping_config_url") private val _forcedCappingConfigUrl: String? = null,
    @SerializedName("forced_capping_config_reload_after_sec") private val _forcedCappingConfigReloadAfterSec: Int? = null,
    @SerializedName("forced_capping_max_bitrate_kbps") val forcedCappingMaxBitrateKbps: Int? = null
) {
    // Forced capping needs both the flag and the URL of its config, which is asked for again
    // every reload period (60 s when absent).
    val isForcedCappingEnabled: Boolean
        get() = _forcedCappingEnabled == true && !_forcedCappingConfigUrl.isNullOrEmpty()

    // Empty when absent, and isForcedCappingEnabled is false in that case.
    val forcedCappingConfigUrl: String
        get() = _forcedCappingConfigUrl.orEmpty()

    // The Int seconds value is multiplied by a Long, so the result is Long. For example, 30 gives
    // 30000 and an absent key gives 60000.
    val forcedCappingConfigReloadAfterMsec: Long
        get() = (_forcedCappingConfigReloadAfterSec ?: 60) * 1000L

    // Only versions beginning with "1." count. For example, "1.4" is true, while "10.1", "2.0" and
    // null are false.
    val isActual: Boolean
        get() = version?.startsWith("1.") ?: false

    // This flag and the three after it read a missing or null key as false.
    val isUsingAdInjections: Boolean
        get() = _usingAdInjections ?: false

    val isAutoPlaybackAfterResume: Boolean
        get() = _autoPlaybackAfterResume ?: false

    val isAdSendCookies: Boolean
        get() = _adSendCookies ?: false

    val isShowDebugInfo: Boolean
        get() = _showDebugInfo ?: false

    // Seconds become milliseconds, for example 300 gives 300000. An absent key gives 0, and the
    // two timeouts and the pause-roll delay below work the same way.
    val scheduleRefreshPeriod: Int
        get() = _scheduleRefreshPeriodSec?.let { it * 1000 } ?: 0

    val connectTimeout: Int
        get() = _connectTimeoutSec?.let { it * 1000 } ?: 0

    val readTimeout: Int
        get() = _readTimeoutSec?.let { it * 1000 } ?: 0

    // Parses the raw list again on every read and returns a new list each time.
    val srcOrder: List<VideoType>
        get() = parseSrcOrder()

    // With no value set, each URL gets one play attempt.
    val maxTriesForOneUrl: Int
        get() = _oneUrlPlayTries ?: 1

    // This getter and the two after it return empty values instead of null.
    val restrictionsApiUrl: String
        get() = _restrictionsApiUrl ?: ""

    val restrictionsApiUrls: List<String>
        get() = _restrictionsApiUrls ?: emptyList()

    val restrictionsReplacementUrl: String
        get() = _restrictionsReplacementUrl ?: ""

    // Computed in Long, with a default of 60000 ms when absent.
    val restrictionsRefreshPeriod: Long
        get() = _restrictionsRefreshPeriodSec?.let { it * 1000L } ?: 60_000L

    val pauseRollDelay: Int
        get() = pauseRollDelaySec?.let { it * 1000 } ?: 0

    val epgUrl: String
        get() = _epgUrl ?: ""

    val isEnableTnsHeartbeatDuringAds: Boolean
        get() = _enableTnsHeartbeatDuringAds ?: false

    // Buffer values below are returned in milliseconds.
    val minBufferSec: Int?
        get() = _minBufferSec?.let { it * 1000 }

    // Like the others in this group, it stays null when the key is absent, while the timeouts fall
    // back to 0.
    val maxBufferSec: Int?
        get() = _maxBufferSec?.let { it * 1000 }

    val bufferForPlayback: Int?
        get() = _maxBufferForPlayback?.let { it * 1000 }

    val bufferForPlaybackAfterRebuffer: Int?
        get() = _bufferForPlaybackAfterRebuffer?.let { it * 1000 }

    // Calls resolveAdsSdkType on each read.
    val adsEngine: AdsSdkType
        get() = resolveAdsSdkType()

    // Null elements that Gson may place in the list are dropped before each remaining element is
    // mapped. An absent list gives a new empty ArrayList.
    val orbits: List<Orbit>
        get() = _orbits?.filterNotNull()?.map(OrbitMapper::map) ?: ArrayList()

    // Stays in seconds, unlike most durations here, and defaults to 30.
    val midRollOnStartTimeoutSec: Int
        get() = _midRollOnStartTimeoutSec ?: 30

    // Matching is exact and case-sensitive. Only "modern" selects the modern SDK, while "Modern",
    // "legacy", null or any other string falls back to legacy.
    fun resolveAdsSdkType(): AdsSdkType = when (_adsEngine) {
        "modern" -> AdsSdkType.ADS_MODERN
        else -> AdsSdkType.ADS_LEGACY
    }

    // With no usable src_order, the order is MPDP, then MPD, then HLS.
    fun defaultSrcOrder(): List<VideoType> = listOf(VideoType.MPDP, VideoType.MPD, VideoType.HLS)

    fun parseSrcOrder(): List<VideoType> {
        // The field is read once into a local, so the empty check and the mapping see the same
        // list.
        val order = _configSourceOrder
        // Null and an empty list both fall back to the default. A list made only of unrecognised
        // entries does not fall back; it yields UNKNOWN entries instead.
        return if (order.isNullOrEmpty()) {
            defaultSrcOrder()
        } else {
            // One VideoType is produced per entry, so the output keeps the input's length, order
            // and duplicates. For example, ["hls", "Mpd", "rtmp"] gives [HLS, MPD, UNKNOWN].
            order.map { entry ->
                when {
                    // Comparison ignores case, unlike the ads engine key. MPDP is tested before
                    // MPD, but since equals compares whole strings, the order of these checks does
                    // not change any result.
                    entry.equals(VideoType.MPDP.name, ignoreCase = true) -> VideoType.MPDP
                    entry.equals(VideoType.MPD.name, ignoreCase = true) -> VideoType.MPD
                    entry.equals(VideoType.HLS.name, ignoreCase = true) -> VideoType.HLS
                    else -> VideoType.UNKNOWN
                }
            }
        }
    }
}
