/*
 * Copies the restrictions URL and the ad injections URL of the live stream API data source, as
 * they are, into the player's orbit model.
 */
package ru.welsavia.channelone.tv1player.player.model.mapper

import ru.welsavia.channelone.tv1player.api.model.LiveStreamApiDataSource
import ru.welsavia.channelone.tv1player.player.model.OrbitDependentlyDataSource

internal object OrbitDependentlyDataSourceMapper {
    fun map(source: LiveStreamApiDataSource) =
        OrbitDependentlyDataSource(source.restrictionsApiUrl, source.adInjectionsUrl)
}
