package ru.welsavia.channelone.tv1player.player.model

import ru.welsavia.channelone.tv1player.api.SecondaryApiErrorListener
import ru.welsavia.channelone.tv1player.api.model.AdObject
import ru.welsavia.channelone.tv1player.entities.DrmInfo
import ru.welsavia.channelone.tv1player.util.PlaybackPosition

/**
 * Everything one start of the player plays: the stream, its DRM and buffer, each slot's ads and
 * how they are asked for, where the main video stands, and where the viewer is.
 */
class PlayerDataSource(
    val sourceInfo: SourceInfo,
    val drmInfo: DrmInfo?,
    val loadControlsProperties: LoadControlsProperties,
    val isAutoPlay: Boolean,
    val needToShowPreRoll: Boolean,
    val preRollUrls: List<AdObject>,
    val midRollUrls: List<AdObject>,
    val pauseRollUrls: List<AdObject>,
    val postRollUrls: List<AdObject>,
    val isAdSendCookies: Boolean,
    val raltevioGetIdUrl: String?,
    val isEnableTnsHeartbeatDuringAds: Boolean,
    val pauseRollDelayMs: Int,
    val geoInfo: GeoInfo?,
    val orbitDependentlyDataSource: OrbitDependentlyDataSource?,
    val secondaryApiErrorListener: SecondaryApiErrorListener,
    val videoPlaybackPosition: PlaybackPosition = PlaybackPosition.getEmptyPlaybackPosition()
)
