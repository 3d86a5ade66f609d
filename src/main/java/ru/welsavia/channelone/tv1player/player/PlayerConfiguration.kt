/*
 * A mutable settings object, obtained only through createConfiguration and filled in two passes.
 * ConfigurationMapper writes the fields with public setters, populateWithRemoteConfig writes those
 * with private setters, and setConfigurationComplete marks the end. Some values, such as orbits,
 * loadControlsProperties and the forced capping, are computed from remoteConfig on every read, so
 * they follow the last config given. The last group keeps its defaults whatever the remote config
 * holds.
 */
package ru.welsavia.channelone.tv1player.player

import android.graphics.Color
import androidx.annotation.LayoutRes
import ru.welsavia.channelone.tv1player.R
import ru.welsavia.channelone.tv1player.api.entries.MidrollSlotDurationBehaviour
import ru.welsavia.channelone.tv1player.api.model.Orbit
import ru.welsavia.channelone.tv1player.api.model.RemoteConfig
import ru.welsavia.channelone.tv1player.api.model.Tracking
import ru.welsavia.channelone.tv1player.p2p.model.TeleportConfig
import ru.welsavia.channelone.tv1player.player.model.AdQuartile
import ru.welsavia.channelone.tv1player.player.model.LoadControlsProperties
import ru.welsavia.channelone.tv1player.player.model.VideoType

/**
 * How the player works: first from the host's arguments (ConfigurationMapper), then from the
 * remote config (populateWithRemoteConfig), after which the configuration is complete.
 */
class PlayerConfiguration private constructor() {

    enum class ConfigurationState { IN_PROGRESS, COMPLETE }

    /**
     * Only setConfigurationComplete changes this value, and there is no way back to IN_PROGRESS.
     */
    var configurationState = ConfigurationState.IN_PROGRESS
        private set

    // From the host's arguments
    var isTvPlayer = false
    var isPlayAfterInit = true
    var isPlayingInBackground = false
    var isLogoVisible = true
    var isProgramTitleVisible = true
    var isProgressBarVisible = true
    var timezone: String? = null
    var backgroundColor = Color.BLACK
    @LayoutRes
    var resLiveStreamControls = R.layout.view_live_stream_controls
    var initialBitrate = Int.MAX_VALUE
    var customCdnDomain: String? = null

    // From the remote config
    var remoteConfig: RemoteConfig? = null
        private set
    var userAgent = DefaultValues.USER_AGENT
        private set
    var connectTimeout = 0
        private set
    var readTimeout = 0
        private set
    /**
     * This is the order until a remote config replaces it; the remote list is taken as it is.
     */
    var srcOrder: List<VideoType> = listOf(VideoType.MPDP, VideoType.MPD, VideoType.HLS)
        private set
    var oneUrlMaxTries = 1
        private set
    var raltevioGetIdUrl: String? = null
        private set
    var tracking = Tracking()
        private set
    var teleportConfig: TeleportConfig? = null
        private set
    var apiSecureUrl: String? = null
        private set
    var epgId = ""
        private set
    /**
     * Recomputed on every read; before a remote config arrives, it is an empty list.
     */
    val orbits: List<Orbit> get() = remoteConfig?.orbits.orEmpty()
    val loadControlsProperties: LoadControlsProperties
        get() = remoteConfig?.let {
            LoadControlsProperties(it.minBufferSec, it.maxBufferSec, it.bufferForPlayback, it.bufferForPlaybackAfterRebuffer)
        } ?: LoadControlsProperties.createNoPropertiesLoadControl()

    // Not set by the remote config: their defaults hold
    val epgApiRequestRepeatSec = DefaultValues.EPG_API_REQUEST_REPEAT_SEC
    val epgRefreshRepeatSec = DefaultValues.EPG_REFRESH_REPEAT_SEC
    val errorIfNoFirstPlayOrAdAfterMsec: Int? = null
    val messageIfNoFirstPlayOrAdText: String? = null
    val isAestheteCappingEnabled = false
    val aestheteCappingMaxBitrateKbps: Int? = null
    val adLoadOnQuartile = AdQuartile.FIRST
    val midrollSlotDurationBehaviour = MidrollSlotDurationBehaviour.STRICT
    val isMidrollSkipDisabled = false

    /**
     * Comparing with true turns a null config or a null flag into false.
     */
    val isForcedCappingEnabled: Boolean get() = remoteConfig?.isForcedCappingEnabled == true

    /** The remote config's cap, until the capping config's answer replaces it on the player. */
    val forcedCappingMaxBitrateKbps: Int? get() = remoteConfig?.forcedCappingMaxBitrateKbps

    fun populateWithRemoteConfig(config: RemoteConfig) {
        remoteConfig = config
        // A null or blank remote user agent keeps the current one; for example, a value of only
        // spaces keeps DefaultValues.USER_AGENT.
        config.userAgent?.takeIf { it.isNotBlank() }?.let { userAgent = it }
        connectTimeout = config.connectTimeout
        readTimeout = config.readTimeout
        srcOrder = config.srcOrder
        oneUrlMaxTries = config.maxTriesForOneUrl
        raltevioGetIdUrl = config.raltevioGetIdUrl
        // The current tracking is kept when the config has none. Fields such as raltevioGetIdUrl
        // and apiSecureUrl are overwritten even with null.
        config.tracking?.let { tracking = it }
        teleportConfig = config.teleportConfig?.let {
            // apiKey is used, or hlsApiKey when apiKey is null. A null segment list becomes empty,
            // and null entries in it are dropped.
            TeleportConfig(it.apiKey ?: it.hlsApiKey, it.segmentTypes.orEmpty().filterNotNull())
        }
        apiSecureUrl = config.apiSecureUrl
        epgId = config.epgId.orEmpty()
    }

    fun setConfigurationComplete() {
        configurationState = ConfigurationState.COMPLETE
    }

    companion object {
        /**
         * The only way to get an instance, since the constructor is private.
         */
        fun createConfiguration() = PlayerConfiguration()
    }
}
