/*
 * Copies the live stream's country and region code, unchanged, into a GeoInfo.
 */
package ru.welsavia.channelone.tv1player.player.model.mapper

import ru.welsavia.channelone.tv1player.player.model.GeoInfo
import ru.welsavia.channelone.tv1player.player.model.LiveStreamInfo

internal object GeoInfoMapper {
    fun mapToGeInfo(liveStreamInfo: LiveStreamInfo) = GeoInfo(liveStreamInfo.country, liveStreamInfo.geo)
}
