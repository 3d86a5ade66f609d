package ru.welsavia.channelone.tv1player.api

import ru.welsavia.channelone.tv1player.api.model.LiveStreamApiDataSource
import ru.welsavia.channelone.tv1player.api.model.OrbitTrackingData
import ru.welsavia.channelone.tv1player.player.model.OrbitInfo

/**
 * What OrbitInfoProvider found: the APIs of the chosen orbit, and the orbit itself.
 */
interface StreamDataCallback {
    /**
     * Called with the APIs of the chosen orbit and the data its tracking URLs take.
     */
    fun collectStreamData(liveStreamApiDataSource: LiveStreamApiDataSource, orbitTrackingData: OrbitTrackingData)
    fun sendSelectedOrbit(orbitInfo: OrbitInfo)
}
