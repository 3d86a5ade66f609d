/*
 * Combines the resolved live stream info, the configuration and the caller's flags into one
 * PlayerDataSource. The ad URL lists come from the resolver and are empty when the resolver or a
 * list is null. Without a remote config, its flags are false and the pause-roll delay is 0.
 * loadControlsProperties is read from the configuration at call time, so a remote config populated
 * later does not reach a data source built before it.
 */
package ru.welsavia.channelone.tv1player.player

import ru.welsavia.channelone.tv1player.api.SecondaryApiErrorListener
import ru.welsavia.channelone.tv1player.entities.DrmInfo
import ru.welsavia.channelone.tv1player.player.model.GeoInfo
import ru.welsavia.channelone.tv1player.player.model.OrbitDependentlyDataSource
import ru.welsavia.channelone.tv1player.player.model.PlayerDataSource
import ru.welsavia.channelone.tv1player.player.model.SourceInfo

internal object PlayerDataSourceMapper {

    /**
     * The live stream as the player plays it; a live stream has no post-rolls.
     */
    fun mapDataToLivePlayerDataSource(
        resolver: LiveStreamInfoResolver?,
        sourceInfo: SourceInfo,
        drmInfo: DrmInfo?,
        configuration: PlayerConfiguration,
        autoPlayback: Boolean,
        geoInfo: GeoInfo?,
        orbitDependentlyDataSource: OrbitDependentlyDataSource?,
        secondaryApiErrorListener: SecondaryApiErrorListener,
        needToShowPreRoll: Boolean
    ) = PlayerDataSource(
        sourceInfo = sourceInfo,
        drmInfo = drmInfo,
        loadControlsProperties = configuration.loadControlsProperties,
        isAutoPlay = autoPlayback,
        needToShowPreRoll = needToShowPreRoll,
        preRollUrls = resolver?.preRollUrls.orEmpty(),
        midRollUrls = resolver?.midRollUrls.orEmpty(),
        pauseRollUrls = resolver?.pauseRollUrls.orEmpty(),
        postRollUrls = emptyList(),
        isAdSendCookies = configuration.remoteConfig?.isAdSendCookies == true,
        raltevioGetIdUrl = configuration.raltevioGetIdUrl,
        isEnableTnsHeartbeatDuringAds = configuration.remoteConfig?.isEnableTnsHeartbeatDuringAds == true,
        pauseRollDelayMs = configuration.remoteConfig?.pauseRollDelay ?: 0,
        geoInfo = geoInfo,
        orbitDependentlyDataSource = orbitDependentlyDataSource,
        secondaryApiErrorListener = secondaryApiErrorListener
    )
}
